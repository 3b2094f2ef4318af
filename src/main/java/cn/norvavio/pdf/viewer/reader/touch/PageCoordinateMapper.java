/*
 * Routes coordinate conversions between view space and PDF page space to the logic of the current
 * reading mode, which is read from ReaderSettings on each call. Continuous mode goes to
 * TileReadLogic and a lazily built ContinuousPageHelper; single-page mode goes to PagedReadLogic
 * and a lazily built PagedPageHelper; other modes mostly yield null. The render view's base logic
 * is cast to the class the mode implies, so that logic has to match the mode in settings. clear
 * drops the helpers and the selection, and reset also drops the render view.
 */
package cn.norvavio.pdf.viewer.reader.touch;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import cn.norvavio.pdf.viewer.common.settings.ReaderSettings;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.paged.logic.PageFrame;
import cn.norvavio.pdf.viewer.reader.paged.logic.PagedReadLogic;
import cn.norvavio.pdf.viewer.reader.pdfs.apps.PageTile;
import cn.norvavio.pdf.viewer.reader.pdfs.apps.TileReadLogic;
import cn.norvavio.pdf.viewer.reader.touch.continuous.ContinuousPageHelper;
import cn.norvavio.pdf.viewer.reader.touch.paged.PagedPageHelper;
import cn.norvavio.pdf.viewer.reader.controller.select.SelectionInfo;

import pdfs.apps.base.log.Logger;
import pdfs.apps.pdfs.apps.editores.appes.PageTextRange;

public class PageCoordinateMapper {

    /**
     * Render view whose getBaseLogic supplies the mode-specific logic; null after reset.
     */
    private PDFRenderView logic;
    private ContinuousPageHelper pageCache;
    private SelectionInfo selection;
    private PagedPageHelper renderer;

    public PageCoordinateMapper(PDFRenderView renderer) {
        this.logic = renderer;
    }

    public void setSelection(SelectionInfo selection) {
        this.selection = selection;
    }

    public void reset() {
        clear();
        this.logic = null;
    }

    public RectF mapToPdfRect(int pageNum, RectF srcRect) {
        // Works on a copy so the caller's rectangle is left unchanged.
        RectF pdfRect = new RectF(srcRect);
        if (ReaderSettings.getInstance().isContinuousMode()) {
            TileReadLogic controller = (TileReadLogic) logic.getBaseLogic();
            pdfRect = controller.mapToPdfRect(
                    pageNum, pdfRect);
        } else if (ReaderSettings.getInstance().isSinglePageMode()) {
            PagedReadLogic controller = (PagedReadLogic) logic.getBaseLogic();
            pdfRect = controller.mapToPdfRect(
                    pageNum, pdfRect);
        } else {
            // No mapping exists outside continuous and single-page mode, so reflow yields null
            // here, unlike in mapToViewRect.
            return null;
        }
        return pdfRect;
    }

    public ContinuousPageHelper getPageCache() {
        // After reset there is no render view, so no helper is built and callers get null.
        if (logic == null) {
            return null;
        }
        if (pageCache == null) {
            pageCache = new ContinuousPageHelper(logic);

        }
        return pageCache;
    }

    public SelectionInfo getSelection() {
        return selection;
    }

    public PagedPageHelper getRenderer() {
        if (renderer == null) {
            renderer = new PagedPageHelper(logic);
        }
        return renderer;
    }

    public void setPageCache(ContinuousPageHelper pageCache) {
        this.pageCache = pageCache;
    }

    public void setRenderer(PagedPageHelper renderer) {
        this.renderer = renderer;
    }

    public RectF mapToViewRect(int pageNum, RectF srcRect) {
        RectF screenPageRect = new RectF(srcRect);
        if (ReaderSettings.getInstance().isContinuousMode()) {
            TileReadLogic controller = (TileReadLogic) logic.getBaseLogic();
            screenPageRect = controller.mapToViewRect(pageNum, screenPageRect);
        } else if (ReaderSettings.getInstance().isSinglePageMode()) {
            PagedReadLogic controller = (PagedReadLogic) logic.getBaseLogic();
            screenPageRect = controller.mapToViewRect(pageNum, screenPageRect);
        } else if (ReaderSettings.getInstance().isReflowMode()) {
            // the copy is returned as it is
        } else {
            Logger.log("ReadMgrExpand", "getScreenMappingRectF: error mode ");
            // Any mode other than continuous, single-page or reflow is logged and yields null.
            return null;
        }
        return screenPageRect;
    }

