/*
 * Reader gesture handler installed while pictures are edited. Taps are hit-tested first against
 * the resize handles, then the rotation anchor, then the selection rectangle, and the chosen mode
 * is started on the PictureEditView. A double tap or long press selects the image under the finger
 * through the reader's hit tester. pressedIndex carries the tapped handle from the tap to the
 * following scrolls. Multi-touch scrolls, pinches and show-press all clear the selection.
 */
package cn.norvavio.pdf.editor.shell.picture;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import cn.norvavio.pdf.share.analytics.ShareTracker;
import cn.norvavio.pdf.viewer.gesture.GestureAdapter;
import cn.norvavio.pdf.viewer.gesture.PinchGestureDetector;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.controller.select.SelectionInfo;
import cn.norvavio.pdf.viewer.reader.pdfs.apps.PageTile;

/**
 * Gestures while pictures are edited. A tap picks a resize handle, the rotate anchor or the
 * selection body, the next drag (onScroll) changes it and the end of that touch (onUp) commits it.
 */
public class PictureGestureHandler extends GestureAdapter {
    private PDFRenderView renderView;
    private PictureEditView editor;
    private RectF tempRect = new RectF();
    /**
     * -1 means nothing pressed, 0 to n-1 is a resize handle and n is the rotation anchor, where n
     * is the handle count. It is reset in onUp.
     */
    private int pressedIndex = -1;

    public PictureGestureHandler(PDFRenderView render, PictureEditView editor) {
        this.renderView = render;
        this.editor = editor;
    }

    /**
     * The hit area is a square reaching three handle radii around each point, so a radius of 10
     * accepts taps within 30 px on each axis. The first matching handle wins, and handles take
     * precedence over the anchor.
     */
    private int findPressedHandle(float x, float y) {
        PointF[] points = editor.getHandlePoints();
        if (points == null)
            return -1;

        float r = editor.getHandleRadius() * 3;
        for (int i = 0; i < points.length; i++) {
            if (isPointInRange(x, y, points[i], r)) {
                return i;
            }
        }
        PointF rotate = editor.getAnchorPoint();
        if (rotate != null && isPointInRange(x, y, rotate, r)) {
            return points.length;
        }
        return -1;
    }

