package cn.norvavio.pdf.viewer.reader.touch.gesture.handler;

import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;

/**
 * Ties the render view's gesture handlers to the reader's lifetime: attached in BasePDFReader.registerListeners, detached on
 * release. It holds no state of its own yet.
 */
public class GestureManager extends ReaderComponent {
    private static GestureManager instance;

    public static synchronized GestureManager getInstance() {
        if (instance == null) {
            instance = new GestureManager();
        }
        return instance;
    }

    @Override
    protected void onDetach() {
        instance = null;
    }
}
