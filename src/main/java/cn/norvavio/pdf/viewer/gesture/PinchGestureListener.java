package cn.norvavio.pdf.viewer.gesture;

import android.view.GestureDetector;

/**
 * The plain gesture detector PinchGestureDetector feeds every event to. Scaling is measured from
 * the pointers themselves, so no tap or scroll here changes the scale.
 */
class PinchGestureListener extends GestureDetector.SimpleOnGestureListener {
    final PinchGestureDetector detector;

    PinchGestureListener(PinchGestureDetector detector) {
        this.detector = detector;
    }
}
