/*
 * Runnable posted to UiExecutor by onShareClicked; running it calls TitleBarVM.shareDocument.
 */
package cn.norvavio.pdf.editor.shell.toolbar.titlebar;

class ShareDocumentRunnable implements Runnable {

    final TitleBarVM titleBar;

    ShareDocumentRunnable(TitleBarVM titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void run() {
        titleBar.shareDocument();
    }
}
