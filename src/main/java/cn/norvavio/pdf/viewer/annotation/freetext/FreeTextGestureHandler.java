/*
 * Turns touches on the focused free-text box into corner resizes and whole-box moves. A lift or
 * long press copies the editor's selection into a working copy and arms one mode: touchTarget for
 * a corner handle, which takes precedence, or dragging for the body. Later scroll events reshape
 * or translate that copy, with drags clamped to the page, and the painter outlines the copy
 * meanwhile. The next down event ends the gesture, reports the result through onMatrixReset or
 * onMatrixUpdate and resets the copy.
 */
package cn.norvavio.pdf.viewer.annotation.freetext;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.gesture2.GestureListener;
import cn.norvavio.pdf.viewer.gesture2.PageTransform;
import cn.norvavio.pdf.viewer.gesture2.PdfViewHelper;
import cn.norvavio.pdf.viewer.gesture2.Quad;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import pdfs.apps.common.math.FloatCompare;
import pdfs.apps.editores.appes.DebugCheck;
import pdfs.apps.pdfs.apps.editores.appes.PageTextRange;

public class FreeTextGestureHandler implements GestureListener {
    private FreeTextEditor editor;
    private GestureCallback listener;
    /**
     * Working copy edited during a gesture; reset whenever no gesture is armed or one ends.
     */
    private final PageTransform selection;

    // 此属性用于控制矩形框是否可以被拖动.
    private boolean dragging;
    // 0: no handle, 1: first corner handle, 2: second corner handle
    private int touchTarget;

    /**
     * 10 density-independent pixels expressed in screen pixels, computed once when the class
     * loads.
     */
    private static final float handleRadius = 10 * ScreenInfo.getDensity();

    public FreeTextGestureHandler(FreeTextEditor editor) {
        this.editor = editor;
        selection = new PageTransform();
    }


    @Override
    public boolean isScaling() {
        return false;
    }

    @Override
    public boolean onDownEvent(MotionEvent motionEvent) {

        // A held handle ends on the next down event when selection.getCenter() is true; otherwise
        // an armed drag is finished.
        if (canFling() && selection.getCenter()) {
            endTouch();
            return true;

        } else if (dragging) {
            return finishDrag();

        } else {
            return false;
        }
    }

    @Override
    public boolean onUpEvent(MotionEvent event) {
        // The working copy starts from the committed selection, so later scrolls edit it from
        // there.
        selection.copyFrom(editor.getSelection());
        touchTarget = hitTestHandle(event.getX(), event.getY());
        if (!canFling()) {
            // On a lift, a body drag is armed only in editor state 1 and only when no handle was
            // hit.
            if (editor.getState() == 1) {
                dragging = hitTestSelection(event.getX(), event.getY());
            }
        }

        if (!canFling() && !canScroll()) {
            selection.reset();
        }

        // true tells the caller a gesture is armed.
        return canFling() || canScroll();
    }

    @Override
    public PageTransform getPageTransform() {
        return selection;
    }

    @Override
    public PointF getCenter() {
        return null;
    }

    @Override
    public boolean canScroll() {
        return dragging;
    }

    @Override
    public boolean canFling() {
        return touchTarget != 0;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return editor.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        selection.copyFrom(editor.getSelection());
        // Unlike a lift, a long press can arm a body drag in any editor state.
        touchTarget = hitTestHandle(motionEvent.getX(), motionEvent.getY());
        if (canFling()) {
            return;
        }

        dragging = hitTestSelection(motionEvent.getX(), motionEvent.getY());
        if (canScroll()) {
            return;
        }

        if (!canFling() && !canScroll()) {
            selection.reset();
        }

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // A handle resize takes priority over a body drag.
        if (canFling()) {
            moveHandle(e2);
            return true;
        } else if (dragging) {
            dragSelection(e1, e2, distanceX, distanceY);
            return true;
        }
        return false;
    }

