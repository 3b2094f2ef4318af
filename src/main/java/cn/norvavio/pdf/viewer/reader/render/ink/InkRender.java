package cn.norvavio.pdf.viewer.reader.render.ink;

import android.graphics.RectF;

import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.render.highlight.HighlightRender;

/**
 * The renderer of continuous reading; it can draw single pages again after their content changed
 * (a picture moved, ink added).
 */
public class InkRender extends HighlightRender {

    public InkRender(PDFRenderView renderView, int renderMode) {
        super(renderView, renderMode);
    }

    /**
     * The page (1-based) is drawn again from the document.
     */
    public void clearPage(int pageNum) {
        if (renderView != null) {
            renderView.invalidatePage(pageNum);
        }
    }

    /**
     * The region (view pixels) of the page changed; the page is drawn again.
     */
    public void invalidateRegion(int pageNum, RectF region) {
        clearPage(pageNum);
    }

    /**
     * The same as invalidateRegion.
     */
    public void invalidateItem(int pageNum, RectF region) {
        invalidateRegion(pageNum, region);
    }

    /**
     * Forgets the stroke style chosen; the next stroke starts from the tool's own.
     */
    public void resetStroke() {
        setStrokeWidth(0);
    }
}
