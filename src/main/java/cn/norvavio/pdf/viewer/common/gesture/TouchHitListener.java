package cn.norvavio.pdf.viewer.common.gesture;

import android.view.MotionEvent;

/**
 * A view over the pages that may take a touch: true when the touch hit something of its own. It
 * also hears of the size and layout changes of the reader's content view.
 */
public interface TouchHitListener {
    boolean onTouchHit(MotionEvent event);

    void onSizeChanged(int width, int height);

    void onLayoutChanged(int width, int height);
}
