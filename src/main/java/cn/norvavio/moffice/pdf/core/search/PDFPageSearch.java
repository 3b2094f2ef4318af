package cn.norvavio.moffice.pdf.core.search;

import android.graphics.RectF;

/**
 * Text search on one page. search finds every match of a keyword; each match is one or more
 * rects (one per line it spans) in PDF page coordinates. dispose frees the native search.
 */
public class PDFPageSearch {
    public static final int FLAG_MATCH_CASE = 1;
    public static final int FLAG_WHOLE_WORD = 2;

    private long handle;
    private final int pageNumber;
    private int resultCount;

    public PDFPageSearch(Long handle, int pageNumber) {
        this.handle = handle == null ? 0L : handle.longValue();
        this.pageNumber = pageNumber;
    }

    /** 1-based number of the searched page. */
    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * Returns the number of matches; an empty keyword matches nothing.
     */
    public synchronized int search(String keyword, boolean matchCase, boolean wholeWord) {
        if (handle == 0 || keyword == null || keyword.isEmpty()) {
            resultCount = 0;
            return 0;
        }
        int flags = (matchCase ? FLAG_MATCH_CASE : 0) | (wholeWord ? FLAG_WHOLE_WORD : 0);
        resultCount = Math.max(0, native_search(handle, keyword, flags));
        return resultCount;
    }

    public synchronized int getResultCount() {
        return resultCount;
    }

    /**
     * The rects of match index (0-based) in PDF page coordinates, empty when out of range.
     */
    public synchronized RectF[] getResultRects(int index) {
        if (handle == 0 || index < 0 || index >= resultCount) {
            return new RectF[0];
        }
        float[] values = native_getResultRects(handle, index);
        if (values == null) {
            return new RectF[0];
        }
        RectF[] rects = new RectF[values.length / 4];
        for (int i = 0; i < rects.length; i++) {
            rects[i] = new RectF(values[4 * i], values[4 * i + 1], values[4 * i + 2], values[4 * i + 3]);
        }
        return rects;
    }

    /** The page's whole text in reading order. */
    public synchronized String getPageText() {
        if (handle == 0) {
            return "";
        }
        String text = native_getPageText(handle);
        return text == null ? "" : text;
    }

    /**
     * The box of each character of getPageText, as {l, t, r, b} quadruples in PDF page
     * coordinates; a character with no box (a separator) has four NaN values.
     */
    public synchronized float[] getCharBoxes() {
        if (handle == 0) {
            return new float[0];
        }
        float[] boxes = native_getCharBoxes(handle);
        return boxes == null ? new float[0] : boxes;
    }

    public synchronized void dispose() {
        if (handle == 0) {
            return;
        }
        native_close(handle);
        handle = 0;
        resultCount = 0;
    }

    private native int native_search(long handle, String keyword, int flags);

    private native float[] native_getResultRects(long handle, int index);

    private native String native_getPageText(long handle);

    private native void native_close(long handle);

    private native float[] native_getCharBoxes(long handle);
}
