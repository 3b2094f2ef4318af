package cn.norvavio.pdf.editor.shell.picture.action;

import cn.norvavio.moffice.pdf.core.std.PDFPictureEditor;

/**
 * Move overlapped images to the top or the bottom
 */
public class LayerCommand extends PictureCommand {

    /**
     * Records whether apply succeeded. Undo returns false without acting when it did not.
     */
    private boolean applied;
    private boolean toBack;

    public LayerCommand(PDFPictureEditor editor, boolean toBack) {
        super(editor);
        this.toBack = toBack;
    }

    @Override
    protected boolean apply() {
        // toBack sends the picture to the back, otherwise it is brought to the front. Undo
        // performs the opposite move.
        if (toBack) {
            applied = editor.sendToBack();
        } else {
            applied = editor.bringToFront();
        }
        return applied;
    }

    @Override
    protected boolean revert() {
        if (!applied) {
            return false;
        }

        if (toBack) {
            return editor.bringToFront();
        } else {
            return editor.sendToBack();
        }
    }
}
