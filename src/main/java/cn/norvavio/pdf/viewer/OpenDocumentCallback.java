/*
 * Registered by BasePDFReader.openDocument as the session's on-opened callback. When run, it
 * removes itself, sets the stored account name on the session's document, notifies the shell
 * controller, and then calls the reader's onDocumentLoaded hook.
 */
package cn.norvavio.pdf.viewer;

import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.viewer.shell.ShellController;

class OpenDocumentCallback implements Runnable {
    final BasePDFReader reader;

    OpenDocumentCallback(BasePDFReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        DocumentSession.getInstance().removeOnOpenedCallback(this);
        String accountName = UserPrefs.getInstance().getAccountName();
        DocumentSession.getInstance().getDocument().setAccountName(accountName);
        ShellController.getInstance().onDocumentOpened();
        this.reader.onDocumentLoaded();
    }
}
