/*
 * Pending action registered by DecryptToolBar.show; running it hides the decrypt bar.
 */
package cn.norvavio.pdf.editor.shell.toolbar.titlebar;

class ShowToolBarRunnable implements Runnable {

    final DecryptToolBar decryptBar;

    ShowToolBarRunnable(DecryptToolBar decryptBar) {
        this.decryptBar = decryptBar;
    }

    @Override
    public void run() {
        decryptBar.hideView(true);
    }
}
