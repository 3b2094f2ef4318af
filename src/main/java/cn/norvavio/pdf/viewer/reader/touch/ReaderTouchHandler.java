/*
 * Root touch handler that starts with page-selection and text-selection children and adds others
 * on demand from a HandlerCache. When onTouchDown finds a child that accepts a press, that child
 * is remembered and the next non-down event is forced to it. The previously active child gets a
 * cancel first, then dispatch goes through the group.
 */
package cn.norvavio.pdf.viewer.reader.touch;

import android.view.MotionEvent;

import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.controller.select.PageSelectHandler;
import cn.norvavio.pdf.viewer.reader.controller.select.TextSelectHandler;
import cn.norvavio.pdf.viewer.reader.touch.handler.HandlerCache;
import cn.norvavio.pdf.viewer.reader.touch.handler.TouchHandler;
import cn.norvavio.pdf.viewer.reader.touch.handler.TouchHandlerGroup;

public class ReaderTouchHandler extends TouchHandlerGroup {

    private TouchHandler pressedHandler;
    private HandlerCache handlerCache;

    public ReaderTouchHandler(PDFRenderView renderer) {
        super(0);
        handlerCache = new HandlerCache(renderer);

        // Ids 1 and 2 match ids that HandlerCache also builds, so getHandler finds these children
        // instead of creating new ones.
        addChild(new PageSelectHandler(1, renderer));
        addChild(new TextSelectHandler(2, renderer));
    }

    @Override
    public boolean onTouchDown(MotionEvent event) {
        boolean result = super.onTouchDown(event);
        if (result) {
            pressedHandler = lastChild;
        }
        return result;
    }

    @Override
    public void reset() {
        pressedHandler = null;
        super.reset();
    }

    public TouchHandler getHandler(int handlerId) {
        TouchHandler handler = super.getChildById(handlerId);
        if (handler == null) {
            handler = handlerCache.getHandler(handlerId);
            // addChild ignores null, so an id the cache cannot build is returned as null and
            // nothing is added.
            addChild(handler);
        }
        return handler;
    }

    /**
     * The same as getHandler.
     */
    public TouchHandler getView(int handlerId) {
        return getHandler(handlerId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction() & MotionEvent.ACTION_MASK;

        // reset;
        if (pressedHandler != null) {
            // A new down gesture discards a stale press, so the group picks the handler afresh.
            if (action == MotionEvent.ACTION_DOWN) {
                pressedHandler = null;
            }
        }

        // ensure pressed child handle event;
        if (pressedHandler != null && activeChild != null && activeChild != pressedHandler) {
            final int oldAction = event.getAction();
            // The action is switched to cancel only for this call and then restored, so the same
            // event still reaches the pressed handler.
            event.setAction(MotionEvent.ACTION_CANCEL);
            activeChild.onTouchEvent(event);
            event.setAction(oldAction);
        }

        if (pressedHandler != null) {
            activeChild = pressedHandler;
            // Cleared so that the redirect happens only once per press.
            pressedHandler = null;
        }
        return super.onTouchEvent(event);
    }

}
