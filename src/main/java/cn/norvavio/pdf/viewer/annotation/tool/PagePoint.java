package cn.norvavio.pdf.viewer.annotation.tool;

import android.graphics.Matrix;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.shared.pagecache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.pdfs.apps.PageTile;

/**
 * A point of the render view as a page number and a point in the page's PDF space.
 */
public final class PagePoint {
    public final int pageNum;
    public final float x;
    public final float y;

    private PagePoint(int pageNum, float x, float y) {
        this.pageNum = pageNum;
        this.x = x;
        this.y = y;
    }

    /** Null off the pages. */
    public static PagePoint at(PDFRenderView view, float viewX, float viewY) {
        if (view == null || view.getReadMgr() == null) {
            return null;
        }
        PageTile tile = view.getReadMgr().getTileAt(viewX, viewY);
        if (tile == null) {
            return null;
        }
        PDFPage page = SharedPageCache.getInstance().obtainPage(tile.pageNumber);
        if (page == null) {
            return null;
        }
        float[] point = view.getReadMgr().toPagePoint(tile, viewX, viewY);
        Matrix inverse = page.getInverseMatrix();
        if (inverse != null) {
            inverse.mapPoints(point);
        }
        return new PagePoint(tile.pageNumber, point[0], point[1]);
    }

    /** A rect in the page's PDF space as a rect of the render view; null when the page is off. */
    public static RectF toViewRect(PDFRenderView view, int pageNum, RectF pdfRect) {
        PDFPage page = SharedPageCache.getInstance().obtainPage(pageNum);
        if (view == null || page == null || pdfRect == null) {
            return null;
        }
        RectF rect = new RectF(pdfRect);
        page.getDisplayMatrix().mapRect(rect);
        return view.getReadMgr().mapToViewRect(pageNum, rect);
    }

    /** A rect of the render view as a rect in the page's PDF space; null when the page is off. */
    public static RectF toPageRect(PDFRenderView view, int pageNum, RectF viewRect) {
        PDFPage page = SharedPageCache.getInstance().obtainPage(pageNum);
        if (view == null || page == null || viewRect == null) {
            return null;
        }
        PageTile tile = view.getReadMgr().getTile(pageNum);
        if (tile == null) {
            return null;
        }
        float[] topLeft = view.getReadMgr().toPagePoint(tile, viewRect.left, viewRect.top);
        float[] bottomRight = view.getReadMgr().toPagePoint(tile, viewRect.right, viewRect.bottom);
        RectF rect = new RectF(topLeft[0], topLeft[1], bottomRight[0], bottomRight[1]);
        page.getInverseMatrix().mapRect(rect);
        return rect;
    }

    /** The annotation or link under the view point of the render view, or null. */
    public static PDFPage.HitResult hitTest(PDFRenderView view, float viewX, float viewY) {
        if (view == null || view.getReadMgr() == null) {
            return null;
        }
        PageTile tile = view.getReadMgr().getTileAt(viewX, viewY);
        if (tile == null) {
            return null;
        }
        PDFPage page = SharedPageCache.getInstance().obtainPage(tile.pageNumber);
        if (page == null) {
            return null;
        }
        float[] point = view.getReadMgr().toPagePoint(tile, viewX, viewY);
        return page.getHitAt(false, point[0], point[1], 0);
    }
}
