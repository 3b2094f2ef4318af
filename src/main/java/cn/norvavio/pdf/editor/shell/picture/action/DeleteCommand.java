package cn.norvavio.pdf.editor.shell.picture.action;

import cn.norvavio.moffice.pdf.core.std.PDFPictureEditor;

/**
 * Delete the image.
 */

public class DeleteCommand extends PictureCommand {
    public DeleteCommand(PDFPictureEditor editor) {
        super(editor);
    }

    @Override
    protected boolean apply() {
        // Undo restores from getObjectInfo(), the state captured in the constructor before removal.
        return editor.remove();
    }

    @Override
    protected boolean revert() {
        return editor.restore(getObjectInfo());
    }
}
