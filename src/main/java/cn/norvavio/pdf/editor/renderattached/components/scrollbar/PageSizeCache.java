/*
 * Keeps a vertical layout table for the open document: each page's height and the offset of its
 * top edge, both derived from page ratios read from SharedPageCache, plus their running total.
 * getTotalHeight fills the table on demand. For documents over ten pages it measures only the
 * first ten, gives the rest the most frequent of those heights and records them in dirtyPages.
 * onPageResized later swaps in a real size and runs the registered Runnables. getPageAt and
 * getPageTop read the table back to map between scroll offsets and 1-based page numbers, and
 * getInstance hands out one shared instance that onDetach clears again.
 */
package cn.norvavio.pdf.editor.renderattached.components.scrollbar;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.shared.pagecache.AbstractPageCache;
import cn.norvavio.moffice.pdf.core.shared.pagecache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;
import cn.norvavio.pdf.viewer.util.RectMath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PageSizeCache extends ReaderComponent {

    /**
     * Top offset of each page, indexed by page number minus one; positions[i] equals
     * positions[i-1] plus heights[i-1], with the first page at 0.
     */
    private float[] positions = null;
    private float[] heights = null;
    /**
     * 1-based numbers of pages whose height is still an estimate waiting for a real size.
     */
    private ArrayList<Integer> dirtyPages = null;
    /**
     * Sum of all page heights; a value of 0 or below makes getTotalHeight rebuild the table.
     */
    private float totalHeight = 0;
    private boolean dirty = false;
    /**
     * Listener registered with SharedPageCache while estimates are in use, kept so it can be
     * removed before a new one is added and on detach.
     */
    private AbstractPageCache.PageLoadListener recalcTask = null;
    Thread worker = new RecalcWorker(this);
    private ArrayList<Runnable> listeners = new ArrayList();

    /**
     *单例
     */
    private static PageSizeCache instance;

    public static synchronized PageSizeCache getInstance(){
        if(instance == null){
            // Created lazily; onDetach sets the field back to null, so the next call builds a
            // fresh cache.
            instance = new PageSizeCache();
        }
        return instance;
    }

    /**
     *构造函数
     */
    public PageSizeCache() {
        // Returns false when no document is open yet; the arrays then stay null and
        // getTotalHeight, getPageTop and getPageAt retry the allocation.
        this.ensureInitialized();
    }

    /**
     * Pages are 1-based and both ends are inclusive; the result is true if any page height
     * changed.
     */
    private boolean recalcRange(int firstPage, int lastPage) {
        boolean changed = false;

        for(int page = firstPage; page <= lastPage; ++page) {
            // Uses |= rather than || so every page in the range is updated, not just those up to
            // the first change.
            changed |= this.updatePage(page);
        }

        return changed;
    }

    /**
     * With pending pages, only those are re-read and the list is emptied; with none, every page
     * from 1 to the page count is re-read. Positions and the total are rebuilt only when some
     * height changed.
     */
    final synchronized boolean flushDirty() {
        boolean dirtyRequired = false;
        if (this.dirtyPages.size() > 0) {
            Iterator iterator = this.dirtyPages.iterator();

            while(iterator.hasNext()) {
                Integer page = (Integer)iterator.next();
                dirtyRequired |= this.updatePage(page);
            }

            this.dirtyPages.clear();
        } else {
            DocumentSession docSession = DocumentSession.getInstance();
            int pageCount = docSession.getPageCount();
            dirtyRequired |= this.recalcRange(1, pageCount);
        }

        if (dirtyRequired) {
            this.updatePositions(0);
        }

        return dirtyRequired;

    }

    private synchronized void fillUnknownHeights() {
        // Needs at least ten pages, since the first ten heights are read by index; getTotalHeight
        // calls this only when the page count is above ten.
        if (this.totalHeight <= 0.0F || this.dirty) {
            DocumentSession docSession = DocumentSession.getInstance();
            int pageCount = docSession.getPageCount();
            // estimate the remaining pages with the most common height of the first 10
            this.recalcRange(1, 10);
            // Heights are compared as exact Float keys, so 792.0 and 792.01 count as different
            // heights.
            Map counts = new HashMap();

            Float height;
            for(int index = 0; index < 10; ++index) {
                height = this.heights[index];
                if (counts.containsKey(height)) {
                    counts.put(height, (Integer) counts.get(height) + 1);
                } else {
                    counts.put(height, 1);
                }
            }

            int maxCount = 0;
            float commonHeight = 0.0F;
            Iterator iterator = counts.entrySet().iterator();

            Map.Entry entry;
            while(iterator.hasNext()) {
                entry = (Map.Entry)iterator.next();
                // Strict comparison: on a tie the entry reached first in HashMap order wins. For
                // example, seven pages of 1.29 and three of 0.77 give a common height of 1.29.
                if (maxCount < (Integer)entry.getValue()) {
                    maxCount = (Integer)entry.getValue();
                    commonHeight = (Float)entry.getKey();
                }
            }

            for(int index = 10; index < pageCount; ++index) {
                this.heights[index] = commonHeight;
                this.positions[index] = this.positions[index - 1] + commonHeight;
                // Stored as a 1-based page number so onPageResized can later replace this
                // estimate.
                this.dirtyPages.add(index + 1);
            }

            this.updatePositions(0);
        }

    }

    final void notifyListeners() {
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            Runnable listener = (Runnable)iterator.next();
            if (listener != null) {
                listener.run();
            }
        }

    }

    @Override
    protected void onDetach() {
        if (this.worker.isAlive()) {
            try {
                this.worker.interrupt();
            } catch (Exception e) {
            }
        }

        this.positions = null;
        this.heights = null;
        this.dirtyPages = null;
        if (this.recalcTask != null) {
            SharedPageCache.getInstance().removeListener(this.recalcTask);
        }

        this.listeners.clear();
        instance = null;
    }

    /**
     * On first use, sizes both arrays to the document's page count. Afterwards it reports whether
     * the session's page count still matches the array length, so callers refuse to read a table
     * built for a different page count.
     */
    public boolean ensureInitialized() {
        if (this.positions == null) {
            PDFDocument document;
            if ((document = DocumentSession.getInstance().getDocument()) == null) {
                return false;
            }
            int numPages = document.getPageCount();
            this.positions = new float[numPages];
            this.heights = new float[numPages];
            this.dirtyPages = new ArrayList();
            return true;
        }
        DocumentSession docSession = DocumentSession.getInstance();
        int pageCount = docSession.getPageCount();
        return pageCount == this.heights.length;
    }

    public synchronized float getTotalHeight() {
        if (!this.ensureInitialized()) {
            return 0.0F;
        }
        // The cached total is reused until it is reset, for example by invalidate setting it to
        // -1.
        if (this.totalHeight > 0.0F && !this.dirty) {
            return this.totalHeight;
        }
        DocumentSession docSession = DocumentSession.getInstance();
        int pageCount = docSession.getPageCount();
        if (pageCount != this.heights.length) {
            return 0.0F;
        }
        if (pageCount > 10) {
            this.fillUnknownHeights();
            if (this.recalcTask != null) {
                SharedPageCache.getInstance().removeListener(this.recalcTask);
            }
            // The previous listener was removed just above, so only one is registered with
            // SharedPageCache at a time.
            this.recalcTask = new PageSizeListener(this);
            SharedPageCache.getInstance().addListener(this.recalcTask);
        } else {
            // Ten pages or fewer are measured in full, with no estimate.
            this.flushDirty();
        }
        this.dirty = false;
        return this.totalHeight;
    }

    public synchronized float getAverageHeight() {
        DocumentSession docSession = DocumentSession.getInstance();
        int pageCount = docSession.getPageCount();
        return this.getTotalHeight() / (float)pageCount;
    }

    /**
     * Drops the table and rebuilds it at once through getTotalHeight, which reallocates
     * zero-filled arrays.
     */
    public void invalidate() {
        this.totalHeight = -1.0F;
        this.positions = null;
        this.heights = null;
        this.getTotalHeight();
    }

    /**
     * Height is the page ratio from SharedPageCache times the page scale; returns true when it
     * differs from the stored value.
     */
    private boolean updatePage(int pageNum) {
        int index = pageNum - 1;
        float oldHeight = this.heights[index]; // 原有高度
        float newHeight = SharedPageCache.getInstance().getPageRatio(pageNum); // 获取页面比例
        newHeight *= this.getScale(pageNum);

        // A ratio of 0 borrows the previous page's height, and page 1 falls back to 37. For
        // example, page 3 with ratio 0 takes the height of page 2.
        if(0.0F == newHeight) {
            if (index != 0) {
                newHeight = this.heights[index - 1];
            } else {
                newHeight = 37.0F;
            }
        }

        this.heights[index] = newHeight;
        return oldHeight != newHeight;
    }

    public float getPageTop(int pageNum) {
        // pageNum is 1-based and must lie within the page count; returns 0 when no document is
        // open.
        return !this.ensureInitialized() ? 0.0F : this.positions[pageNum - 1];
    }

    /**
     * Maps a scaled scroll offset to a 1-based page number; an offset at or before 0, or a total
     * that is not positive, gives page 1.
     */
    public int getPageAt(float offset, float scale) {
        if (!this.ensureInitialized()) {
            return 1;
        }

        float total = this.totalHeight;
        if (total > 0.0F && offset > 0.0F) {
            int count = this.positions.length;
            // The first guess assumes equal page heights. With a total of 1000 over 10 pages at
            // scale 1 and offset 250: 250 / 100 - 1 = 1.5, which rounds to index 2, that is page
            // 3.
            int index = Math.round(offset / (total / (float)count * scale) - 1.0F);
            if (index < 0) {
                index = 0;
            }
            if (index >= count) {
                index = count - 1;
            }

            if (this.positions[index] * scale <= offset && offset < (this.positions[index] + this.heights[index]) * scale) {
                // Once the offset passes the middle of a page, the next page is reported. Offset
                // 250 on page 3 (top 200, height 100) is exactly half-way, so page 3 is kept;
                // offset 260 gives page 4.
                if (index < this.positions.length - 1 && offset - this.positions[index] * scale > this.heights[index] * scale / 2.0F) {
                    ++index;
                }

                return index + 1;
            } else {
                int step;
                int end;
                // When the guess misses, the search walks one page at a time toward the start or
                // the end, depending on which side of the guessed page the offset lies.
                if (this.positions[index] * scale > offset) {
                    step = -1;
                    end = 0;
                } else {
                    step = 1;
                    end = count - 1;
                }

                int cursor = index;

                while(cursor != end) {
                    if (this.positions[cursor] * scale <= offset && offset < (this.positions[cursor] + this.heights[cursor]) * scale) {
                        break;
                    }

                    cursor += step;
                }

                // If no page contains the offset, the walk stops at the first or last index.
                index = cursor;

                if (index < this.positions.length - 1 && offset - this.positions[index] * scale > this.heights[index] * scale / 2.0F) {
                    ++index;
                }

                return index + 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * Rebuilds positions from index start to the end and recomputes totalHeight as the last top
     * plus the last height.
     */
    private void updatePositions(int start) {
        // While positions[0] is 0 or below, a partial rebuild is widened to a full one.
        if (this.positions[0] <= 0.0F && start > 0) {
            start = 0;
        }

        for(int index = start; index < this.heights.length; ++index) {
            if (index == 0) {
                this.positions[0] = 0.0F;
            } else {
                this.positions[index] = this.positions[index - 1] + this.heights[index - 1];
            }
        }

        this.totalHeight = this.positions[this.positions.length - 1] + this.heights[this.heights.length - 1];
    }

    /**
     * Only pages that still hold an estimate are touched; other resize reports are ignored. The
     * page leaves the pending list even when its size is close enough to the estimate that nothing
     * is recomputed and no listener runs.
     */
    void onPageResized(int pageNum, RectF rectF) {
        if (this.dirtyPages.contains(pageNum)) {
            int index = pageNum - 1;
            this.dirtyPages.remove(Integer.valueOf(pageNum));
            float height = rectF.height();
            if (RectMath.isNearlyEqual(this.heights[index], height)) {
                return;
            }

            this.heights[index] = height * this.getScale(pageNum);
            this.updatePositions(index);
        } else {
            return;
        }
        this.notifyListeners();
    }

    public void addListener(Runnable listener) {
        // A listener already in the list, compared by equals, is not added twice.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }

    }

    /**
     * Scale applied to each page height; it is 1 for every page.
     */
    private float getScale(int pageNum) {
        return 1.0F;
    }
}
