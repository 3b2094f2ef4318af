/*
 * Tracks a character range in the focused text of one page, keeps a list of on-screen quads for
 * that range, and lets the user drag start and end handles to change it. A selection begins with a
 * long press that maps the touch to a word range, or with selectAll. setSelection passes the range
 * to the editor object, rebuilds the quads and updates the input method. A touch down near a
 * handle arms a drag and sets suppressClick, so the onScroll calls that follow move one end of the
 * range and the next single tap is consumed. For range calls to the editor and for reported
 * ranges, the stored start index is lowered by one unless it is zero.
 */
package cn.norvavio.pdf.editor.shell.text.selection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.inputmethod.InputMethodManager;

import cn.norvavio.moffice.pdf.core.shared.pagecache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.RalvaLor;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.manager.EditorManager;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.viewer.util.RectMath;
import cn.norvavio.pdf.viewer.gesture2.ControlPoint;
import cn.norvavio.pdf.viewer.gesture2.PdfViewHelper;
import cn.norvavio.pdf.viewer.gesture2.Quad;
import cn.norvavio.pdf.viewer.gesture2.ScaleConstants;
import cn.norvavio.pdf.viewer.gesture2.TextSelector;
import cn.norvavio.pdf.viewer.gesture2.TouchPoint;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;

import pdfs.apps.pdfs.apps.editores.appes.PageTextRange;

import java.util.ArrayList;
import java.util.List;

public class TextSelection implements TextSelector {
    private final Quad startHandle = new Quad();
    private final Quad endHandle = new Quad();
    private final Path handlePath = new Path();
    private final Paint handlePaint = new Paint();
    private final Path linePath = new Path();
    private TextEditController host;
    /**
     * Both indices at -1 means there is no selection (see isEmpty).
     */
    private int startIndex;
    private int endIndex;
    /**
     * One list instance is reused for the whole object's life, and listeners receive this same
     * instance, so they see it cleared and then refilled.
     */
    private final List<ControlPoint> quads;
    private SelectionListener listener;
    private boolean selecting;
    /**
     * Screen coordinate of the dragged handle along the text direction. onTouchDown sets it to the
     * handle's centre and onScroll moves it by each scroll delta.
     */
    private float dragPosition;
    private RalvaLor ralvaLor;
    // 0: no handle, 1: start handle, 2: end handle
    private int activeHandle;
    /**
     * True while a handle drag is armed. isDraggingHandle reports it, and the next onSingleTap
     * consumes and resets it.
     */
    private boolean suppressClick;


    private final PDFRenderView renderView;

    /**
     * The editor object and render view come from singletons, so a document and an editor must
     * already be open when this is constructed.
     */
    public TextSelection(TextEditController host){
        this.host = host;
        this.ralvaLor = DocumentSession.getInstance().getDocument().getEditor();
        this.endIndex = this.startIndex = -1;
        this.quads = new ArrayList<>();
        this.renderView = EditorManager.getInstance().getEditor().getRenderView();
        handlePaint.setColor(renderView.getResources().getColor(R.color.pdf_focus_text_editor_border_color));
        handlePaint.setStyle(Paint.Style.FILL);
    }


