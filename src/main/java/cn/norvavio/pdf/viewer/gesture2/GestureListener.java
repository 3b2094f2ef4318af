/*
 * Declares a gesture handler that takes raw down and up events and detector gestures (scroll,
 * fling, long press) and reports what they cause through the GestureCallback given to setCallback:
 * scroll, scale and rotate amounts, Quad matrix updates, drags, resets and item touches. It also
 * exposes a center point, a scaling flag and a PageTransform.
 */
package cn.norvavio.pdf.viewer.gesture2;

import android.graphics.PointF;
import android.view.MotionEvent;

public interface GestureListener {

    void setCallback(GestureCallback callback);

    boolean onDownEvent(MotionEvent event);

    boolean onUpEvent(MotionEvent event);

    PointF getCenter();

    boolean isScaling();

    PageTransform getPageTransform();

    boolean canScroll();

    boolean canFling();

    boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy);

    void onLongPress(MotionEvent ev);

    boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy);

    /**
     * The first seven methods are abstract, while the cursor, handle and drag methods default to
     * doing nothing, so an implementer overrides only those it uses.
     */
    interface GestureCallback {

        void onScrollBy(float distanceX, float distanceY);

        void onScaleBy(float scaleBy, float px, float py, float distance);

        void onMatrixUpdate(Quad matrix);

        void onDragMatrix(Quad matrix, MotionEvent event);

        void onItemTouch(Quad matrix, int action, MotionEvent ev);

        void onRotateBy(float degrees, float px, float py, float degrees1);

        void onMatrixReset(Quad matrix);

        /**
         * The cursor is put at (x, y), for the finger at (touchX, touchY).
         */
        default void onCursorStart(float x, float y, float touchX, float touchY) {
        }

        default void onCursorMove(float x, float y, float touchX, float touchY) {
        }

        default void onCursorEnd(float x, float y) {
        }

        /**
         * A selection handle (1 start, 2 end) is dragged; quad is the selection as it would be.
         */
        default void onHandleMove(Quad quad, int handle, MotionEvent event) {
        }

        default void onHandleRelease(Quad quad) {
        }

        /**
         * The selection is dragged to quad.
         */
        default void onDrag(Quad quad, MotionEvent event) {
        }

        default void onDragEnd(Quad quad) {
        }
    }
}
