package cn.norvavio.pdf.editor.shell.picture.action;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.std.PDFPictureEditor;

/**
 * class update the size of the image.
 */

public class RectCommand extends PictureCommand {
    private RectF startRect;
    private RectF endRect;

    public RectCommand(PDFPictureEditor editor, RectF startRect) {
        super(editor);
        // Copies both rects. endRect holds the editor bounds captured at construction.
        this.startRect = new RectF();
        this.endRect = new RectF();
        this.startRect.set(startRect);
        this.endRect.set(getBounds());
    }

    @Override
    protected boolean isApplicable() {
        // Apply resizes to startRect and undo to endRect. Fresh copies are passed so the stored
        // rects stay unchanged.
        return editor.resize(new RectF(startRect));
    }

    @Override
    protected boolean isRevertible() {
        return editor.resize(new RectF(endRect));
    }
}
