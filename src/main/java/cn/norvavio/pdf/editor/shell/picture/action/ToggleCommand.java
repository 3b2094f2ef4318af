package cn.norvavio.pdf.editor.shell.picture.action;

import cn.norvavio.moffice.pdf.core.std.PDFPictureEditor;

/**
 * Move overlapped images to the top or the bottom
 */
public class ToggleCommand extends PictureCommand {

    /**
     * Records whether apply succeeded. Undo returns false without acting when it did not.
     */
    private boolean applied;
    private boolean forward;

    public ToggleCommand(PDFPictureEditor editor, boolean forward) {
        super(editor);
        this.forward = forward;
    }

    @Override
    protected boolean isApplicable() {
        // forward sends the picture to the back, otherwise it is brought to the front. Undo
        // performs the opposite move.
        if (forward) {
            applied = editor.sendToBack();
        } else {
            applied = editor.bringToFront();
        }
        return applied;
    }

    @Override
    protected boolean isRevertible() {
        if (!applied) {
            return false;
        }

        if (forward) {
            return editor.bringToFront();
        } else {
            return editor.sendToBack();
        }
    }
}
