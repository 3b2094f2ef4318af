package cn.norvavio.pdf.viewer.reader.attached;

import android.view.MotionEvent;

/**
 * A view laid over the render view for the read mode (page button, scroll bar); the render view
 * offers it touches first and hears of its page moves through the read manager's listeners.
 */
public interface AttachedView {
    void dispose();

    /**
     * @return true when the touch was taken
     */
    boolean handleTouchEvent(MotionEvent event);

    /**
     * The page count or page changed outside of scrolling (pages inserted or deleted).
     */
    default void refreshIndicator() {
    }
}
