package cn.norvavio.moffice.pdf.core.reflow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.search.PDFPageSearch;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import pdfs.apps.pdfs.apps.editores.appes.PageAnnotations;

import java.util.ArrayList;
import java.util.List;

/**
 * One page's text laid out again in lines of the reflow width. Character boxes are in reflow page
 * space (y down, origin at the page's top left); setOffset places the page in the reflow view.
 */
public class PDFPageReflow {

    private final String text;
    private final float[] charRects;
    /** First character of each line, plus the text length at the end. */
    private final int[] lineStarts;
    private final float lineHeight;
    private final float width;
    private final float height;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float offsetX;
    private float offsetY;

    private PDFPageReflow(String text, ReflowSource.Settings settings) {
        this.text = text;
        this.width = settings.width;
        paint.setTextSize(settings.textSize);
        float margin = settings.textSize;
        lineHeight = settings.textSize * 1.5f;
        int n = text.length();
        float[] widths = new float[n];
        paint.getTextWidths(text, widths);
        charRects = new float[n * 4];
        List<Integer> starts = new ArrayList<>();
        starts.add(0);
        float x = margin;
        int lineStart = 0;
        int lastSpace = -1;
        for (int i = 0; i < n; i++) {
            char c = text.charAt(i);
            boolean newline = c == '\n';
            if (!newline && x + widths[i] > width - margin && i > lineStart) {
                // Wraps after the last space of the line, or here when the line has none.
                int breakAt = lastSpace >= lineStart ? lastSpace + 1 : i;
                lineStart = breakAt;
                starts.add(breakAt);
                x = margin;
                for (int k = breakAt; k < i; k++) {
                    placeChar(k, x, starts.size() - 1, widths[k]);
                    x += widths[k];
                }
                lastSpace = -1;
            }
            placeChar(i, x, starts.size() - 1, newline ? 0 : widths[i]);
            x += newline ? 0 : widths[i];
            if (c == ' ') {
                lastSpace = i;
            }
            if (newline && i + 1 < n) {
                lineStart = i + 1;
                starts.add(lineStart);
                x = margin;
            }
        }
        starts.add(n);
        lineStarts = new int[starts.size()];
        for (int i = 0; i < lineStarts.length; i++) {
            lineStarts[i] = starts.get(i);
        }
        height = (lineStarts.length - 1) * lineHeight + 2 * margin;
    }

    private void placeChar(int i, float x, int line, float w) {
        float top = paint.getTextSize() + line * lineHeight;
        charRects[i * 4] = x;
        charRects[i * 4 + 1] = top;
        charRects[i * 4 + 2] = x + w;
        charRects[i * 4 + 3] = top + lineHeight;
    }

    /**
     * Lays out the text of page pageNum (1-based) read through the page's search; an empty reflow
     * when the page cannot be read.
     */
    public static PDFPageReflow create(PDFDocument document, int pageNum, ReflowSource.Settings settings) {
        String text = "";
        PDFPage page = document == null ? null : document.getPage(pageNum);
        if (page != null) {
            PDFPageSearch search = page.createPageSearch();
            try {
                text = search.getPageText().replace("\r\n", "\n").replace('\r', '\n');
            } finally {
                search.dispose();
            }
        }
        return new PDFPageReflow(text, settings);
    }

    /**
     * Places the page in the reflow view. In reverse layout the page offset is x, else y.
     */
    public void setOffset(float x, float y, boolean reverse) {
        offsetX = x;
        offsetY = y;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public String getText() {
        return text;
    }

    public int getCharCount() {
        return text.length();
    }

    /** The box of character index in reflow page space. */
    public RectF getCharRect(int index) {
        return new RectF(charRects[index * 4], charRects[index * 4 + 1], charRects[index * 4 + 2],
                charRects[index * 4 + 3]);
    }

    /** Top of the line holding character index, in reflow page space; 0 past the text. */
    public float getLineTop(int index) {
        if (index <= 0 || index >= text.length()) {
            return 0;
        }
        return charRects[index * 4 + 1] - paint.getTextSize();
    }

    /** The page's box in the reflow view, in reflow pixels. */
    public Rect getBounds() {
        return new Rect((int) offsetX, (int) offsetY, (int) (offsetX + width), (int) (offsetY + height));
    }

    /**
     * Draws the lines from the one holding startIndex into bounds (the page's box on the canvas),
     * on the page colour of annotations.
     */
    public void draw(Canvas canvas, int startIndex, PageAnnotations annotations, Rect bounds) {
        float scale = bounds.width() / width;
        float shift = getLineTop(startIndex);
        canvas.save();
        canvas.clipRect(bounds);
        if (annotations != null) {
            canvas.drawColor(annotations.getColor());
        }
        paint.setColor(annotations != null && annotations.isNight() ? Color.LTGRAY : Color.BLACK);
        canvas.translate(bounds.left, bounds.top);
        canvas.scale(scale, scale);
        canvas.translate(0, -shift);
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int line = 0; line + 1 < lineStarts.length; line++) {
            int from = lineStarts[line];
            int to = lineStarts[line + 1];
            if (to <= from || to <= startIndex) {
                continue;
            }
            String s = text.substring(from, to).replace("\n", "");
            float baseline = charRects[from * 4 + 1] + (lineHeight - (fm.descent - fm.ascent)) / 2 - fm.ascent;
            canvas.drawText(s, charRects[from * 4], baseline, paint);
        }
        canvas.restore();
    }

    public void release() {
    }
}
