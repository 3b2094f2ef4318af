package cn.norvavio.pdf.viewer.lifecycle.state;

import cn.norvavio.pdf.viewer.common.settings.ReaderSettings;
import cn.norvavio.pdf.viewer.manager.ViewerManager;

/**
 * The reader's passing state (edit mode, search, dialog), put back to plain reading before the
 * document is opened again.
 */
public final class ReaderStateManager {
    private static final ReaderStateManager INSTANCE = new ReaderStateManager();

    private ReaderStateManager() {
    }

    public static ReaderStateManager getInstance() {
        return INSTANCE;
    }

    /**
     * Back to reading: no edit mode, no search, no dialog. The mode listeners are not told, since
     * the editors are torn down with the document anyway.
     */
    public void reset() {
        ReaderSettings.getInstance().setMode(0);
        ViewerManager manager = ViewerManager.getInstance();
        manager.setSearching(false);
        manager.setDialogShowing(false);
    }
}
