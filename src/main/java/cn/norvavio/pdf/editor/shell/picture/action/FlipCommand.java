/*
 * Mirrors the picture through its editor along one axis; undo flips the same axis again, which
 * restores it.
 */
package cn.norvavio.pdf.editor.shell.picture.action;

import cn.norvavio.moffice.pdf.core.std.PDFPictureEditor;

/**
 * Horizontal or Vertical Flip command
 */

public class FlipCommand extends PictureCommand {


    /**
     * Fixed at construction, so apply and revert always act on the same axis.
     */
    private boolean horizontal;

    public FlipCommand(PDFPictureEditor editor, boolean horizontal) {
        super(editor);

        this.horizontal = horizontal;
    }

    @Override
    protected boolean apply() {
        if (horizontal) {
            editor.flipHorizontal(); // Horizontal Flip
        } else {
            editor.flipVertical();   // Vertical Flip
        }
        // Success is reported without asking the editor for any result.
        return true;
    }

    @Override
    protected boolean revert() {
        // Double flip
        if (horizontal) {
            editor.flipHorizontal(); // Horizontal Flip
        } else {
            editor.flipVertical();   // Vertical Flip
        }
        return true;
    }
}
