package cn.norvavio.moffice.pdf.core.select;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.search.PDFPageSearch;
import cn.norvavio.moffice.pdf.core.shared.pagecache.SharedPageCache;

import java.util.List;

/**
 * The document's current text selection, from start to end inclusive; empty when either end is
 * null.
 */
public class Selection {
    private TextPosition start;
    private TextPosition end;

    public synchronized void set(TextPosition start, TextPosition end) {
        this.start = start;
        this.end = end;
    }

    public synchronized TextPosition getStart() {
        return start;
    }

    public synchronized TextPosition getEnd() {
        return end;
    }

    public synchronized boolean isEmpty() {
        return start == null || end == null;
    }

    public synchronized void clear() {
        start = null;
        end = null;
    }

    public void dispose() {
        clear();
    }

    /**
     * The first and the last character of the page (1-based number) whose box lies in one of the
     * rects (PDF page coordinates, as annotations keep them); null when none does.
     */
    public TextPosition[] findPositions(int pageNum, List<RectF> rects) {
        if (rects == null || rects.isEmpty()) {
            return null;
        }
        float[] boxes = pageBoxes(pageNum);
        int first = -1;
        int last = -1;
        for (int i = 0; i + 3 < boxes.length; i += 4) {
            if (Float.isNaN(boxes[i])) {
                continue;
            }
            float cx = (boxes[i] + boxes[i + 2]) / 2f;
            float cy = (boxes[i + 1] + boxes[i + 3]) / 2f;
            for (RectF r : rects) {
                if (cx >= Math.min(r.left, r.right) && cx <= Math.max(r.left, r.right)
                        && cy >= Math.min(r.top, r.bottom) && cy <= Math.max(r.top, r.bottom)) {
                    if (first < 0) {
                        first = i / 4;
                    }
                    last = i / 4;
                    break;
                }
            }
        }
        if (first < 0) {
            return null;
        }
        return new TextPosition[] {new TextPosition(pageNum, 0, first), new TextPosition(pageNum, 0, last)};
    }

    /**
     * The text from start to end, both included, across pages; line ends are written as CR LF.
     * Null when a page's text cannot be read.
     */
    public String getText(TextPosition start, TextPosition end) {
        if (start == null || end == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (int page = start.getPage(); page <= end.getPage(); page++) {
            String pageText = pageText(page);
            if (pageText == null) {
                return null;
            }
            int from = page == start.getPage() ? start.getStartIndex() + start.getCharIndex() : 0;
            int to = page == end.getPage() ? end.getStartIndex() + end.getCharIndex() + 1 : pageText.length();
            from = Math.max(0, Math.min(from, pageText.length()));
            to = Math.max(from, Math.min(to, pageText.length()));
            text.append(pageText, from, to);
        }
        return text.toString().replace("\r\n", "\n").replace("\n", "\r\n");
    }

    private static String pageText(int pageNum) {
        PDFPageSearch search = SharedPageCache.getInstance().getSearch(pageNum);
        if (search == null) {
            return null;
        }
        try {
            return search.getPageText();
        } finally {
            search.dispose();
        }
    }

    private static float[] pageBoxes(int pageNum) {
        PDFPageSearch search = SharedPageCache.getInstance().getSearch(pageNum);
        if (search == null) {
            return new float[0];
        }
        try {
            return search.getCharBoxes();
        } finally {
            search.dispose();
        }
    }
}
