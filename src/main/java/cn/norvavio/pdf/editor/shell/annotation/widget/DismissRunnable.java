/*
 * Scroll callback that drops the view's annotation edit while the reader is busy, since isEditMode
 * calls dismissCurrentEdit.
 */
package cn.norvavio.pdf.editor.shell.annotation.widget;

import cn.norvavio.pdf.viewer.manager.ViewerManager;

class DismissRunnable implements Runnable {

    final PDFAnnotationView view;

    DismissRunnable(PDFAnnotationView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (ViewerManager.getInstance().isReaderBusy()) {
            view.isEditMode();
        }
    }
}
