package cn.norvavio.pdf.viewer.reader.decor.selection;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import cn.norvavio.moffice.pdf.core.search.PDFPageSearch;
import cn.norvavio.moffice.pdf.core.select.Selection;
import cn.norvavio.moffice.pdf.core.select.TextPosition;
import cn.norvavio.moffice.pdf.core.shared.pagecache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.layer.RenderLayer;
import cn.norvavio.pdf.viewer.reader.pdfs.apps.PageTile;

/**
 * The text selected on a page (the document's Selection), drawn over the page as translucent
 * boxes. Also imported as reader.controller.select.TextSelection and
 * reader.document.selection.TextSelection.
 */
public class TextSelection implements RenderLayer {

    /**
     * Told whenever the selection is set or cleared.
     */
    public interface OnChangeListener {
        void onChange();
    }

    private final PDFRenderView renderView;
    private final Paint paint = new Paint();
    private OnChangeListener listener;

    public TextSelection(PDFRenderView renderView) {
        this.renderView = renderView;
        paint.setColor(Color.argb(0x55, 0x33, 0x99, 0xFF));
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    private static Selection selection() {
        PDFDocument document = DocumentSession.getInstance().getDocument();
        return document == null ? null : document.getSelection();
    }

    /**
     * Selects from start to end, both included; both lie on one page.
     */
    public void selectRange(TextPosition start, TextPosition end) {
        Selection selection = selection();
        if (selection != null) {
            selection.set(start, end);
            changed();
        }
    }

    public boolean hasSelection() {
        Selection selection = selection();
        return selection != null && !selection.isEmpty();
    }

    public TextPosition getSelectionStart() {
        Selection selection = selection();
        return selection == null ? null : selection.getStart();
    }

    public TextPosition getSelectionEnd() {
        Selection selection = selection();
        return selection == null ? null : selection.getEnd();
    }

    /**
     * The same as getSelectionStart.
     */
    public TextPosition getStart() {
        return getSelectionStart();
    }

    /**
     * The same as getSelectionEnd.
     */
    public TextPosition getEnd() {
        return getSelectionEnd();
    }

    /**
     * The selected text, or "" with nothing selected.
     */
    public String getSelectedText() {
        Selection selection = selection();
        if (selection == null || selection.isEmpty()) {
            return "";
        }
        String text = selection.getText(selection.getStart(), selection.getEnd());
        return text == null ? "" : text;
    }

    public void clearSelection() {
        Selection selection = selection();
        if (selection != null && !selection.isEmpty()) {
            selection.clear();
            changed();
        }
    }

    /**
     * The same as clearSelection.
     */
    public void clear() {
        clearSelection();
    }

    /**
     * The selection's page number (1-based, as annotations take it), or 0 with nothing selected.
     */
    public int getPageIndex() {
        TextPosition start = getSelectionStart();
        return start == null ? 0 : start.getPage();
    }

    /**
     * The selected characters' boxes in PDF page space (y up), one rect per line.
     */
    public List<RectF> getLineRects() {
        List<RectF> lines = new ArrayList<>();
        TextPosition start = getSelectionStart();
        TextPosition end = getSelectionEnd();
        if (start == null || end == null) {
            return lines;
        }
        PDFPageSearch search = SharedPageCache.getInstance().getSearch(start.getPage());
        if (search == null) {
            return lines;
        }
        float[] boxes;
        try {
            boxes = search.getCharBoxes();
        } finally {
            search.dispose();
        }
        int from = start.getStartIndex() + start.getCharIndex();
        int to = end.getPage() == start.getPage() ? end.getStartIndex() + end.getCharIndex() : boxes.length / 4 - 1;
        RectF line = null;
        for (int i = Math.max(0, from); i <= to && i * 4 + 3 < boxes.length; i++) {
            float l = boxes[i * 4];
            if (Float.isNaN(l)) {
                continue;
            }
            RectF box = new RectF(Math.min(l, boxes[i * 4 + 2]), Math.min(boxes[i * 4 + 1], boxes[i * 4 + 3]),
                    Math.max(l, boxes[i * 4 + 2]), Math.max(boxes[i * 4 + 1], boxes[i * 4 + 3]));
            // A box whose vertical middle lies within the current line's height joins it.
            if (line != null && box.centerY() >= line.top && box.centerY() <= line.bottom) {
                line.union(box);
            } else {
                line = box;
                lines.add(line);
            }
        }
        return lines;
    }

    /**
     * The same as getLineRects: the rects text markup keeps.
     */
    public List<RectF> getRects() {
        return getLineRects();
    }

    /**
     * The same as getLineRects.
     */
    public List<RectF> getSelectedRects() {
        return getLineRects();
    }

    /**
     * The character at the view point (the nearest one on its page, within a line's height), or
     * null off the pages or away from any text.
     */
    public TextPosition findPosition(float viewX, float viewY) {
        if (renderView == null) {
            return null;
        }
        PageTile tile = renderView.getReadMgr().getTileAt(viewX, viewY);
        PDFPage page = tile == null ? null : SharedPageCache.getInstance().obtainPage(tile.pageNumber);
        if (page == null) {
            return null;
        }
        float[] point = renderView.getReadMgr().toPagePoint(tile, viewX, viewY);
        Matrix inverse = page.getInverseMatrix();
        if (inverse != null) {
            inverse.mapPoints(point);
        }
        PDFPageSearch search = SharedPageCache.getInstance().getSearch(tile.pageNumber);
        if (search == null) {
            return null;
        }
        float[] boxes;
        try {
            boxes = search.getCharBoxes();
        } finally {
            search.dispose();
        }
        int best = -1;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i * 4 + 3 < boxes.length; i++) {
            float l = boxes[i * 4];
            if (Float.isNaN(l)) {
                continue;
            }
            float left = Math.min(l, boxes[i * 4 + 2]);
            float right = Math.max(l, boxes[i * 4 + 2]);
            float bottom = Math.min(boxes[i * 4 + 1], boxes[i * 4 + 3]);
            float top = Math.max(boxes[i * 4 + 1], boxes[i * 4 + 3]);
            float height = Math.max(1f, top - bottom);
            float dx = point[0] < left ? left - point[0] : point[0] > right ? point[0] - right : 0;
            float dy = point[1] < bottom ? bottom - point[1] : point[1] > top ? point[1] - top : 0;
            if (dy > height) {
                continue;
            }
            float distance = dx + dy * 4;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best < 0 ? null : new TextPosition(tile.pageNumber, 0, best);
    }

    /**
     * Hides the selection; the same as clearSelection.
     */
    public void hide() {
        clearSelection();
    }

    /**
     * The quad points of the selected lines (PDF page space), eight values per line in the order
     * annotations keep them: upper left, upper right, lower left, lower right.
     */
    public float[] getQuadPoints() {
        List<RectF> lines = getLineRects();
        float[] quads = new float[lines.size() * 8];
        for (int i = 0; i < lines.size(); i++) {
            RectF r = lines.get(i);
            int k = i * 8;
            quads[k] = r.left;
            quads[k + 1] = r.bottom;
            quads[k + 2] = r.right;
            quads[k + 3] = r.bottom;
            quads[k + 4] = r.left;
            quads[k + 5] = r.top;
            quads[k + 6] = r.right;
            quads[k + 7] = r.top;
        }
        return quads;
    }

    /**
     * The selected lines as view rects.
     */
    private List<RectF> getViewRects() {
        List<RectF> rects = new ArrayList<>();
        int pageNum = getPageIndex();
        PDFPage page = pageNum > 0 ? SharedPageCache.getInstance().obtainPage(pageNum) : null;
        Matrix display = page == null ? null : page.getDisplayMatrix();
        if (display == null || renderView == null) {
            return rects;
        }
        for (RectF line : getLineRects()) {
            RectF rect = new RectF(line);
            display.mapRect(rect);
            RectF view = renderView.getReadMgr().mapToViewRect(pageNum, rect);
            if (view != null) {
                rects.add(view);
            }
        }
        return rects;
    }

    /**
     * The selection's bounds in the view; empty with nothing selected.
     */
    public RectF getSelectionRect() {
        RectF bounds = new RectF();
        for (RectF rect : getViewRects()) {
            bounds.union(rect);
        }
        return bounds;
    }

    @Override
    public void draw(Canvas canvas, Rect dirty) {
        if (!hasSelection()) {
            return;
        }
        for (RectF rect : getViewRects()) {
            canvas.drawRect(rect, paint);
        }
    }

    private void changed() {
        if (renderView != null) {
            renderView.requestRedraw();
        }
        if (listener != null) {
            listener.onChange();
        }
    }

    public void dispose() {
        listener = null;
    }
}
