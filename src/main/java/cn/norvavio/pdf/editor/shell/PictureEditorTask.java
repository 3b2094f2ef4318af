/*
 * Runnable that reads the current picture edit mode and asks the controller to open or close the
 * picture editor to match.
 */
package cn.norvavio.pdf.editor.shell;

import cn.norvavio.pdf.viewer.manager.ViewerManager;

class PictureEditorTask implements Runnable {
    final EditorShellController controller;

    PictureEditorTask(EditorShellController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.updatePictureEditor(ViewerManager.getInstance().isPictureEditMode());
    }
}
