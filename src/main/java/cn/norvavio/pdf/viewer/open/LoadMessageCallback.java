/*
 * Runs on the DocumentLoadThread's looper. A MSG_PASSWORD_ENTERED message carries the typed
 * password in obj and triggers loadWithPassword, while other codes return false and go to the
 * Handler's own handling.
 */
package cn.norvavio.pdf.viewer.open;

import android.os.Handler;
import android.os.Message;

class LoadMessageCallback implements Handler.Callback {
    final DocumentLoadThread loader;

    LoadMessageCallback(DocumentLoadThread loader) {
        this.loader = loader;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == DocumentLoadThread.MSG_PASSWORD_ENTERED) {
            String password = (String) msg.obj;
            loader.loadWithPassword(password);
            return true;
        } else {
            return false;
        }
    }
}
