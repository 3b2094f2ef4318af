package cn.norvavio.pdf.editor.shell.picture.action;

import cn.norvavio.moffice.pdf.core.std.PDFPictureEditor;
import cn.norvavio.moffice.pdf.core.std.PictureObjectInfo;

/**
 * Replaces the picture object by removing it and restoring a saved state.
 */
public class TargetPageCommand extends PictureCommand {
    private PictureObjectInfo targetPage;

    public TargetPageCommand(PDFPictureEditor editor, PictureObjectInfo other) {
        super(editor);
        targetPage = other;
    }

    @Override
    protected boolean isApplicable() {
        // Both steps always run, even if remove fails. The result is true only if both succeed.
        boolean removed = editor.remove();
        boolean restored = editor.restore(getPage());
        return removed && restored;

    }

    @Override
    protected boolean isRevertible() {
        // Undo replaces the current object with the other state passed at construction.
        boolean removed = editor.remove();
        boolean restored = editor.restore(targetPage);
        return removed && restored;
    }
}
