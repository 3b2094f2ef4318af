/*
 * Runnable that reads the current text edit mode and asks the controller to open or close the text
 * editor to match.
 */
package cn.norvavio.pdf.editor.shell;

import cn.norvavio.pdf.viewer.manager.ViewerManager;

class TextEditorTask implements Runnable {
    final EditorShellController controller;

    TextEditorTask(EditorShellController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.updateTextEditor(ViewerManager.getInstance().isTextEditMode());
    }
}
