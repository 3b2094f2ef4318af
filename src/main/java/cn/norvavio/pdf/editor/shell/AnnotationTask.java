/*
 * Runnable that reads the current annotation mode and asks the controller to open or close the
 * annotation fragment to match.
 */
package cn.norvavio.pdf.editor.shell;

import cn.norvavio.pdf.viewer.manager.ViewerManager;

class AnnotationTask implements Runnable {
    final EditorShellController controller;

    AnnotationTask(EditorShellController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.updateAnnotation(ViewerManager.getInstance().isAnnotationMode());
    }
}
