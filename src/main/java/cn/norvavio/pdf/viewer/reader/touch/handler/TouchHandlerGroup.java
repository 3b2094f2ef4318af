/*
 * Composite handler that passes touches to its children in list order and draws them in reverse
 * order. A down event picks the first visible child that accepts it as activeChild, and later
 * events of the gesture go only to that child. onTouchDown separately picks the first enabled
 * child that accepts the press.
 */
package cn.norvavio.pdf.viewer.reader.touch.handler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class TouchHandlerGroup extends TouchHandler {

    private ArrayList<TouchHandler> children = new ArrayList();
    protected TouchHandler activeChild;
    /**
     * The child that most recently accepted a down, through either onTouchDown or a down event.
     */
    protected TouchHandler lastChild;

    public TouchHandlerGroup(int handlerId) {
        super(handlerId);
    }

    public void addChild(TouchHandler handler) {
        addChild(children.size(), handler);
    }

    @Override
    public void reset() {
        // Runs from the end so that removing by index does not shift the children still to visit.
        for (int i = children.size() - 1; i >= 0; i--) {
            children.get(i).reset();
            children.remove(i);
        }
        activeChild = null;
        lastChild = null;
        super.reset();
    }

    public List<TouchHandler> getChildren() {
        return children;
    }

    public void addChild(int index, TouchHandler object) {
        // Null is ignored, so callers may pass a lookup result straight in.
        if (object == null) {
            return;
        }
        children.add(index, object);
    }

    public boolean onTouchDown(MotionEvent e) {
        for (TouchHandler target : children) {
            if (!target.isEnabled()) {
                continue;
            }
            if (target.onTouchDown(e)) {
                lastChild = target;
                return true;
            }
        }
        return false;
    }

    public void setVisible(boolean visible) {

    }

    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean res = true;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activeChild = null;
                for (TouchHandler target : children) {
                    if (!target.isVisible()) {
                        continue;
                    }
                    if (target.onTouchEvent(event)) {
                        lastChild = target;
                        activeChild = target;
                        break;
                    }
                }
                // No visible child accepted the down, so the whole gesture is refused.
                res = (activeChild != null);
                break;
            default:
                // Moves, ups and cancels arriving with no active child return false.
                res = (activeChild != null) && activeChild.onTouchEvent(event);
                break;
        }
        return res;
    }

    @Override
    public TouchHandler getChildById(int handlerId) {
        TouchHandler obj = super.getChildById(handlerId);
        if (obj != null) {
            return obj;
        }
        for (TouchHandler object : children) {
            if (object.getChildById(handlerId) != null) {
                // Returns the direct child whose subtree holds the id, not the nested handler
                // itself.
                return object;
            }
        }
        return null;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public void draw(Canvas canvas, Rect zone) {
        // Children are drawn last to first, so the first child, which also gets touches first, is
        // painted on top; with children [A, B], B is drawn and then A over it.
        for (int i = children.size() - 1; i >= 0; i--) {
            TouchHandler object = children.get(i);
            if (object.isVisible()) {
                object.draw(canvas, zone);
            }
        }
    }

}
