package cn.norvavio.pdf.editor.shell.picture.action;

import cn.norvavio.moffice.pdf.core.std.PDFPictureEditor;

/**
 * Apply restores the saved picture state and undo removes it, the reverse of DeleteCommand.
 */
public class InsertCommand extends PictureCommand {
    public InsertCommand(PDFPictureEditor editor) {
        super(editor);
    }

    @Override
    protected boolean apply() {
        return editor.restore(getObjectInfo());
    }

    @Override
    protected boolean revert() {
        return editor.remove();
    }
}
