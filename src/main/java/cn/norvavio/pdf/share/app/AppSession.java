package cn.norvavio.pdf.share.app;

import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;

/**
 * The document session opened outside the reader, by the save-path chooser
 * (editor/shell/newpage/SavePathChooseActivity), its only caller.
 */
public class AppSession {
    private static final AppSession INSTANCE = new AppSession();

    public static AppSession getInstance() {
        return INSTANCE;
    }

    /**
     * Drops the document the chooser handed to DocumentSession, so the next reader starts with a
     * fresh session.
     */
    public void release() {
        DocumentSession.getInstance().detach(true);
    }
}
