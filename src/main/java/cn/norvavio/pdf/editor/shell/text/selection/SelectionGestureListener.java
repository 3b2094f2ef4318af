/*
 * Turns touch gestures into text-selection edits for a controller through three modes: dragging a
 * start or end handle (activeHandle 1 or 2), dragging the whole selection (handleDragging), or
 * moving the cursor over text (selectionDragging). The first scroll of each press picks the mode
 * in beginGesture; later scrolls go to moveHandle, dragSelection or moveHandleTo, which report
 * through the callback. Handle and selection drags edit selectionState, a working copy of the
 * controller's selection, and a later down event ends the mode, reporting the final quad through
 * onHandleRelease or onDragEnd and resetting the copy.
 */
package cn.norvavio.pdf.editor.shell.text.selection;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import cn.norvavio.pdf.editor.manager.EditorManager;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.share.analytics.ShareTracker;
import cn.norvavio.pdf.viewer.gesture2.GestureListener;
import cn.norvavio.pdf.viewer.gesture2.GestureListener.GestureCallback;
import cn.norvavio.pdf.viewer.gesture2.PageTransform;
import cn.norvavio.pdf.viewer.gesture2.PdfViewHelper;
import cn.norvavio.pdf.viewer.gesture2.Quad;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import pdfs.apps.editores.appes.DebugCheck;
import pdfs.apps.pdfs.apps.editores.appes.PageTextRange;
import pdfs.apps.common.math.FloatCompare;

public class SelectionGestureListener implements GestureListener {

    /**
     * Density-scaled so a handle hit needs the same physical distance on every screen; at density
     * 3 it is 30 px.
     */
    private static final float touchSlop = 10 * ScreenInfo.getDensity();          // 句柄点击容差

    /**
     * 0 when no handle is dragged, 1 for the start (left edge) handle, 2 for the end (right edge)
     * handle, as hitHandle returns.
     */
    private int activeHandle;                               //正在拖动的编辑句柄,
    /**
     * Handle under the last up event, in the same 0/1/2 codes; getCenter falls back to it when no
     * handle is being dragged.
     */
    private int handleHit;                                  //点击的句柄位置
    private final PageTransform selectionState;             //拖动时的临时选择状态
    private PointF dragPoint = new PointF();                //句柄中心点位置坐标
    private GestureCallback listener;
    private boolean selectionDragging;
    private boolean handleDragging;
    private TextEditController host;
    /**
     * Whether beginGesture already ran for the current press; onDownEvent clears it so each press
     * picks its mode once.
     */
    private boolean scrolled = false;

    public SelectionGestureListener(TextEditController host) {
        this.host = host;
        selectionState = new PageTransform();
    }

    private void moveHandleTo(float x, float y) {
        Quad quad = new Quad();
        quad.set(this.host.getSelection().getQuad());  //复制选择四边形
        // The adjusted point, found with a 4 dp tolerance, becomes the cursor position and is
        // reported together with the raw touch.
        float[] top = quad.adjustPoint(x, y, 4 * ScreenInfo.getDensity());
        this.host.setCursor(top[0], top[1]);
        if (this.listener != null) {
            this.listener.onCursorMove(top[0], top[1], x, y);
        }
    }

    private void moveSelectionTo(float x, float y) {
        Quad quad = new Quad();
        quad.set(this.host.getSelection().getQuad());  //复制选择四边形
        // Same point adjustment as moveHandleTo, but only reports the start through onCursorStart;
        // the cursor itself is not set here.
        float[] top = quad.adjustPoint(x, y, 4 * ScreenInfo.getDensity());
        if (this.listener != null) {
            this.listener.onCursorStart(top[0], top[1], x, y);
        }
    }

    @Override
    public boolean onDownEvent(MotionEvent e) {
        //1、重置手势为默认动作
        handleHit = 0;
        dragPoint.set(0, 0);
        scrolled = false;

        //2、如果是固定状态，则松开句柄，并退出功能
        if (canFling() && selectionState.isFixed()) {
            releaseHandle();
        }

        //3、如果正在拖动选区，则提交现有四边形，并退出
        else if (handleDragging) {
            finishDragging();
        }

        //4、长按滚动，结束
        else if (selectionDragging) {
            selectionDragging = false;
            if (this.listener != null) {
                this.listener.onCursorEnd(e.getX(), e.getY());
            }
        } else {
            // Nothing was active, so the press is not consumed here.
            return false;
        }
        return true;
    }

