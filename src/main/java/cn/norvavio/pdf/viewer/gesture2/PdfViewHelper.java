package cn.norvavio.pdf.viewer.gesture2;

import android.graphics.Matrix;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.shared.pagecache.SharedPageCache;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.viewer.reader.pdfs.apps.PageTile;
import cn.norvavio.pdf.viewer.reader.pdfs.apps.TileReadLogic;
import cn.norvavio.pdf.viewer.reader.render.AbstractRenderer;
import cn.norvavio.pdf.viewer.reader.render.ink.InkRender;
import cn.norvavio.pdf.viewer.reader.render.highlight.HighlightRender;
import pdfs.apps.pdfs.apps.editores.appes.PageTextRange;

/**
 * Maps between the render view and the pages of continuous reading. An item is the page's
 * PageTile (its getRect is the page's view rect); item points are the page's display coordinates
 * (PDF points from the page's top-left, y down); page numbers are 1-based.
 */
public class PdfViewHelper {

    /**
     * The page's item, or null for a page the document has not.
     */
    public static PageTextRange getItemAt(PDFRenderView renderView, int pageNum) {
        return renderView.getBaseLogic().getTile(pageNum);
    }

    /**
     * The item under the view point, or null between the pages.
     */
    public static PageTextRange getItemAtPoint(PDFRenderView renderView, float x, float y) {
        return renderView.getBaseLogic().getTileAt(x, y);
    }

    /**
     * Item points (x,y pairs) to view points: scale, then the item's offset. With scale 2, left
     * 100 and top 50, (10, 5) becomes (120, 60).
     */
    public static float[] transformPoints(PDFRenderView renderView, PageTextRange item, float[] points) {
        float scale = renderView.getBaseLogic().getScale();
        RectF bounds = item.getRect();
        float[] result = new float[points.length];
        for (int i = 0; i + 1 < points.length; i += 2) {
            result[i] = points[i] * scale + bounds.left;
            result[i + 1] = points[i + 1] * scale + bounds.top;
        }
        return result;
    }

    /**
     * Screen point to item coordinates, then to PDF page space. With no item at the point, item
     * stays null and mappedX and mappedY stay 0.
     */
    public static TouchPoint hitTest(PDFRenderView renderView, float x, float y) {
        TouchPoint result = new TouchPoint(x, y);
        TileReadLogic logic = renderView.getBaseLogic();
        PageTile tile = logic.getTileAt(x, y);
        if (tile == null) {
            return result;
        }
        result.item = tile;
        float[] pts = logic.toPagePoint(tile, x, y);
        PDFPage page = SharedPageCache.getInstance().obtainPage(tile.pageNumber);
        Matrix matrix = page == null ? null : page.getInverseMatrix();
        if (matrix != null) {
            matrix.mapPoints(pts);
        }
        result.mappedX = pts[0];
        result.mappedY = pts[1];
        return result;
    }

    /**
     * A view rect as a rect in the page's item coordinates; null for a page the document has not.
     */
    public static RectF getItemRect(PDFRenderView renderView, int pageNum, RectF rectF) {
        TileReadLogic logic = renderView.getBaseLogic();
        PageTile tile = logic.getTile(pageNum);
        if (tile == null) {
            return null;
        }
        float[] topLeft = logic.toPagePoint(tile, rectF.left, rectF.top);
        float[] bottomRight = logic.toPagePoint(tile, rectF.right, rectF.bottom);
        return new RectF(topLeft[0], topLeft[1], bottomRight[0], bottomRight[1]);
    }

    /**
     * A view point as a point in the page's item coordinates; null for a page the document has
     * not.
     */
    public static float[] getItemPoints(PDFRenderView renderView, int pageNum, float x, float y) {
        TileReadLogic logic = renderView.getBaseLogic();
        PageTile tile = logic.getTile(pageNum);
        return tile == null ? null : logic.toPagePoint(tile, x, y);
    }

    /**
     * Only ink and highlight renderers are invalidated; any other renderer is left as is.
     */
    public static void refreshRender(PDFRenderView renderView) {
        AbstractRenderer renderer = renderView.getRender();
        if (renderer instanceof InkRender) {
            InkRender render = (InkRender) renderer;
            render.invalidateAll();
        } else if (renderer instanceof HighlightRender) {
            HighlightRender render = (HighlightRender) renderer;
            render.invalidateAll();
        }
    }

    /**
     * The cached page is cleared first, so the invalidation below redraws from fresh content.
     * rectF is in the page's item coordinates.
     */
    public static void updateItem(PDFRenderView renderView, int pageNum, RectF rectF, boolean refresh) {
        if (refresh) refreshPage(pageNum);
        AbstractRenderer renderer = renderView.getRender();
        if (getItemAt(renderView, pageNum) == null) {
            return;
        }

        if (renderer instanceof InkRender) {
            InkRender render = (InkRender) renderer;
            RectF bounds = renderView.getBaseLogic().mapToViewRect(pageNum, rectF);
            render.invalidateItem(pageNum, bounds);
        } else if (renderer instanceof HighlightRender) {
            HighlightRender render = (HighlightRender) renderer;
            render.invalidateAll();
        }
    }

    /**
     * Uses the controller's render view, not a caller's. Ink clears one page; highlight clears all
     * pages.
     */
    public static void refreshPage(int pageNum) {
        AbstractRenderer renderer = AnnotationController.getInstance().getRenderView().getRender();
        if (renderer instanceof InkRender) {
            InkRender render = (InkRender) renderer;
            render.clearPage(pageNum);
        } else if (renderer instanceof HighlightRender) {
            HighlightRender render = (HighlightRender) renderer;
            render.clearPages();
        }
    }
}
