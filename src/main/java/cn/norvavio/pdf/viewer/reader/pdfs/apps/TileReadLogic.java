package cn.norvavio.pdf.viewer.reader.pdfs.apps;

import android.graphics.Matrix;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.shared.pagecache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.viewer.core.history.model.ReadingRecord;
import cn.norvavio.pdf.viewer.reader.event.listener.ReaderEventListener;
import cn.norvavio.pdf.viewer.reader.touch.ReaderCallback;
import cn.norvavio.pdf.viewer.reader.touch.request.ReadRequest;
import cn.norvavio.pdf.viewer.reader.touch.sequence.PageSequence;
import cn.norvavio.pdf.viewer.reader.touch.sequence.PageSequenceItem;
import cn.norvavio.pdf.viewer.reader.touch.single.ReadManager;
import pdfs.apps.pdfs.apps.editores.appes.PageTextRange;

import java.util.ArrayList;
import java.util.List;

/**
 * Continuous reading: all pages one below the other, centred on one vertical line, with a gap
 * between them. Keeps track of the page being read (the one jumped to, else the topmost one that half
 * shows below the top bar) and turns a reading position into tile offsets and back.
 * <p>
 * It is also the render view's read manager (getReadMgr, getReadMgrExpand), its hit tester and
 * scale info: page points here are the page's display coordinates (PDF points from the page's
 * top-left, y down), as PDFPage's display matrix gives them.
 */
public class TileReadLogic extends PageZoomPanController implements ReaderCallback, ReadManager {
    /** Gap between pages at zoom 1, in PDF points. */
    private static final float PAGE_GAP = 8f;

    /**
     * Told when the page being read changes and after every move of the content.
     */
    public interface Callback {
        void onPageChanged(int pageNum, int pageCount);

        void onContentChanged();

        /**
         * The document's pages changed: the callback sets them again (setPages).
         */
        void onLayoutInvalidated();
    }

    private final Callback callback;
    private int currentPage = 1;
    /** The page a jump went to; it stays the page being read until the content is moved. */
    private int jumpedPage;
    /** The parts of the viewport under the bars: page 1 rests below the top bar, the last page above the bottom one. */
    private float topInset;
    private float bottomInset;
    private final List<PageStateListener> listeners = new ArrayList<>();
    private final ReaderEventListener.Dispatcher eventDispatcher = new ReaderEventListener.Dispatcher();

    public TileReadLogic(Callback callback) {
        this.callback = callback;
    }

    /**
     * Replaces the tiles; sizes are in PDF points, index i holds page i + 1.
     */
    public void setPages(float[] widths, float[] heights) {
        tiles.clear();
        contentWidth = 0;
        contentHeight = 0;
        for (int i = 0; i < widths.length; i++) {
            tiles.add(new PageTile(i + 1, widths[i], heights[i]));
            contentWidth = Math.max(contentWidth, widths[i]);
            contentHeight = Math.max(contentHeight, heights[i]);
        }
        lastTileIndex = widths.length;
        currentPage = 1;
        jumpedPage = 0;
    }

    /**
     * Sets the parts of the viewport that the bars cover, keeping the reading position below the top bar.
     */
    public void setInsets(float top, float bottom) {
        ReadingRecord record = getReadingRecord();
        topInset = top;
        bottomInset = bottom;
        restore(record);
    }

    /** Where the reading position lies: the top of the viewport below the top bar. */
    private float readingTop() {
        return viewport.top + topInset;
    }

    /** The content with the room for the bars above page 1 and below the last page. */
    @Override
    public RectF getContentBounds() {
        RectF bounds = super.getContentBounds();
        if (!bounds.isEmpty()) {
            bounds.top -= topInset;
            bounds.bottom += bottomInset;
        }
        return bounds;
    }

    public boolean hasPages() {
        return !tiles.isEmpty();
    }