    @Override
    public boolean onUpEvent(MotionEvent e) {
        // Kept for getCenter; a hit on either handle or inside the border quad marks the up as
        // consumed.
        handleHit = hitHandle(e.getX(), e.getY());
        if (handleHit != 0) {
            return true;
        }
        PageTransform state = this.host.getSelection();
        if (state != null) {
            return state.getBorderQuad().contains(e.getX(), e.getY());
        }
        return false;
    }

    @Override
    public PointF getCenter() {
        // Null when no handle is being dragged and none was hit at the last up.
        if (!canFling() && handleHit == 0) {
            return null;
        }
        // During a drag the midpoint comes from the moved working copy, otherwise from the current
        // selection; the same PointF is returned and overwritten each time.
        if (activeHandle == 1 || activeHandle == 2) {
            updateDragPoint(selectionState.getBorderQuad(), activeHandle);
        } else if (handleHit != 0) {
            updateDragPoint(this.host.getSelection().getBorderQuad(), handleHit);
        }
        return dragPoint;
    }

    @Override
    public boolean isScaling() {
        return selectionDragging;
    }

    @Override
    public PageTransform getPageTransform() {
        return selectionState;
    }

    @Override
    public boolean canScroll() {
        return handleDragging;
    }

    @Override
    public boolean canFling() {
        return activeHandle != 0;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Consumes the fling while any of the three modes is active.
        return canFling() || canScroll() || isScaling();
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // A long press starts a cursor drag only with no mode active, the controller in state 2
        // and the press inside the selection quad; the refresh runs whenever both guards pass.
        if (canScroll() || canFling() || isScaling()) {
            return;
        }
        if (host.getState() != 2) {
            return;
        }
        if (host.getSelection().getQuad().contains(e.getX(), e.getY())) {
            host.setCursor(e.getX(), e.getY());
            selectionDragging = true;
            moveSelectionTo(e.getX(), e.getY());
        }
        host.refresh();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // 点击后首次滑动，确定拖动对象
        if (!scrolled) {
            // Set before beginGesture so later scrolls of the same press skip mode selection even
            // when no mode was chosen.
            scrolled = true;
            beginGesture(e1, e2, distanceX, distanceY);
        }
        // 将滑动结果通知上层
        if (canFling()) {
            moveHandle(e2);
            return true;
        } else if (handleDragging) {
            dragSelection(e1, e2, distanceX, distanceY);
            return true;
        } else if (selectionDragging) {
            moveHandleTo(e2.getX(), e2.getY());
            return true;
        }
        return false;
    }

    private void beginGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // A mode already set, such as a cursor drag from onLongPress, is kept.
        if (canFling() || canScroll() || selectionDragging) {
            return;
        }
        if (host.getState() != 1) {
            // Outside state 1, a gesture starting on text becomes a cursor drag and skips the
            // handle checks.
            if (host.isOnText(e1.getX(), e1.getY())) {
                selectionDragging = true;
                moveSelectionTo(e1.getX(), e1.getY());
                return;
            }
        }
        // The working copy is taken before hit testing so a drag starts from the current
        // selection; hits are tested at e1, the press point.
        selectionState.copyFrom(host.getSelection());
        activeHandle = hitHandle(e1.getX(), e1.getY());