    @Override
    public void setCallback(GestureCallback listener) {
        this.listener = listener;
    }

    private void endTouch() {
        if (listener != null) {
            // The matrix is read before reset clears the copy.
            listener.onMatrixReset(selection.getPageMatrix());
        }
        touchTarget = 0;
        selection.reset();
    }

    private boolean finishDrag() {
        // An unchanged copy is dropped without a callback and the down event is not consumed.
        if (editor.getSelection().equals(selection)) {
            dragging = false;
            selection.reset();
            return false;
        }

        if (listener != null) {
            listener.onMatrixUpdate(selection.getPageMatrix());
        }
        dragging = false;
        selection.reset();
        return true;
    }

    private float[] clampOffset(float dx, float dy) {
        DebugCheck.assertValid(selection);
        // No movement, or no page item, gives a zero offset, which dragSelection skips.
        if (FloatCompare.isEqual(dx, 0f) && FloatCompare.isEqual(dy, 0f)) {
            return new float[2];
        }

        PDFRenderView view = AnnotationController.getInstance().getRenderView();
        PageTextRange item = PdfViewHelper.getItemAt(view, editor.getPageIndex());
        if (item == null) {
            return new float[2];
        }

        RectF quad = selection.getPageMatrix().bounds();
        RectF pageRect = item.getRect();
        // Each axis is clamped so the box's page bounds stay inside the page item rect. Example:
        // box left 20, page left 0 and dx -50 give dx -20, so the box stops at the edge.
        if (quad.left + dx < pageRect.left) {
            dx = pageRect.left - quad.left;

        } else if (quad.right + dx > pageRect.right) {
            dx = pageRect.right - quad.right;
        }

        if (quad.top + dy < pageRect.top) {
            dy = pageRect.top - quad.top;

        } else if (quad.bottom + dy > pageRect.bottom) {
            dy = pageRect.bottom - quad.bottom;
        }

        return new float[]{dx, dy};
    }

    private void dragSelection(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Android scroll distances are the previous position minus the current one, so they are
        // negated to get the finger's movement.
        float[] offset = clampOffset(-distanceX, -distanceY);
        if (FloatCompare.isEqual(offset[0], 0f) && FloatCompare.isEqual(offset[1], 0f)) {
            return;
        }

        dragging = true;
        selection.translate(offset[0], offset[1]);
        if (listener != null) {
            listener.onDragMatrix(selection.getPageMatrix(), e2);
        }
    }

    private void moveHandle(MotionEvent e2) {
        PDFRenderView renderView = AnnotationController.getInstance().getRenderView();
        float zoom = renderView.getReadMgr().getScale();

        // Third argument to preScale and postScale; it grows with the reader zoom, so zoom 2 gives
        // 100.
        float top = zoom * 50;

        PdfViewHelper.getItemAt(renderView, editor.getPageIndex());
        switch (touchTarget) {
            case 1:
                selection.preScale(e2.getX(), e2.getY(), top);
                break;

            case 2:
                selection.postScale(e2.getX(), e2.getY(), top);
                break;

            default:
                break;
        }

        if (listener != null) {
            listener.onItemTouch(selection.getPageMatrix(), touchTarget, e2);
        }
    }

    public int hitTestHandle(float pageX, float pageY) {
        Quad quad = editor.getSelection().getViewMatrix();

        // The first corner is tested first, so it wins when both corners are within handleRadius.
        if (quad.isNearFirst(pageX, pageY, handleRadius)) {
            return 1;

        }

        if (quad.isNearSecond(pageX, pageY, handleRadius)) {
            return 2;
        }

        return 0;
    }


    public boolean hitTestSelection(float pageX, float pageY) {
        PageTransform selection = editor.getSelection();
        // State 1 tests the view quad; other states ask the transform itself.
        if (editor.getState() == 1) {
            return selection.getViewMatrix().contains(pageX, pageY);
        } else {
            return selection.containsPoint(pageX, pageY);
        }
    }
}
