package cn.norvavio.moffice.pdf.core.annot;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.std.PDFPage;

import java.util.ArrayList;
import java.util.List;

/**
 * Highlight, underline, squiggly and strike-out: marks over runs of text, one rect (quad) for each
 * marked line, in PDF page space like the annotation's rect.
 */
public class TextMarkupAnnotation extends MarkupAnnotation {

    protected TextMarkupAnnotation(PDFPage page, long handle, Type type) {
        super(page, handle, type);
    }

    /** The marked rects; empty when there are none. */
    public List<RectF> getRects() {
        float[] values = native_getRects(getHandle());
        List<RectF> rects = new ArrayList<>();
        if (values != null) {
            for (int i = 0; i + 3 < values.length; i += 4) {
                rects.add(new RectF(values[i], values[i + 1], values[i + 2], values[i + 3]));
            }
        }
        return rects;
    }

    /** The rects of the marked text, to look the text up with. */
    public List<RectF> getTextRects() {
        return getRects();
    }

    /** Replaces the marked rects; the annotation's rect becomes their union. */
    public void setRects(List<RectF> rects) {
        int n = rects == null ? 0 : rects.size();
        float[] values = new float[n * 4];
        for (int i = 0; i < n; i++) {
            RectF r = rects.get(i);
            values[i * 4] = r.left;
            values[i * 4 + 1] = r.top;
            values[i * 4 + 2] = r.right;
            values[i * 4 + 3] = r.bottom;
        }
        native_setRects(getHandle(), values);
    }

    /**
     * Sets the marked parts from quad points: eight numbers (four corners) for each part, as the
     * PDF writes them. Each quad is stored as the rect around it.
     */
    public void setQuadPoints(float[] quadPoints) {
        List<RectF> rects = new ArrayList<>();
        if (quadPoints != null) {
            for (int i = 0; i + 7 < quadPoints.length; i += 8) {
                RectF r = new RectF(quadPoints[i], quadPoints[i + 1], quadPoints[i], quadPoints[i + 1]);
                for (int k = 2; k < 8; k += 2) {
                    r.union(quadPoints[i + k], quadPoints[i + k + 1]);
                }
                rects.add(r);
            }
        }
        setRects(rects);
    }

    public void clearRects() {
        native_setRects(getHandle(), new float[0]);
    }
}
