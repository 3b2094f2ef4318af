/*
 * Runnable that asks the controller to show the fragment for the current editing mode.
 */
package cn.norvavio.pdf.editor.shell;

class RefreshTask implements Runnable {
    final EditorShellController controller;

    RefreshTask(EditorShellController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.showEditorFragment();
    }
}
