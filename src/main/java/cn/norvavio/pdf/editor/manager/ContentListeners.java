package cn.norvavio.pdf.editor.manager;

import android.view.MotionEvent;

import cn.norvavio.pdf.viewer.common.gesture.TouchHitListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The views over the pages (the annotation view) that hear of touches on the pages and of size
 * and layout changes of the reader's content view.
 */
public class ContentListeners {
    private final List<TouchHitListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(TouchHitListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(TouchHitListener listener) {
        listeners.remove(listener);
    }

    public void clear() {
        listeners.clear();
    }

    /**
     * @return true when a listener took the touch; the later ones are not asked
     */
    public boolean dispatchTouchHit(MotionEvent event) {
        for (TouchHitListener listener : listeners) {
            if (listener.onTouchHit(event)) {
                return true;
            }
        }
        return false;
    }

    public void dispatchSizeChanged(int width, int height) {
        for (TouchHitListener listener : listeners) {
            listener.onSizeChanged(width, height);
        }
    }

    public void dispatchLayoutChanged(int width, int height) {
        for (TouchHitListener listener : listeners) {
            listener.onLayoutChanged(width, height);
        }
    }
}
