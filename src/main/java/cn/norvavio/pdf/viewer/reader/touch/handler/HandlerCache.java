/*
 * Builds touch handlers by id on first request and keeps them in a SparseArray for later calls.
 * Ids 1, 2 and 4 map to fixed handler classes; any other id is passed to the provider, if one is
 * set.
 */
package cn.norvavio.pdf.viewer.reader.touch.handler;

import android.util.SparseArray;

import cn.norvavio.pdf.viewer.annotation.markup2.PassiveSelectController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.controller.select.PageSelectHandler;
import cn.norvavio.pdf.viewer.reader.controller.select.TextSelectHandler;

public class HandlerCache implements ReaderHandler {

    private SparseArray<TouchHandler> handlers;
    private PDFRenderView logic;
    private HandlerProvider provider;

    public HandlerCache(PDFRenderView renderer) {
        logic = renderer;
        handlers = new SparseArray<>();
    }

    private TouchHandler createHandler(int handlerId) {
        // Without a render view, no handler can be built.
        if (logic == null) {
            return null;
        }
        TouchHandler handler;
        switch (handlerId) {
            case 1:
                handler = new PageSelectHandler(handlerId, logic);
                break;
            case 2:
                handler = new TextSelectHandler(handlerId, logic);
                break;
            case 4:
                handler = new PassiveSelectController(handlerId, logic);
                break;
            default:
                if (provider != null) {
                    handler = provider.getHandler(handlerId);
                } else {
                    handler = null;
                }
                break;
        }
        return handler;
    }

    public TouchHandler getHandler(int handlerId) {
        TouchHandler handler = handlers.get(handlerId);
        if (handler == null) {
            handler = createHandler(handlerId);
            // A null result is stored too, but SparseArray.get returns null for it, so the next
            // call tries to create the handler again.
            handlers.put(handlerId, handler);
        }
        return handler;
    }

}
