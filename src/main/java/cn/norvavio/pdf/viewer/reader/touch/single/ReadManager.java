package cn.norvavio.pdf.viewer.reader.touch.single;

import cn.norvavio.pdf.viewer.reader.event.listener.ReaderEventListener;

/**
 * A read manager whose viewport and page events can be listened to.
 */
public interface ReadManager {
    ReaderEventListener.Dispatcher getEventDispatcher();
}
