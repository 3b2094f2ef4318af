package cn.norvavio.pdf.viewer.common.gesture;

import android.view.MotionEvent;

/**
 * A view over the pages that may take a touch: true when the touch hit something of its own.
 */
public interface TouchHitListener {
    boolean onTouchHit(MotionEvent event);
}
