/*
 * Runnable for PictureEditorManager.prepare; running it calls BottomBarVM.exitEdit.
 */
package cn.norvavio.pdf.editor.shell.toolbar.bottombar;

class ExitEditRunnable implements Runnable {

    final BottomBarVM vm;

    ExitEditRunnable(BottomBarVM vm) {
        this.vm = vm;
    }

    @Override
    public void run() {
        vm.exitEdit();
    }
}
