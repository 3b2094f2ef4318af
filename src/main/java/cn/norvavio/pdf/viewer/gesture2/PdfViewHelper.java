package cn.norvavio.pdf.viewer.gesture2;

import android.graphics.Matrix;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.shared.pagecache.SharedPageCache;
import cn.norvavio.pdf.viewer.common.settings.ReaderSettings;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.logic.BaseLogic;
import cn.norvavio.pdf.viewer.reader.logic.scroll.ScrollLogic;
import cn.norvavio.pdf.viewer.reader.logic.scroll.ScrollTile;
import cn.norvavio.pdf.viewer.reader.pdfs.apps.PageTile;
import cn.norvavio.pdf.viewer.reader.pdfs.apps.PageTransformLogic;
import cn.norvavio.pdf.viewer.reader.render.AbstractRenderer;
import cn.norvavio.pdf.viewer.reader.render.ink.InkRender;
import cn.norvavio.pdf.viewer.reader.render.highlight.HighlightRender;
import pdfs.apps.pdfs.apps.editores.appes.PageTextRange;

public class PdfViewHelper {

    /**
     * One shared matrix for transformPoints, reset before each point, so it carries no state from
     * one call to the next.
     */
    private static final Matrix tempMatrix = new Matrix();

    /**
     * In scroll mode the index is ignored and the current item is returned. The cast assumes the
     * base logic matches the reader mode; a mismatch throws ClassCastException.
     */
    public static PageTextRange getItemAt(PDFRenderView renderView, int index) {
        // mode 1 uses the page transform logic, otherwise the scroll logic
        if (ReaderSettings.getInstance().getMode() == 1) {
            PageTransformLogic logic = (PageTransformLogic) renderView.getBaseLogic();
            return logic.getItem(index);
        } else {
            ScrollLogic logic = (ScrollLogic) renderView.getBaseLogic();
            return logic.getCurrentItem();
        }
    }

    /**
     * With scroll logic x and y are ignored; any other logic type gives null.
     */
    public static PageTextRange getItemAtPoint(PDFRenderView renderView, float x, float y) {
        BaseLogic baseLogic = renderView.getBaseLogic();
        if (baseLogic instanceof PageTransformLogic) {
            PageTransformLogic logic = (PageTransformLogic) baseLogic;
            return logic.findItem(x, y);
        } else if (baseLogic instanceof ScrollLogic) {
            ScrollLogic logic = (ScrollLogic) baseLogic;
            return logic.getCurrentItem();
        }
        return null;
    }

    /**
     * Points are x,y pairs, so an odd length fails at points[i + 1]. A ScrollTile maps by scale
     * then offset: scale 2, left 100, top 50 turns (10, 5) into (120, 60).
     */
    public static float[] transformPoints(PDFRenderView renderView, PageTextRange item, float[] points) {
        float[] result = new float[points.length];
        for (int i = 0; i < points.length; i += 2) {
            float[] dst = new float[2];
            if (item instanceof PageTile) {
                tempMatrix.reset();
                // Take the logic's matrix values and replace only the translation with this tile's
                // offset.
                float[] values = ((PageTransformLogic) renderView.getBaseLogic()).getMatrixValues();
                PageTile tile = (PageTile) item;
                values[Matrix.MTRANS_X] = tile.translateX;
                values[Matrix.MTRANS_Y] = tile.translateY;
                tempMatrix.setValues(values);
                tempMatrix.mapPoints(dst, new float[]{points[i], points[i + 1]});
            } else {
                // Any item that is not a PageTile is cast to ScrollTile.
                dst[0] = points[i] * ((ScrollTile) item).scale + ((ScrollTile) item).bounds.left;
                dst[1] = points[i + 1] * ((ScrollTile) item).scale + ((ScrollTile) item).bounds.top;
            }
            result[i] = dst[0];
            result[i + 1] = dst[1];
        }

        return result;
    }

