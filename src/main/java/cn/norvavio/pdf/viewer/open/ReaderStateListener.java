/*
 * Listens for page visibility once a document is loaded. Whenever a page is shown and the settings
 * ask for the file name or path, it calls updateTitle with the owner's context and the session's
 * source path. Hiding a page has no effect.
 */
package cn.norvavio.pdf.viewer.open;

import android.content.Context;

import cn.norvavio.pdf.viewer.common.settings.ReaderSettings;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.viewer.reader.touch.ReaderCallback;

class ReaderStateListener implements ReaderCallback.PageStateListener {
    final DocumentLoadedHandler owner;

    ReaderStateListener(DocumentLoadedHandler owner) {
        this.owner = owner;
    }


    @Override
    public void onPageShow(int page) {
        if (ReaderSettings.getInstance().isFileNameShown() || ReaderSettings.getInstance().isFilePathShown()) {
            updateTitle(owner.context, DocumentSession.getInstance().getSourcePath());
        }
    }

    private void updateTitle(Context context, String absolutePath) {
    }

    @Override
    public void onPageHide(int page) {
    }
}
