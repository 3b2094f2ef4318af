package cn.norvavio.pdf.viewer.base.gesture;

import cn.norvavio.pdf.viewer.gesture.GestureAdapter;

/**
 * Decides who gets the render view's gestures: a handler set by an editor sees them first; the
 * default handling (scroll, fling, taps) and the zoom handling (pinch, double tap) can each be
 * switched off.
 */
public class GestureDispatcher {

    /**
     * A part of the render view's own gesture handling that can be switched off.
     */
    public static class Handler {
        private boolean enabled = true;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    private final Handler defaultHandler = new Handler();
    private final Handler zoomHandler = new Handler();
    private GestureAdapter gestureHandler;

    public void setGestureHandler(GestureAdapter handler) {
        this.gestureHandler = handler;
    }

    /**
     * The editor's handler, or null.
     */
    public GestureAdapter getGestureHandler() {
        return gestureHandler;
    }

    public Handler getDefaultHandler() {
        return defaultHandler;
    }

    public Handler getZoomHandler() {
        return zoomHandler;
    }
}
