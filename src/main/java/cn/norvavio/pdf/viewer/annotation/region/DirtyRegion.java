package cn.norvavio.pdf.viewer.annotation.region;

import android.content.Context;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;

/**
 * The union of the rects of the annotations changed on one page, to be drawn again.
 */
public class DirtyRegion {
    private final RectF bounds = new RectF();

    public DirtyRegion(Context context) {
    }

    public void add(PDFAnnotation annotation) {
        if (annotation == null) {
            return;
        }
        RectF rect = annotation.getRect();
        if (bounds.isEmpty()) {
            bounds.set(rect);
        } else {
            bounds.union(rect);
        }
    }

    public RectF getBounds() {
        return new RectF(bounds);
    }
}
