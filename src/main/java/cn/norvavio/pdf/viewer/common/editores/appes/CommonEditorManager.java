package cn.norvavio.pdf.viewer.common.editores.appes;

import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;

/**
 * Ties the editors shared by the reader's modes to the reader's lifetime: attached in BasePDFReader.registerListeners, detached on
 * release. It holds no state of its own yet.
 */
public class CommonEditorManager extends ReaderComponent {
    private static CommonEditorManager instance;

    public static synchronized CommonEditorManager getInstance() {
        if (instance == null) {
            instance = new CommonEditorManager();
        }
        return instance;
    }

    @Override
    protected void onDetach() {
        instance = null;
    }
}