    public void clear() {
        if (pageCache != null) {
            // Helpers are released before they are dropped; the next getter call builds fresh
            // ones.
            pageCache.release();
        }
        if (renderer != null) {
            renderer.release();
        }
        pageCache = null;
        // The selection is dropped too, so setSelection must be called again after clear.
        selection = null;
        renderer = null;
    }

    public float getScale() {
        if (ReaderSettings.getInstance().isContinuousMode()) {
            return getPageCache().getScale();
        } else if (ReaderSettings.getInstance().isSinglePageMode()) {
            return getRenderer().getScale();
        } else {
            // Neither helper applies in other modes, so an identity scale is reported.
            return 1.0f;
        }
    }

    public Matrix getMatrix(int pageNum) {
        // Stays null in any mode other than continuous and single-page.
        Matrix matrix = null;
        if (ReaderSettings.getInstance().isContinuousMode()) {
            TileReadLogic rdMgr = (TileReadLogic) logic.getBaseLogic();
            matrix = rdMgr.getPageMatrix(pageNum);
        } else if (ReaderSettings.getInstance().isSinglePageMode()) {
            PagedReadLogic rdMgr = (PagedReadLogic) logic.getBaseLogic();
            matrix = rdMgr.getPageMatrix(pageNum);
        }
        return matrix;
    }

    public RectF getPageRect(int pageNum, RectF srcRect) {
        RectF sceenRect = new RectF(srcRect);
        // The page is looked up first so that the cast below matches the mode: a PageTile in
        // continuous mode, a PageFrame in single-page mode.
        PageTextRange targetPage = getPage(pageNum);
        if (targetPage == null) {
            return null;
        }

        if (ReaderSettings.getInstance().isContinuousMode()) {
            TileReadLogic rdMgr = (TileReadLogic) logic.getBaseLogic();
            sceenRect = rdMgr.mapPageRect((PageTile) targetPage, sceenRect);
        } else if (ReaderSettings.getInstance().isSinglePageMode()) {
            PagedReadLogic rdMgr = (PagedReadLogic) logic.getBaseLogic();
            sceenRect = rdMgr.mapPageRect((PageFrame) targetPage, sceenRect);
        } else {
            return null;
        }
        return sceenRect;
    }

    public PointF toPageOriginalPoint(float x, float y) {
        PointF ref = null;
        // Finds the page under the view point first, then converts the point into that page's
        // coordinates. Returns null when no page is found there.
        PageTextRange pageCache = getPageAt(x, y);
        if (pageCache == null) {
            Logger.log("ReadMgrExpand", "getPageOriginalPoint BasePageCache is null ");
            return null;
        }
        ref = toPagePoint(pageCache, x, y);
        return ref;
    }

    public PageTextRange getPageAt(float x, float y) {
        if (ReaderSettings.getInstance().isContinuousMode()) {
            return getPageCache().getPageAt(x, y);
        } else if (ReaderSettings.getInstance().isSinglePageMode()) {
            // Single-page mode shows one page, so the current page is returned whatever the point.
            return getRenderer().getCurrentPage();
        } else {
            return null;
        }
    }

    public PageTextRange getPage(int pageNum) {
        if (ReaderSettings.getInstance().isContinuousMode()) {
            return getPageCache().getPage(pageNum);
        } else if (ReaderSettings.getInstance().isSinglePageMode()) {
            return getRenderer().getPage(pageNum);
        } else {
            return null;
        }
    }

    /**
     * The page must come from getPage or getPageAt under the same mode, since it is cast to that
     * mode's page class.
     */
    public PointF toPagePoint(PageTextRange targetPage, float left, float bottom) {
        PointF pagePoint = null;
        if (ReaderSettings.getInstance().isContinuousMode()) {
            // The helper's two-element array is read as x at index 0 and y at index 1, then
            // wrapped as a PointF.
            float[] pageXY =
                    getPageCache().toPagePoint((PageTile) targetPage, left, bottom);
            pagePoint = new PointF(pageXY[0], pageXY[1]);
        } else if (ReaderSettings.getInstance().isSinglePageMode()) {
            float[] pageXY =
                    getRenderer().toPagePoint((PageFrame) targetPage, left, bottom);
            pagePoint = new PointF(pageXY[0], pageXY[1]);
        } else {
            return null;
        }
        return pagePoint;
    }

    public PointF mapPoint(int pageNum, PointF point) {
        PointF targetPoint = null;
        if (ReaderSettings.getInstance().isContinuousMode()) {
            // Delegates to the current mode's helper; other modes return null.
            targetPoint = getPageCache().mapPoint(pageNum, point);
        } else if (ReaderSettings.getInstance().isSinglePageMode()) {
            targetPoint = getRenderer().mapPoint(pageNum, point);
        } else {
            return null;
        }
        return targetPoint;
    }

}
