/*
 * Keeps one rect per layer id and, each time a layer is set or removed, rebuilds the window rect
 * and the draw rect from layers 0, 3 and 4, telling listeners only when the draw rect really
 * moved. One shared instance comes from getInstance; onDetach empties regions and listeners and
 * drops the instance, so the next getInstance builds a fresh one. The getters hand out the live
 * fields that update rewrites in place.
 */
package cn.norvavio.pdf.viewer.reader.controller.drawwindow;

import android.graphics.RectF;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;

/**
 * Tracks the reader window and the bars laid over it. Layer 0 is the whole window, 3 the top bar
 * and 4 the bottom bar; the draw rect is the window less the bars, the part where pages are not
 * covered.
 */
public class DrawWindowController extends ReaderComponent {
    public static final int LAYER_WINDOW = 0;
    public static final int LAYER_TOP_BAR = 3;
    public static final int LAYER_BOTTOM_BAR = 4;

    private static DrawWindowController instance;

    private final SparseArray<RectF> regions = new SparseArray<>();
    private final List<DrawWindowListener> listeners = new ArrayList<>();
    private final RectF windowRect = new RectF();
    private final RectF drawRect = new RectF();
    private final RectF oldDrawRect = new RectF();

    public static synchronized DrawWindowController getInstance() {
        if (instance == null) {
            instance = new DrawWindowController();
        }
        return instance;
    }

    public void addListener(DrawWindowListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DrawWindowListener listener) {
        listeners.remove(listener);
    }

    /**
     * Stores a copy of rect for the layer; a null rect removes the layer.
     */
    public void setDrawRegion(int layerId, RectF rect) {
        if (rect == null) {
            regions.remove(layerId);
        } else {
            RectF region = regions.get(layerId);
            if (region == null) {
                // The rect is copied, so later changes to the caller's rect do not reach this
                // layer.
                regions.put(layerId, new RectF(rect));
            } else {
                region.set(rect);
            }
        }
        update();
    }

    private void update() {
        RectF window = regions.get(LAYER_WINDOW);
        // Until layer 0 is set nothing is computed and no listener is called, whatever bars are
        // stored.
        if (window == null) {
            return;
        }
        windowRect.set(window);
        // The old draw rect is saved before the rebuild so listeners get both old and new.
        oldDrawRect.set(drawRect);
        drawRect.set(window);
        RectF top = regions.get(LAYER_TOP_BAR);
        // A bar trims the rect only if its edge lies strictly inside it: window 0..1000 with a top
        // bar ending at 120 gives top 120; a bar ending at 0 or 1000 is ignored.
        if (top != null && top.bottom > drawRect.top && top.bottom < drawRect.bottom) {
            drawRect.top = top.bottom;
        }
        RectF bottom = regions.get(LAYER_BOTTOM_BAR);
        // This compares against drawRect.top, which the top bar may already have raised.
        if (bottom != null && bottom.top < drawRect.bottom && bottom.top > drawRect.top) {
            drawRect.bottom = bottom.top;
        }
        if (!oldDrawRect.equals(drawRect)) {
            // Iterating over a copy lets a listener add or remove listeners while being told.
            for (DrawWindowListener listener : new ArrayList<>(listeners)) {
                // The width is the whole window's, cut to an int, not the draw rect's.
                listener.onWindowChanged((int) windowRect.width(), oldDrawRect, drawRect);
            }
        }
    }

    public RectF getWindowRect() {
        return windowRect;
    }

    public RectF getViewRect() {
        return windowRect;
    }

    public RectF getDrawRect() {
        return drawRect;
    }

    public RectF getVisibleRect() {
        return drawRect;
    }

    @Override
    protected void onDetach() {
        regions.clear();
        listeners.clear();
        instance = null;
    }
}
