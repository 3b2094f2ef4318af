/*
 * Lazily created singleton that holds three rectangles: the float viewport, the integer viewport
 * and the page rectangle. Each setter compares the new edges with the stored ones and does nothing
 * on a match. On a change it copies the old value into a scratch rectangle, updates the stored one
 * and notifies one listener list. The page rectangle is fed from DrawWindowController through
 * OwnerRectCallback. onDetach drops the instance, so the next getInstance builds a fresh one.
 */
package cn.norvavio.pdf.viewer.reader;

import android.graphics.Rect;
import android.graphics.RectF;

import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;
import cn.norvavio.pdf.viewer.reader.controller.drawwindow.DrawWindowController;
import cn.norvavio.pdf.viewer.reader.controller.drawwindow.DrawWindowListener;

import java.util.Iterator;
import java.util.Vector;

public class ReaderRectManager extends ReaderComponent implements ViewRectListener, RectFChangeListener, RectChangeListener, RectFUpdateListener {
    private static ReaderRectManager instance;
    /**
     * The getters below return these live objects, so a caller that mutates one changes the stored
     * state without notifying anyone.
     */
    private RectF boundsF = new RectF();
    private RectF viewportF = new RectF();
    private Rect viewportRect = new Rect();
    private RectF pageRectF = new RectF();
    //store Viewport old rect
    private Rect oldViewportRect = new Rect();
    /**
     * Shared by setPageRectF and setViewport as the old value passed to listeners; the next set
     * call overwrites it, so a listener must copy it to keep it.
     */
    private RectF oldRectF = new RectF();
    private Vector<ViewRectListener> viewRectListeners = new Vector<>();
    private Vector<RectFChangeListener> rectFChangeListeners = new Vector<>();
    private Vector<RectChangeListener> rectChangeListeners = new Vector<>();
    private Vector<RectFUpdateListener> rectFUpdateListeners = new Vector<>();
    private DrawWindowListener drawWindowCallback = new OwnerRectCallback(this);

    private ReaderRectManager() {
        // Starts as the full screen at the origin, before any view size is known.
        this.viewportF.set(0.0f, 0.0f, ScreenInfo.getScreenWidth(), ScreenInfo.getScreenHeight());
        DrawWindowController.getInstance().addListener(this.drawWindowCallback);
    }

    public static synchronized ReaderRectManager getInstance() {
        ReaderRectManager readerRectManager;
        synchronized (ReaderRectManager.class) {
            if (instance == null) {
                instance = new ReaderRectManager();
            }
            readerRectManager = instance;
        }
        return readerRectManager;
    }

    @Override
    public void onRectChanged(Rect oldRect, Rect newRect) {
        // Adding or removing a listener of this list while it is being notified makes the iterator
        // throw ConcurrentModificationException.
        Iterator<RectChangeListener> it = this.rectChangeListeners.iterator();
        while (it.hasNext()) {
            it.next().onRectChanged(oldRect, newRect);
        }
    }

    @Override
    public void onRectFUpdated(RectF oldRectF, RectF newRectF) {
        Iterator<RectFUpdateListener> it = this.rectFUpdateListeners.iterator();
        while (it.hasNext()) {
            it.next().onRectFUpdated(oldRectF, newRectF);
        }
    }

    @Override
    public void onRectFChanged(RectF oldRectF, RectF newRectF) {
        Iterator<RectFChangeListener> it = this.rectFChangeListeners.iterator();
        while (it.hasNext()) {
            it.next().onRectFChanged(oldRectF, newRectF);
        }
    }

    /**
     * Notifies the RectFUpdateListener list; setting (0,0,100,200) when that is already stored,
     * within 1e-6 per edge, sends nothing.
     */
    public void setPageRectF(float left, float top, float right, float bottom) {
        if (!rectFEquals(this.pageRectF, left, top, right, bottom)) {
            this.oldRectF.set(this.pageRectF);
            this.pageRectF.set(left, top, right, bottom);
            onRectFUpdated(this.oldRectF, this.pageRectF);
        }
    }

    public RectF getPageRectF() {
        return this.pageRectF;
    }

    public void addRectChangeListener(RectChangeListener rectChangeListener) {
        this.rectChangeListeners.add(rectChangeListener);
    }

    public void removeRectChangeListener(RectChangeListener rectChangeListener) {
        this.rectChangeListeners.remove(rectChangeListener);
    }

    public void addRectFChangeListener(RectFChangeListener rectFChangeListener) {
        this.rectFChangeListeners.add(rectFChangeListener);
    }

    public void removeRectFChangeListener(RectFChangeListener rectFChangeListener) {
        this.rectFChangeListeners.remove(rectFChangeListener);
    }

    public RectF getViewport() {
        return this.viewportF;
    }

    /**
     * The part of the render view the pages are seen in; the same as getViewport.
     */
    public RectF getVisibleRect() {
        return getViewport();
    }

    public Rect getViewportRect() {
        return this.viewportRect;
    }

    /**
     * Notifies the RectFChangeListener list, not the update list used for the page rectangle.
     */
    public void setViewport(float left, float top, float right, float bottom) {
        if (!rectFEquals(this.viewportF, left, top, right, bottom)) {
            this.oldRectF.set(this.viewportF);
            this.viewportF.set(left, top, right, bottom);
            onRectFChanged(this.oldRectF, this.viewportF);
        }
    }

    /**
     * Keeps the top-left corner and notifies no one: a viewport at (10,20) given 300x400 becomes
     * (10,20,310,420).
     */
    public void setViewportSize(int width, int height) {
        this.viewportF.set(this.viewportF.left, this.viewportF.top, this.viewportF.left + width, this.viewportF.top + height);
    }

    /**
     * Notifies the RectChangeListener list; integer edges are compared exactly.
     */
    public void setViewportRect(int left, int top, int right, int bottom) {
        if (!rectEquals(this.viewportRect, left, top, right, bottom)) {
            this.oldViewportRect.set(this.viewportRect);
            this.viewportRect.set(left, top, right, bottom);
            onRectChanged(this.oldViewportRect, this.viewportRect);
        }
    }

    public static boolean rectEquals(Rect r1, int left2, int top2, int right2, int bottom2) {
        return r1.left == left2 && r1.top == top2 && r1.right == right2 && r1.bottom == bottom2;
    }

    /**
     * Absolute tolerance of 1e-6 on each edge, so float rounding does not fire spurious changes.
     */
    public static boolean rectFEquals(RectF r1, float left2, float top2, float right2, float bottom2) {
        return Math.abs(r1.left - left2) <= 1.0E-6f && Math.abs(r1.top - top2) <= 1.0E-6f && Math.abs(r1.right - right2) <= 1.0E-6f && Math.abs(r1.bottom - bottom2) <= 1.0E-6f;
    }

    @Override
    protected void onDetach() {
        // Cleared first so the listener lists below belong to an instance no longer reachable
        // through getInstance.
        instance = null;
        DrawWindowController.getInstance().removeListener(this.drawWindowCallback);
        this.viewRectListeners.clear();
        this.rectFChangeListeners.clear();
        this.rectChangeListeners.clear();
        this.rectFUpdateListeners.clear();
    }
}