        //激活区域
        if (!canFling()) {
            if (host.getState() == 1) {
                // A whole-selection drag needs state 1 and no handle hit.
                handleDragging = hitSelection(e1.getX(), e1.getY());
            }
        }
        if (!canScroll() && !canFling()) {
            // With no mode chosen the working copy is discarded.
            selectionState.reset();
        }
    }

    private void moveHandle(MotionEvent e) {
        // This local host is the render view; the controller stays reachable as this.host.
        PDFRenderView host = EditorManager.getInstance().getEditor().getRenderView();
        float scale = host.getScrollMgr().getZoom();
        // Grows with zoom: at zoom 2 moveStart and moveEnd get 100.
        float slop = 50 * scale;
        PageTextRange item = PdfViewHelper.getItemAt(host, this.host.getPageIndex());
        if (item == null || item.getBounds() == null) {
            return;
        }
        RectF r = item.getBounds();
        float x = e.getX();
        float y = e.getY();
        // Clamps the finger into the page item's bounds; with left 50 and right 550, x 20 becomes
        // 50 and x 600 becomes 550.
        x = x < r.left ? r.left : (x > r.right ? r.right : x);
        y = y < r.top ? r.top : (y > r.bottom ? r.bottom : y);
        if (activeHandle == 1) {
            selectionState.moveStart(x, y, slop);
        } else if (activeHandle == 2) {
            selectionState.moveEnd(x, y, slop);
        }
        if (listener != null) {
            listener.onHandleMove(selectionState.getQuad(), activeHandle, e);
        }
    }

    public int hitHandle(float x, float y) {
        Quad quad = host.getSelection().getBorderQuad();
        // The left edge is tested first, so when both edges are within the slop the start handle
        // wins; each hit records event 127, including hits from onUpEvent.
        if (quad.hitLeftEdge(x, y, touchSlop)) {
            ShareTracker.getInstance().trackEvent(127);
            return 1;
        }
        if (quad.hitRightEdge(x, y, touchSlop)) {
            ShareTracker.getInstance().trackEvent(127);
            return 2;
        }
        return 0;
    }

    public boolean hitSelection(float x, float y) {
        PageTransform state = host.getSelection();
        boolean hit = state.contains(x, y);
        if (!hit) {
            // In state 1 a point on the border quad also counts; each hit records event 126.
            if (this.host.getState() == 1) {
                hit = state.getBorderQuad().contains(x, y);
            }
        }
        if (hit) {
            ShareTracker.getInstance().trackEvent(126);
        }
        return hit;
    }

    private void updateDragPoint(Quad quad, int activeHandle) {
        if (dragPoint == null) {
            return;
        }

        // Handle 1 sits at the middle of edge a–d, handle 2 at the middle of edge b–c; a at
        // (10,20) and d at (10,40) give (10,30). Other codes leave dragPoint as it was.
        if (activeHandle == 1) {
            dragPoint.x = (quad.a.x + quad.d.x) / 2;
            dragPoint.y = (quad.a.y + quad.d.y) / 2;
        } else if (activeHandle == 2) {
            dragPoint.x = (quad.b.x + quad.c.x) / 2;
            dragPoint.y = (quad.b.y + quad.c.y) / 2;
        }
    }

    private void finishDragging() {
        if (listener != null) {
            // Reporting comes before the reset, which clears the working copy and ends the
            // selection drag.
            listener.onDragEnd(selectionState.getQuad());
        }
        selectionState.reset();
        handleDragging = false;
    }

    @Override
    public void setCallback(GestureCallback callback) {
        listener = callback;
    }

    private void dragSelection(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (EditorManager.getInstance() == null || !EditorManager.getInstance().isEditorAvailable()) {
            return;
        }
        // GestureDetector's scroll distance is the previous position minus the current one, so it
        // is negated to get the finger's movement.
        float[] off = clampScroll(-distanceX, -distanceY);
        // A move fully blocked at the page edge gives a zero offset and no callback.
        if (FloatCompare.isEqual(off[0], 0) && FloatCompare.isEqual(off[1], 0)) {
            return;
        }
        selectionState.offset(off[0], off[1]);
        if (listener != null) {
            listener.onDrag(selectionState.getQuad(), e2);
        }
    }

    // 将选区偏移量限制在页面范围内
    private float[] clampScroll(float dx, float dy) {
        DebugCheck.check(selectionState);

        // No movement, or no page item below, yields a zero offset.
        if (FloatCompare.isEqual(dx, 0) && FloatCompare.isEqual(dy, 0)) {
            return new float[2];
        }

        PDFRenderView view = EditorManager.getInstance().getEditor().getRenderView();
        PageTextRange item = PdfViewHelper.getItemAt(view, host.getPageIndex());
        if (item == null) {
            return new float[2];
        }

        RectF current = selectionState.getQuad().getBounds();
        RectF limit = item.getBounds();

        // Keeps the quad's bounds inside the page bounds; with current.left 60, limit.left 50 and
        // dx -20 the quad would reach 40, so dx becomes -10. The low side is checked first, so at
        // most one side is corrected per axis.
        if (current.left + dx < limit.left) {
            dx = limit.left - current.left;
        } else if (current.right + dx > limit.right) {
            dx = limit.right - current.right;
        }

        if (current.top + dy < limit.top) {
            dy = limit.top - current.top;
        } else if (current.bottom + dy > limit.bottom) {
            dy = limit.bottom - current.bottom;
        }

        return new float[]{dx, dy};
    }

    private void releaseHandle() {
        if (this.listener != null) {
            // Reports the quad as it stands when the handle is let go, then clears the handle and
            // the working copy.
            this.listener.onHandleRelease(this.selectionState.getQuad());
        }

        activeHandle = 0;
        selectionState.reset();
    }
}
