package cn.norvavio.moffice.pdf.core.select;

import android.graphics.Matrix;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.reflow.PDFPageReflow;

import java.util.ArrayList;
import java.util.List;

/**
 * The text of one reflowed page: hit tests, text and rects, in reflow page space. Character
 * indexes are those of the page text; an end index of -1 means the page's last character.
 */
public class PDFReflowTextPage {

    private final PDFPageReflow reflow;

    public PDFReflowTextPage(PDFPageReflow reflow) {
        this.reflow = reflow;
    }

    public PDFPageReflow getReflow() {
        return reflow;
    }

    /** index clamped to the page's characters. */
    public int getStartCharIndex(int index) {
        return Math.max(0, Math.min(index, reflow.getCharCount() - 1));
    }

    /** index clamped to the page's characters; -1 (or past the end) gives the last one. */
    public int getEndCharIndex(int index) {
        int last = reflow.getCharCount() - 1;
        return index < 0 || index > last ? last : index;
    }

    /** The text from start to end, both included. */
    public String getText(int start, int end) {
        int count = reflow.getCharCount();
        int to = end < 0 ? count : Math.min(end + 1, count);
        int from = Math.max(0, Math.min(start, to));
        return reflow.getText().substring(from, to);
    }

    /** View (reflow view) to page space, for a page shown from character startIndex. */
    public Matrix getViewToPageMatrix(int startIndex) {
        Matrix m = new Matrix();
        m.setTranslate(-reflow.getOffsetX(), -reflow.getOffsetY() + reflow.getLineTop(startIndex));
        return m;
    }

    public Matrix getPageToViewMatrix(int startIndex) {
        Matrix m = new Matrix();
        m.setTranslate(reflow.getOffsetX(), reflow.getOffsetY() - reflow.getLineTop(startIndex));
        return m;
    }

    /**
     * The character under (x, y) in page space; with includeClose, the nearest one on the line
     * under y. -1 when none.
     */
    public int hitTestChar(float x, float y, boolean includeClose) {
        int best = -1;
        float bestDist = Float.MAX_VALUE;
        for (int i = 0; i < reflow.getCharCount(); i++) {
            RectF r = reflow.getCharRect(i);
            if (y < r.top || y >= r.bottom) {
                continue;
            }
            if (x >= r.left && x < r.right) {
                return i;
            }
            if (includeClose) {
                float d = Math.min(Math.abs(x - r.left), Math.abs(x - r.right));
                if (d < bestDist) {
                    bestDist = d;
                    best = i;
                }
            }
        }
        return best;
    }

    /** {first, last + 1} of the word under (x, y); null when no character is hit. */
    public int[] hitTestWord(float x, float y, boolean includeClose) {
        int c = hitTestChar(x, y, includeClose);
        if (c < 0) {
            return null;
        }
        String text = reflow.getText();
        int start = c;
        int end = c + 1;
        if (Character.isLetterOrDigit(text.charAt(c))) {
            while (start > 0 && Character.isLetterOrDigit(text.charAt(start - 1))) {
                start--;
            }
            while (end < text.length() && Character.isLetterOrDigit(text.charAt(end))) {
                end++;
            }
        }
        return new int[] {start, end};
    }

    /** One rect per line from start to end (both included), in page space. */
    public RectF[] getTextRects(int start, int end) {
        List<RectF> rects = new ArrayList<>();
        int last = getEndCharIndex(end);
        RectF line = null;
        for (int i = Math.max(0, start); i <= last; i++) {
            RectF r = reflow.getCharRect(i);
            if (r.width() <= 0) {
                continue;
            }
            if (line != null && line.top == r.top) {
                line.union(r);
            } else {
                line = new RectF(r);
                rects.add(line);
            }
        }
        return rects.toArray(new RectF[0]);
    }

    public void release() {
    }
}
