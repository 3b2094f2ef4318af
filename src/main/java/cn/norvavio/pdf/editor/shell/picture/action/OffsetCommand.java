package cn.norvavio.pdf.editor.shell.picture.action;

import cn.norvavio.moffice.pdf.core.std.PDFPictureEditor;

/**
 * Handling rotations of the image
 */
public class OffsetCommand extends PictureCommand {

    private int amount;
    private int negated;

    public OffsetCommand(PDFPictureEditor editor, int val) {
        super(editor);

        // Apply sets the rotation to val and undo sets it to -val. For example, val -90 gives -90
        // on apply and 90 on undo.
        amount = -val;
        negated = val;
    }

    @Override
    protected boolean isApplicable() {
        return editor.setRotation(negated);
    }

    @Override
    protected boolean isRevertible() {
        return editor.setRotation(amount);
    }
}
