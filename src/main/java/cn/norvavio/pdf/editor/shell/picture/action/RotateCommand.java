/*
 * Undoable rotation: execute passes the given amount to setRotation and undo passes its negation,
 * e.g. -90 on execute and 90 on undo.
 */
package cn.norvavio.pdf.editor.shell.picture.action;

import cn.norvavio.moffice.pdf.core.std.PDFPictureEditor;

/**
 * Handling rotations of the image
 */
public class RotateCommand extends PictureCommand {

    private int undoRotation;
    private int rotation;

    public RotateCommand(PDFPictureEditor editor, int val) {
        super(editor);

        undoRotation = -val;
        rotation = val;
    }

    @Override
    protected boolean apply() {
        return editor.setRotation(rotation);
    }

    @Override
    protected boolean revert() {
        return editor.setRotation(undoRotation);
    }
}
