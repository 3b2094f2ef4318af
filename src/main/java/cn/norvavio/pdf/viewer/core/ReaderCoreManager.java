package cn.norvavio.pdf.viewer.core;

import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;

/**
 * Ties the reader core (engine and page cache) to the reader's lifetime: attached in BasePDFReader.registerListeners, detached on
 * release. It holds no state of its own yet.
 */
public class ReaderCoreManager extends ReaderComponent {
    private static ReaderCoreManager instance;

    public static synchronized ReaderCoreManager getInstance() {
        if (instance == null) {
            instance = new ReaderCoreManager();
        }
        return instance;
    }

    @Override
    protected void onDetach() {
        instance = null;
    }
}
