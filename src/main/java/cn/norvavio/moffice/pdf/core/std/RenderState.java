/*
 * Holds the drawn region and a finished flag for a render that reports progress as it goes; the
 * render side calls updateBounds and setFinished, and each call notifies whichever listener is set
 * at that moment. The listener is read under the lock but called outside it, so a listener may
 * call getBounds without the lock being held across its callback.
 */
package cn.norvavio.moffice.pdf.core.std;

import android.graphics.RectF;

/**
 * Progress of a progressive render: the part of the bitmap drawn so far and whether the render
 * finished. Listeners hear about each update.
 */
public class RenderState {

    public interface Listener {
        void onUpdate(RenderState state);
    }

    private final RectF bounds = new RectF();
    private volatile boolean finished;
    private Listener listener;

    public RenderState() {
    }

    public RenderState(Listener listener) {
        this.listener = listener;
    }

    public synchronized void setListener(Listener listener) {
        this.listener = listener;
    }

    public void updateBounds(float left, float top, float right, float bottom) {
        Listener l;
        synchronized (this) {
            // Bounds and listener are read together under the lock, so the callback sees the rect
            // set by this call or a later one.
            bounds.set(left, top, right, bottom);
            l = listener;
        }
        if (l != null) {
            l.onUpdate(this);
        }
    }

    public synchronized RectF getBounds() {
        // Returns a copy, so callers cannot change the shared rect.
        return new RectF(bounds);
    }

    public void setFinished(boolean finished) {
        // finished is volatile, so it is written without the lock and isFinished sees it from
        // other threads.
        this.finished = finished;
        Listener l;
        synchronized (this) {
            l = listener;
        }
        if (l != null) {
            l.onUpdate(this);
        }
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public String toString() {
        return "RenderState bounds = " + bounds + " , finished = " + finished;
    }
}
