/*
 * Undoable alpha change: execute sets the picture editor's alpha to end, and undo sets it back to
 * start, both fixed at construction.
 */
package cn.norvavio.pdf.editor.shell.picture.action;

import cn.norvavio.moffice.pdf.core.std.PDFPictureEditor;

public class AlphaCommand extends PictureCommand {

    private float start;
    private float end;

    public AlphaCommand(PDFPictureEditor editor, float start, float end) {
        super(editor);

        this.start = start;
        this.end = end;
    }

    @Override
    protected boolean apply() {
        return editor.setAlpha(end);
    }

    @Override
    protected boolean revert() {
        return editor.setAlpha(start);
    }
}
