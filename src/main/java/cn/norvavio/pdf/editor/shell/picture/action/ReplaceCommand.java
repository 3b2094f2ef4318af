/*
 * Swaps one picture state for another: execute removes the current object and restores the state
 * captured at construction, and undo removes it again and restores the supplied prior state.
 */
package cn.norvavio.pdf.editor.shell.picture.action;

import cn.norvavio.moffice.pdf.core.std.PDFPictureEditor;
import cn.norvavio.moffice.pdf.core.std.PictureObjectInfo;

/**
 * Replaces the picture object by removing it and restoring a saved state.
 */
public class ReplaceCommand extends PictureCommand {
    private PictureObjectInfo priorState;

    public ReplaceCommand(PDFPictureEditor editor, PictureObjectInfo other) {
        super(editor);
        priorState = other;
    }

    @Override
    protected boolean apply() {
        // Both steps always run, and the result is true only when both the removal and the restore
        // succeed.
        boolean removed = editor.remove();
        boolean restored = editor.restore(getObjectInfo());
        return removed && restored;

    }

    @Override
    protected boolean revert() {
        boolean removed = editor.remove();
        boolean restored = editor.restore(priorState);
        return removed && restored;
    }
}
