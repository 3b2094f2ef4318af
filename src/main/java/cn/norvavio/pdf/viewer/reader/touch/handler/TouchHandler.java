/*
 * Base for touch handlers identified by a fixed integer id, with abstract drawing, visibility,
 * enablement and touch callbacks.
 */
package cn.norvavio.pdf.viewer.reader.touch.handler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

public abstract class TouchHandler {
    private final int handlerId;

    public TouchHandler(int id) {
        handlerId = id;
    }

    /**
     * A leaf finds only itself; groups override this to search their children.
     */
    public TouchHandler getChildById(int id) {
        if (id == handlerId) {
            return this;
        }
        return null;
    }

    public abstract void setVisible(boolean visible);

    public abstract void draw(Canvas canvas, Rect rect);

    public abstract boolean isEnabled();

    public abstract boolean onTouchEvent(MotionEvent event);

    public abstract boolean onTouchDown(MotionEvent event);

    public abstract boolean isVisible();

    /**
     * By default there is no state to clear.
     */
    public void reset() {
    }

}
