package cn.norvavio.pdf.viewer.reader.view;

import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;

/**
 * Ties the reader's views to the reader's lifetime: attached in BasePDFReader.registerListeners, detached on
 * release. It holds no state of its own yet.
 */
public class ReaderViewManager extends ReaderComponent {
    private static ReaderViewManager instance;

    public static synchronized ReaderViewManager getInstance() {
        if (instance == null) {
            instance = new ReaderViewManager();
        }
        return instance;
    }

    @Override
    protected void onDetach() {
        instance = null;
    }
}