    /**
     * Returns the tile, the point in page coordinates and the image box. The result is null when
     * no image is hit or when no tile lies under the point.
     */
    private SelectionInfo hitSelection(float x, float y) {
        RectF imgBox = new RectF();
        if (renderView.getReadMgrExpand().getHitTester().hitImage(x, y, imgBox)) {
            PageTile tile = renderView.getReadMgrExpand().getHitTester().findTile(x, y);
            if (tile == null)
                return null;
            float[] points = renderView.getReadMgrExpand().getHitTester().toPagePoint(tile, x, y);
            return new SelectionInfo(tile, points, imgBox);
        }
        return null;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Multi-pointer taps are left to the default handling.
        if (e.getPointerCount() > 1) {
            return super.onSingleTapUp(e);
        }

        float x = e.getX();
        float y = e.getY();

        pressedIndex = findPressedHandle(x, y);
        if (pressedIndex >= 0) {
            // An index equal to the handle count can only come from the anchor, so it starts a
            // rotation.
            if (pressedIndex >= editor.getHandlePoints().length) {
                ShareTracker.getInstance().trackTouch(164);
                editor.beginRotation(true, x, y);
            } else {
                ShareTracker.getInstance().trackTouch(166);
                editor.startResize(true, pressedIndex);
            }
            return true;
        }
        RectF selectionRect = this.editor.getSelectionRect();
        if (selectionRect != null && selectionRect.contains(x, y)) {
            ShareTracker.getInstance().trackTouch(165);
            editor.startMove(true);
            return true;
        }
        // A tap outside every handle and the selection drops the selection.
        editor.clearSelection();
        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onLongPress(MotionEvent e) {
        // A long press selects in the same way as a double tap.
        return onDoubleTapEvent(e);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        SelectionInfo info = hitSelection(e.getX(), e.getY());
        editor.setSelection(info);
        return true;
    }

    @Override
    public boolean onUp(MotionEvent e) {
        pressedIndex = -1;
        // The non-short-circuit | makes commitPendingGesture run even when isActive is already
        // true, so a finished drag is always committed.
        return editor.isActive() | editor.commitPendingGesture();
    }

    @Override
    public boolean onShowPress(MotionEvent e) {
        editor.clearSelection();
        return super.onShowPress(e);
    }

    @Override
    public boolean onScale(PinchGestureDetector detector) {
        editor.clearSelection();
        return super.onScale(detector);
    }

    /**
     * Uses a square box, not a circle. With point (100,100) and radius 30, x and y from 70 up to
     * (but not including) 130 count, because RectF.contains excludes the right and bottom edges.
     */
    private boolean isPointInRange(float x, float y, PointF point, float grapRadius) {
        tempRect.set(point.x, point.y, point.x, point.y);
        tempRect.inset(-grapRadius, -grapRadius);
        return tempRect.contains(x, y);
    }

    @Override
    public boolean onScroll(MotionEvent mSelectedElement, MotionEvent e2, float velocityX, float velocityY) {
        // Edits follow single-pointer drags only. The first matching mode wins, in the order
        // rotate, move, resize.
        if (mSelectedElement.getPointerCount() <= 1 && e2.getPointerCount() <= 1) {
            if (editor.isRotating()) {
                // The angle is taken between the first event's position and the current one. The
                // int cast truncates toward zero, so 45.9 becomes 45.
                double degree = computeAngle(mSelectedElement.getX(), mSelectedElement.getY(), e2.getX(), e2.getY());
                editor.beginPointerGesture((int) degree, e2.getX(), e2.getY());
            } else if (editor.isMoving()) {
                editor.moveSelection(velocityX, velocityY);
            } else if (editor.isResizing()) {
                // Resizing needs the handle index kept from the tap; without one the drag is
                // ignored.
                if (pressedIndex >= 0)
                    editor.resizeSelection(pressedIndex, velocityX, velocityY);
            }
            return editor.isActive();
        }
        // A drag with more than one pointer cancels the selection and falls through to the default
        // scroll.
        editor.clearSelection();
        return super.onScroll(mSelectedElement, e2, velocityX, velocityY);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Flings are consumed while an edit is in progress.
        return editor.isActive();
    }

    // Signed angle in degrees swept around the selection centre from the first point to the second.
    private double computeAngle(float preX, float preY, float x, float y) {
        // Both vectors point from the touch points to the selection centre. Their dot product
        // divided by both lengths gives the cosine, which is clamped to [-1, 1] so that rounding
        // cannot push acos out of its domain. Example: centre (0,0), from (10,0) to (0,10): the
        // dot product is 0, so the angle is 90, and the cross value -100 is negative, so +90 is
        // returned.
        RectF rect = editor.getSelectionRect();
        float px = rect.centerX();
        float py = rect.centerY();

        float oax = px - preX;
        float oay = py - preY;
        float obx = px - x;
        float oby = py - y;
        float dot = oax * obx + oay * oby;
        double dis0 = Math.sqrt(oax * oax + oay * oay);
        double dis1 = Math.sqrt(obx * obx + oby * oby);
        double cosa = dot / (dis1 * dis0);

        cosa = Math.max(-1, cosa);
        cosa = Math.min(1, cosa);
        double angle = Math.acos(cosa);

        double cross = crossProductSign(oax, oay, x - px, y - py);
        if (cross < 0) {
            return Math.toDegrees(angle);
        } else
            return -Math.toDegrees(angle);
    }

    /**
     * Returns the truncated cross product, not just its sign. Values strictly between -1 and 1
     * become 0, which computeAngle treats as the negative direction.
     */
    private int crossProductSign(double x0, double y0, double x1, double y1) {
        return (int) (x0 * y1 - y0 * x1);
    }
}
