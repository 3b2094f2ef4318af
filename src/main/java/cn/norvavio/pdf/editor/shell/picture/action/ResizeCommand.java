package cn.norvavio.pdf.editor.shell.picture.action;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.std.PDFPictureEditor;

/**
 * class update the size of the image.
 */

public class ResizeCommand extends PictureCommand {
    private RectF newRect;
    private RectF oldRect;

    public ResizeCommand(PDFPictureEditor editor, RectF newRect) {
        super(editor);
        // Copies both rects. oldRect holds the editor bounds captured at construction.
        this.newRect = new RectF();
        this.oldRect = new RectF();
        this.newRect.set(newRect);
        this.oldRect.set(getBounds());
    }

    @Override
    protected boolean apply() {
        // Apply resizes to newRect and undo to oldRect. Fresh copies are passed so the stored
        // rects stay unchanged.
        return editor.resize(new RectF(newRect));
    }

    @Override
    protected boolean revert() {
        return editor.resize(new RectF(oldRect));
    }
}