    /**
     * An unchanged range returns early, so the editor and the input method are not called again.
     * For (-1, -1) the editor gets (-1, 0) and the quads are emptied. Otherwise the editor gets
     * start-1, or 0 when start is 0; for example (5, 9) becomes (4, 9). The input method is then
     * updated twice, with the last argument 0 and then 1.
     */
    public void setSelection(int start, int end) {
        if (startIndex == start && endIndex == end) {
            return;
        }

        startIndex = start;
        endIndex = end;

        PDFPage page = SharedPageCache.getInstance().obtainPage(host.getPageNum());

        if (start == -1 && end == -1) {
            ralvaLor.setSelection(page.getHandle(), -1, 0);
            clear();
        } else {
            ralvaLor.setSelection(page.getHandle(), start == 0 ? 0 : start - 1, end);
            refreshSelection();
        }

        InputMethodManager imm = (InputMethodManager) renderView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Because the test is start <= 0, a start of -1 passes through unchanged here, unlike
            // in the editor call.
            imm.updateSelection(renderView, start <= 0 ? start : start - 1, end, 0, 0);
            imm.updateSelection(renderView, start <= 0 ? start : start - 1, end, 0, 1);
        }
    }

    @Override
    public void onLongPress(float x, float y) {
        if (host.contains(x, y)) {
            selecting = selectAt(x, y);
        } else {
            selecting = false;
        }
    }

    @Override
    public boolean onSingleTap(float x, float y) {
        if (suppressClick) {
            suppressClick = false;
            return true;
        }
        return false;
    }

    @Override
    public void clear() {
        activeHandle = 0;
        selecting = false;
        endIndex = -1;
        startIndex = -1;
        notifyListener();
    }

    @Override
    public List<ControlPoint> getQuads() {
        return quads;
    }

    @Override
    public int[] getSelectionRange() {
        return new int[]{startIndex == 0 ? 0 : startIndex - 1, endIndex};
    }

    @Override
    public boolean isSelecting() {
        return selecting;
    }

    @Override
    public String getSelectedText() {
        PDFPage page = SharedPageCache.getInstance().obtainPage(host.getPageNum());
        return ralvaLor.getTextByRange(page.getHandle(), startIndex == 0 ? 0 : startIndex - 1, endIndex);
    }

    @Override
    public void selectAll() {
        PDFPage page = SharedPageCache.getInstance().obtainPage(host.getPageNum());
        setSelection(0, ralvaLor.getFocusCharCount(page.getHandle()));
        selecting = true;
    }

    @Override
    public boolean isEmpty() {
        return startIndex == -1 && endIndex == -1;
    }

    @Override
    public void cancelSelection() {
        setSelection(-1, -1);
    }

    @Override
    public void deleteSelection() {
        PDFPage page = SharedPageCache.getInstance().obtainPage(host.getPageNum());
        ralvaLor.setSelection(page.getHandle(), startIndex == 0 ? 0 : startIndex - 1, endIndex);
        // Sends key code 8 to the editor to remove the selected range
        ralvaLor.onKeyDown(page.getHandle(), 8);
    }


    /**
     * Builds a teardrop shape: a square corner at the origin, then a 270-degree arc of a circle of
     * HANDLE_RADIUS whose box starts at the origin. draw rotates it by 45 degrees and rebuilds it
     * on every frame.
     */
    private void buildHandlePath() {
        handlePath.reset();
        handlePath.moveTo(0, 0);
        handlePath.lineTo(ScaleConstants.HANDLE_RADIUS, 0);
        float rh = ScaleConstants.HANDLE_RADIUS;
        handlePath.arcTo(new RectF(0, 0, rh * 2, rh * 2), -90f, 270f);
        handlePath.close();
    }

    /**
     * Maps the screen point to page coordinates and asks the editor for the word's index pair.
     * Returns null when no page item is hit or when either index is negative.
     */
    private int[] hitTestIndices(float x, float y) {
        TouchPoint tp = PdfViewHelper.hitTest(EditorManager.getInstance().getEditor().getRenderView(), x, y);
        if (tp.item == null) {
            return null;
        }
        PDFPage page = SharedPageCache.getInstance().obtainPage(host.getPageNum());
        int[] index = new int[2];
        ralvaLor.getWordIndex(page, tp.mappedX, tp.mappedY, index);
        if (index[0] < 0 || index[1] < 0) {
            return null;
        }
        return index;
    }

    private boolean selectAt(float x, float y) {
        int[] index = hitTestIndices(x, y);
        if (index == null) {
            return false;
        }
        setSelection(index[0], index[1]);
        return true;
    }

    @Override
    public boolean isDraggingHandle() {
        return suppressClick;
    }

    @Override
    public void refresh() {
        if (!isEmpty()) {
            refreshSelection();
        }
    }

    /**
     * The start handle is a strip 5 units wide to the left of the first quad, with its outer
     * corners on the quad's extended top and bottom edges. For example, quad.a.x = 100 gives a
     * strip from x = 95 to x = 100.
     */
    private void layoutStartHandle(Quad quad) {
        // @formatter:off
        startHandle.b.x = quad.a.x;
        startHandle.b.y = quad.a.y;
        startHandle.a.x = startHandle.b.x-5;
        startHandle.a.y = quad.topEdgeY(startHandle.a.x);

        startHandle.c.x = quad.d.x;
        startHandle.c.y = quad.d.y;
        startHandle.d.x = startHandle.c.x - 5;
        startHandle.d.y = quad.bottomEdgeY(startHandle.d.x);
        // @formatter:on
    }

    /**
     * Mirrors layoutStartHandle: a strip 5 units wide to the right of the last quad, with corners
     * on that quad's extended edges.
     */
    private void layoutEndHandle(Quad quad) {
        endHandle.a.x = quad.b.x;
        endHandle.a.y = quad.b.y;
        endHandle.b.x = endHandle.a.x + 5;
        endHandle.b.y = quad.topEdgeY(endHandle.b.x);

        endHandle.d.x = quad.c.x;
        endHandle.d.y = quad.c.y;
        endHandle.c.x = endHandle.d.x + 5;
        endHandle.c.y = quad.bottomEdgeY(endHandle.c.x);
    }

    /**
     * The touch is compared with the left-centre of the first quad and the right-centre of the
     * last quad. The nearer end is chosen, but it stays armed only if isNearHandle also accepts
     * the touch; otherwise activeHandle goes back to 0.
     */
    @Override
    public boolean onTouchDown(float x, float y) {
        suppressClick = false;
        // suppressClick was just reset, so this returns false when there is no host text, no
        // active selection or no quads.
        if (host.isEmpty() || !selecting || quads.isEmpty()) {
            return suppressClick;
        }

        Quad start = quads.get(0).toQuad(renderView);
        Quad end = quads.get(quads.size() - 1).toQuad(renderView);

        float s2x = start.getBounds().left;
        float s2y = start.getBounds().centerY();

        float e2x = end.getBounds().right;
        float e2y = end.getBounds().centerY();

        double sbdd = RectMath.distance((double) x, (double) y, s2x, s2y);
        double ebdd = RectMath.distance((double) x, (double) y, e2x, e2y);

        // Pick the handle nearest to the touch point
        activeHandle = sbdd < ebdd ? 1 : 2;

        if (activeHandle == 1 && isNearHandle(start, x, y)) {
            // Vertical text is dragged along y and other text along x, so only that centre
            // coordinate is tracked.
            dragPosition = start.isVertical() ? start.getBounds().centerY() : start.getBounds().centerX();
            suppressClick = true;
        } else if (activeHandle == 2 && isNearHandle(end, x, y)) {
            dragPosition = end.isVertical() ? end.getBounds().centerY() : end.getBounds().centerX();
            suppressClick = true;
        } else {
            activeHandle = 0;
            suppressClick = false;
        }

        return suppressClick;
    }

    /**
     * Quads no wider than the touch radius times zoom are widened by that amount on each side. For
     * example, with a radius times zoom of 40, a 30-wide quad grows to 110. A hit is a touch
     * inside those bounds, or within that distance of a knob point centred HANDLE_RADIUS below the
     * quad's bottom.
     */
    private boolean isNearHandle(Quad quad, float x, float y) {
        float zoom = renderView.getScrollMgr().getZoom();
        RectF rect = quad.getBounds();
        float touchRadius = ScaleConstants.HANDLE_TOUCH_RADIUS;
        if (rect.width() <= touchRadius * zoom) {
            rect.inset(-touchRadius * zoom, 0);
        }
        float px = rect.centerX();
        float py = rect.bottom + ScaleConstants.HANDLE_RADIUS;
        double dd = RectMath.distance(px, py, x, y);
        return dd < ScaleConstants.HANDLE_TOUCH_RADIUS * zoom || rect.contains(x, y);
    }

    /**
     * Runs only while a handle drag is armed, so activeHandle is 1 or 2 here. The editor's focus
     * quad sets the text direction. For example, in horizontal text a dragPosition of 200 and an
     * s2x of 15 give 185; y follows the current pointer.
     */
    @Override
    public boolean onScroll(float s1x, float s1y, float s2x, float s2y) {
        if (quads.isEmpty() || !isDraggingHandle()) {
            return false;
        }

        PDFRenderView view = EditorManager.getInstance().getEditor().getRenderView();
        PageTextRange ptr = PdfViewHelper.getItemAt(view, host.getPageNum());
        if (ptr == null) {
            return false;
        }

        PDFPage page = SharedPageCache.getInstance().obtainPage(host.getPageNum());
        float[] fquad = ralvaLor.getFocusQuad(page);
        if (fquad == null) {
            return false;
        }

        Quad current = new Quad();
        current.set(PdfViewHelper.transformPoints(view, ptr, fquad));

        float ex, ey;
        if (current.isVertical()) {
            dragPosition -= s2y;
            ex = s1x;
            ey = dragPosition;
        } else {
            dragPosition -= s2x;
            ex = dragPosition;
            ey = s1y;
        }

        float zoom = EditorManager.getInstance().getEditor().getRenderView().getScrollMgr().getZoom();
        // The dragged point is projected onto the focus quad before the hit test, so the character
        // index is read along the text line.
        float[] ov = current.projectPoint(ex, ey, zoom);
        TouchPoint tp = PdfViewHelper.hitTest(renderView, ov[0], ov[1]);

        int index = ralvaLor.getCharIndexAtPos(page.getHandle(), tp.mappedX, tp.mappedY);
        // Handle 2 moves the end index and handle 1 moves the start index.
        int startIdx = activeHandle == 2 ? startIndex : index;
        int endIdx = activeHandle == 2 ? index : endIndex;
        // A move that would put start after end is ignored. Even then, the listener hears of the
        // handle move and the scroll is consumed.
        if (startIdx <= endIdx) {
            setSelection(startIdx, endIdx);
        }

        if (listener != null) {
            listener.onHandleMoved(ov[0], ov[1], s1x, s1y);
        }
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (quads == null || quads.isEmpty()) {
            return;
        }

        // Quads are filled at alpha 100, and the handles are drawn afterwards at full alpha.
        handlePaint.setAlpha(100);

        for (int i = 0; i < quads.size(); i++) {
            ControlPoint q = quads.get(i);

            Quad quad = q.toQuad(renderView);
            linePath.reset();
            linePath.moveTo(quad.a.x, quad.a.y);
            linePath.lineTo(quad.b.x, quad.b.y);
            linePath.lineTo(quad.c.x, quad.c.y);
            linePath.lineTo(quad.d.x, quad.d.y);

            canvas.drawPath(linePath, handlePaint);

            // The handle strips are laid out from the first and the last quad. With a single quad,
            // that quad is used for both.
            if (i == 0) {
                layoutStartHandle(quad);
            }

            if (i == quads.size() - 1) {
                layoutEndHandle(quad);
            }
        }

        handlePaint.setAlpha(255);
        buildHandlePath();

        canvas.save();
        // Each knob is placed at its strip's anchor x and bottom edge, then rotated so the square
        // corner points up toward the text.
        canvas.translate(startHandle.getAnchorX(), startHandle.getBounds().bottom);
        canvas.rotate(45);
        canvas.drawPath(handlePath, handlePaint);
        canvas.restore();

        canvas.save();
        canvas.translate(endHandle.getAnchorX(), endHandle.getBounds().bottom);
        canvas.rotate(45);
        canvas.drawPath(handlePath, handlePaint);
        canvas.restore();

        linePath.reset();
        startHandle.appendTo(linePath);
        canvas.drawPath(linePath, handlePaint);

        linePath.reset();
        endHandle.appendTo(linePath);
        canvas.drawPath(linePath, handlePaint);
    }

    @Override
    public RectF getBounds() {
        // The union starts from an empty rect, so an empty quad list gives all zeros.
        RectF rect = new RectF();
        for (ControlPoint p : quads) {
            Quad q = p.toQuad(renderView);
            rect.union(q.getBounds());
        }
        return rect;
    }

    @Override
    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Called before each rebuild, so listeners always see the empty list first.
     */
    private void notifyListener() {
        quads.clear();
        if (listener != null) {
            listener.onSelectionChanged(quads);
        }
    }

    /**
     * Adds one quad per index from startIndex to endIndex inclusive, skipping indices with no
     * quad. For example, 3..5 makes up to three getWordQuad calls. If the page has no item in
     * view, the list stays empty, but the listener is still notified.
     */
    private void refreshSelection() {
        notifyListener();

        PDFRenderView view = EditorManager.getInstance().getEditor().getRenderView();
        PDFPage page = SharedPageCache.getInstance().obtainPage(host.getPageNum());

        PageTextRange pageTextRange = PdfViewHelper.getItemAt(view, host.getPageNum());
        if (pageTextRange != null) {
            for (int i = startIndex; i <= endIndex; i++) {
                float[] quad = ralvaLor.getWordQuad(page, i);
                if (quad != null) {
                    ControlPoint point = new ControlPoint(host.getPageNum(), quad);
                    quads.add(point);
                }
            }
        }

        if (listener != null) {
            listener.onSelectionChanged(quads);
        }
    }
}
