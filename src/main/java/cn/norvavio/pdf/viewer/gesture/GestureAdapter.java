/*
 * Supplies a do-nothing base for gesture callbacks. Every handler returns false, so a subclass
 * overrides only the events it acts on and leaves the rest reported as unconsumed. The handlers
 * cover taps, presses, scrolls, flings, context clicks, the end of a touch and the three pinch
 * phases that PinchGestureDetector drives.
 */
package cn.norvavio.pdf.viewer.gesture;

import android.view.MotionEvent;

public class GestureAdapter {
    public GestureAdapter() {
    }

    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    /**
     * The pinch callbacks receive the detector itself, so an override can read getScaleFactor,
     * getFocusX and getFocusY while handling the phase.
     */
    public boolean onScaleBegin(PinchGestureDetector detector) {
        return false;
    }

    public boolean onShowPress(MotionEvent motionEvent) {
        return false;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public boolean onScale(PinchGestureDetector detector) {
        return false;
    }

    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    public boolean onScaleEnd(PinchGestureDetector detector) {
        return false;
    }

    public boolean onLongPress(MotionEvent motionEvent) {
        return false;
    }

    public boolean onDoubleTap(MotionEvent motionEvent) {
        return false;
    }

    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return false;
    }

    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        return false;
    }

    public boolean onContextClick(MotionEvent motionEvent) {
        return false;
    }

    /**
     * The touch ended (up or cancel).
     */
    public boolean onUp(MotionEvent motionEvent) {
        return false;
    }
}
