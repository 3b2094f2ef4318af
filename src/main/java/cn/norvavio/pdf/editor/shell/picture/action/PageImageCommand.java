package cn.norvavio.pdf.editor.shell.picture.action;

import cn.norvavio.moffice.pdf.core.std.PDFPictureEditor;

/**
 * Apply restores the saved picture state and undo removes it, the reverse of DeleteCommand.
 */
public class PageImageCommand extends PictureCommand {
    public PageImageCommand(PDFPictureEditor editor) {
        super(editor);
    }

    @Override
    protected boolean isApplicable() {
        return editor.restore(getPage());
    }

    @Override
    protected boolean isRevertible() {
        return editor.remove();
    }
}