    /**
     * Screen point to item coordinates, then to page coordinates. With no item at the point, item
     * stays null and mappedX and mappedY stay 0.
     */
    public static TouchPoint hitTest(PDFRenderView renderView, float x, float y) {
        TouchPoint result = new TouchPoint(x, y);
        PageTextRange item = getItemAtPoint(renderView, x, y);
        if (item == null) {
            return result;
        }
        result.item = item;

        float[] items;
        BaseLogic baseLogic = renderView.getBaseLogic();
        if (item instanceof PageTile) {
            items = ((PageTransformLogic) baseLogic).toItemPoints((PageTile) item, x, y);
        } else {
            items = ((ScrollLogic) baseLogic).toItemPoints((ScrollTile) item, x, y);
        }

        // pts holds one pair and mapPoints maps as many pairs as items holds, so toItemPoints must
        // return exactly one x,y pair.
        Matrix matrix = SharedPageCache.close().getPage2(item.pageIndex).getInverseMatrix();
        float[] pts = new float[2];
        matrix.mapPoints(pts, items);

        result.mappedX = pts[0];
        result.mappedY = pts[1];

        return result;
    }

    /**
     * Null for a logic type other than these two; in scroll mode the index is ignored.
     */
    public static RectF getItemRect(PDFRenderView renderView, int index, RectF rectF) {
        BaseLogic baseLogic = renderView.getBaseLogic();
        RectF result = null;
        if (baseLogic instanceof PageTransformLogic) {
            PageTransformLogic logic = (PageTransformLogic) baseLogic;
            result = logic.toItemRect(logic.getItem(index), rectF);
        } else if (baseLogic instanceof ScrollLogic) {
            ScrollLogic logic = (ScrollLogic) baseLogic;
            result = logic.toItemRect(logic.getCurrentItem(), rectF);
        }
        return result;
    }

    /**
     * Null for a logic type other than these two; in scroll mode the index is ignored.
     */
    public static float[] getItemPoints(PDFRenderView renderView, int index, float x, float y) {
        BaseLogic baseLogic = renderView.getBaseLogic();
        float[] result = null;
        if (baseLogic instanceof PageTransformLogic) {
            PageTransformLogic logic = (PageTransformLogic) baseLogic;
            result = logic.toItemPoints(logic.getItem(index), x, y);
        } else if (baseLogic instanceof ScrollLogic) {
            ScrollLogic logic = (ScrollLogic) baseLogic;
            result = logic.toItemPoints(logic.getCurrentItem(), x, y);
        }
        return result;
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
     * The cached page is cleared first, so the invalidation below redraws from fresh content. Ink
     * invalidation assumes page-transform mode and a PageTile item.
     */
    public static void updateItem(PDFRenderView renderView, int index, RectF rectF, boolean refresh) {
        if (refresh) refreshPage(index);
        AbstractRenderer renderer = renderView.getRender();
        BaseLogic baseLogic = renderView.getBaseLogic();
        PageTextRange item = getItemAt(renderView, index);
        if (item == null) {
            return;
        }

        if (renderer instanceof InkRender) {
            InkRender render = (InkRender) renderer;
            RectF bounds = ((PageTransformLogic) baseLogic).toItemRect((PageTile) item, rectF);
            render.invalidateItem(index, bounds);
        } else if (renderer instanceof HighlightRender) {
            HighlightRender render = (HighlightRender) renderer;
            render.invalidateAll();
        }
    }

    /**
     * Uses the controller's render view, not a caller's. Ink clears one page; highlight clears all
     * pages.
     */
    public static void refreshPage(int index) {
        AbstractRenderer renderer = AnnotationController.getInstance().getRenderView().getRender();
        if (renderer instanceof InkRender) {
            InkRender render = (InkRender) renderer;
            render.clearPage(index);
        } else if (renderer instanceof HighlightRender) {
            HighlightRender render = (HighlightRender) renderer;
            render.clearPages();
        }
    }
}
