package cn.norvavio.moffice.pdf.core.select;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import pdfs.apps.pdfs.apps.editores.appes.PageAnnotations;

import java.util.List;

/**
 * Text selection over a document's text in one read mode: hit tests, the selected text and its
 * rects, drawn over the content.
 */
public abstract class SelectionBase {

    private Matrix transform;

    public abstract void reset();

    public abstract String getText(TextPosition start, TextPosition end);

    /** One position (the character) or two (the word's first and last) under (x, y). */
    public abstract TextPosition[] hitTest(float x, float y, boolean includeClose, boolean twoHits);

    public abstract List<RectF> getSelectionRects(TextPosition start, TextPosition end);

    public abstract void draw(Canvas canvas, PageAnnotations annotations, float ratio, PointF scroll,
            List<RectF> rects, Paint rectPaint);

    /** Extra transform applied to selection rects; null for none. */
    public void setTransform(Matrix transform) {
        this.transform = transform;
    }

    protected void transformRect(RectF rect) {
        if (transform != null) {
            transform.mapRect(rect);
        }
    }
}