    public int getPageCount() {
        return tiles.size();
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public int getCurrentPageIndex() {
        return currentPage - 1;
    }

    /**
     * Sets the viewport and keeps the reading position and the zoom relative to fit-width.
     */
    public void setViewport(int width, int height) {
        ReadingRecord record = hasPages() && !viewport.isEmpty() ? getReadingRecord() : null;
        viewport.set(0, 0, width, height);
        if (!hasPages() || viewport.isEmpty()) {
            return;
        }
        updateZoomLimits();
        if (record == null) {
            record = new ReadingRecord();
        }
        restore(record);
    }

    /**
     * Lays the pages out at record.zoom times fit-width (within the limits) with the record's
     * position below the top bar.
     */
    public void restore(ReadingRecord record) {
        if (!hasPages() || viewport.isEmpty()) {
            return;
        }
        updateZoomLimits();
        float zoom = record.zoom > 0 ? record.zoom : 1.0f;
        float scale = Math.max(minScale, Math.min(maxScale, baseScale * zoom));
        layout(scale);
        PageTile tile = getTile(record.pageNum);
        if (tile == null) {
            tile = tiles.getFirst();
        }
        float offset = Math.max(0f, Math.min(1f, record.pageOffset));
        panContent(0, readingTop() - (tile.bounds.top + offset * tile.bounds.height()));
        snapToBounds();
        refreshTiles();
    }

    private void layout(float scale) {
        matrixValues[Matrix.MSCALE_X] = scale;
        matrixValues[Matrix.MSCALE_Y] = scale;
        baseTransform.setScale(scale, scale);
        float centerX = viewport.centerX();
        float y = viewport.top;
        for (PageTile tile : tiles) {
            tile.offsetX = centerX - tile.width * scale / 2f;
            tile.offsetY = y;
            applyMatrixToTile(tile);
            y += (tile.height + PAGE_GAP) * scale;
        }
    }

    public ReadingRecord getReadingRecord() {
        ReadingRecord record = new ReadingRecord();
        // The record holds the topmost visible page, so restoring puts the same line at the top.
        PageTile tile = null;
        for (PageTile t : tiles) {
            if (t.bounds.bottom > readingTop()) {
                tile = t;
                break;
            }
        }
        record.pageNum = tile != null ? tile.pageNumber : currentPage;
        if (tile != null && tile.bounds.height() > 0) {
            record.pageOffset = Math.max(0f, Math.min(1f,
                    (readingTop() - tile.bounds.top) / tile.bounds.height()));
        }
        record.zoom = baseScale > 0 ? getScale() / baseScale : 1.0f;
        return record;
    }

    public PageTile getTile(int pageNum) {
        if (pageNum < 1 || pageNum > tiles.size()) {
            return null;
        }
        return tiles.get(pageNum - 1);
    }

    /**
     * The tile under the view point, or null between or beside the pages.
     */
    public PageTile getTileAt(float x, float y) {
        for (PageTile tile : tiles) {
            if (tile.bounds.contains(x, y)) {
                return tile;
            }
        }
        return null;
    }

    /**
     * Brings the top of the page below the top bar, as far as the content allows; the page is then
     * the one being read.
     */
    public boolean gotoPage(int pageNum) {
        PageTile tile = getTile(pageNum);
        if (tile == null) {
            return false;
        }
        scrollBy(0, readingTop() - tile.bounds.top);
        jumpedPage = pageNum;
        refreshTiles();
        return true;
    }

    /**
     * Goes to the next page, or the previous one when next is false.
     */
    @Override
    public boolean turnPage(boolean next) {
        int target = next ? currentPage + 1 : currentPage - 1;
        return target >= 1 && target <= tiles.size() && gotoPage(target);
    }

    /**
     * View point to page point (PDF points from the page's top-left), or null off the pages.
     */
    public float[] toPagePoint(PageTile tile, float x, float y) {
        float scale = getScale();
        return new float[]{(x - tile.bounds.left) / scale, (y - tile.bounds.top) / scale};
    }

    public RectF mapToViewRect(int pageNum, RectF pageRect) {
        PageTile tile = getTile(pageNum);
        if (tile == null) {
            return null;
        }
        float scale = getScale();
        return new RectF(tile.bounds.left + pageRect.left * scale, tile.bounds.top + pageRect.top * scale,
                tile.bounds.left + pageRect.right * scale, tile.bounds.top + pageRect.bottom * scale);
    }

    @Override
    protected PageTile getPageTile() {
        PageTile tile = getTile(currentPage);
        return tile != null ? tile : tiles.getFirst();
    }

    /**
     * The page being read is the one a jump went to; after a move, the topmost one of which half
     * lies below the top bar (half the viewport for a page taller than it: the one under its
     * vertical middle), or the last when the content is scrolled to its end.
     */
    @Override
    protected void refreshTiles() {
        if (tiles.isEmpty()) {
            return;
        }
        int page = jumpedPage > 0 ? jumpedPage : tiles.getLast().pageNumber;
        RectF bounds = getContentBounds();
        boolean atEnd = bounds.top < viewport.top && bounds.bottom <= viewport.bottom + 0.5f;
        if (jumpedPage == 0 && !atEnd) {
            for (PageTile tile : tiles) {
                if (tile.bounds.bottom - readingTop() >= Math.min(viewport.height(), tile.bounds.height()) / 2f) {
                    page = tile.pageNumber;
                    break;
                }
            }
        }
        if (page != currentPage) {
            currentPage = page;
            callback.onPageChanged(currentPage, tiles.size());
            for (PageStateListener listener : new ArrayList<>(listeners)) {
                listener.onPageChanged(currentPage);
            }
            eventDispatcher.dispatchPageChanged();
        }
        callback.onContentChanged();
    }

    @Override
    public boolean scrollBy(float dx, float dy) {
        jumpedPage = 0;
        boolean moved = super.scrollBy(dx, dy);
        if (moved) {
            for (PageStateListener listener : new ArrayList<>(listeners)) {
                listener.onScrollBy(dx, dy);
            }
            eventDispatcher.dispatchViewportChanged();
        }
        return moved;
    }

    @Override
    public boolean zoomAt(float factor, float pivotX, float pivotY) {
        jumpedPage = 0;
        boolean zoomed = super.zoomAt(factor, pivotX, pivotY);
        if (zoomed) {
            for (PageStateListener listener : new ArrayList<>(listeners)) {
                listener.onScaleChanged(minScale, maxScale, getScale());
            }
            eventDispatcher.dispatchViewportChanged();
        }
        return zoomed;
    }

    @Override
    public void addListener(PageStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(PageStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public ReaderEventListener.Dispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    @Override
    public void gotoPage(ReadRequest request, PageStateListener listener) {
        if (request != null && gotoPage(request.getPage()) && listener != null) {
            listener.onPageShow(request.getPage());
        }
    }

    /**
     * The document's pages changed (inserted, deleted): they are read again, keeping the position.
     */
    public void invalidateLayout() {
        callback.onLayoutInvalidated();
    }

    @Override
    public void setPageSequence(PageSequence sequence, PageStateListener listener) {
        PageSequenceItem item = sequence == null ? null : sequence.getFirst();
        if (item == null || tiles.isEmpty()) {
            return;
        }
        int page = Math.max(1, Math.min(tiles.size(), item.getPage()));
        if (gotoPage(page) && listener != null) {
            listener.onPageShow(page);
        }
        for (PageStateListener l : new ArrayList<>(listeners)) {
            l.onRefresh();
        }
    }

    @Override
    public void dispose() {
        listeners.clear();
        eventDispatcher.clear();
    }

    /**
     * The same as mapToViewRect: a rect in the page's display coordinates as a view rect.
     */
    public RectF toViewRect(int pageNum, RectF pageRect) {
        return mapToViewRect(pageNum, pageRect);
    }

    /**
     * The page's size and number; null for a page the document has not.
     */
    public PageTextRange getPageRange(int pageNum) {
        PageTile tile = getTile(pageNum);
        return tile == null ? null : new PageTextRange(pageNum - 1, tile.width, tile.height);
    }

    /**
     * View pixels per PDF point; the same as getScale.
     */
    public float getZoom() {
        return getScale();
    }

    public TileReadLogic getHitTester() {
        return this;
    }

    public TileReadLogic getScaleInfo() {
        return this;
    }

    /**
     * The fit-width scale.
     */
    public float getDefaultScale() {
        return getBaseScale();
    }

    /**
     * The same as getTileAt.
     */
    public PageTile findTile(float x, float y) {
        return getTileAt(x, y);
    }

    /**
     * The annotation or link under the view point, or null.
     */
    @Override
    public PDFPage.HitResult hitTestPage(float viewX, float viewY) {
        PageTile tile = getTileAt(viewX, viewY);
        PDFPage page = tile == null ? null : SharedPageCache.getInstance().obtainPage(tile.pageNumber);
        if (page == null) {
            return null;
        }
        float[] point = toPagePoint(tile, viewX, viewY);
        return page.getHitAt(false, point[0], point[1], 0);
    }

    /**
     * Whether a picture lies under the view point; imgBox gets its rect in the page's display
     * coordinates.
     */
    public boolean hitImage(float x, float y, RectF imgBox) {
        PageTile tile = getTileAt(x, y);
        if (tile == null) {
            return false;
        }
        PDFPage page = SharedPageCache.getInstance().obtainPage(tile.pageNumber);
        if (page == null) {
            return false;
        }
        float[] point = toPagePoint(tile, x, y);
        return page.getPageImage(point[0], point[1], imgBox);
    }

    /**
     * Visible tiles, top to bottom.
     */
    public java.util.List<PageTile> getVisibleTiles() {
        java.util.List<PageTile> visible = new java.util.ArrayList<>();
        for (PageTile tile : tiles) {
            if (isTileVisible(tile.bounds)) {
                visible.add(tile);
            }
        }
        return visible;
    }
}
