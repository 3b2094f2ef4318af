/*
 * Links OneDrive through the SDK's interactive sign-in. On success the client is stored in the
 * shared session before the caller's callback runs. On failure only the callback hears about it.
 */
package cn.norvavio.pdf.share.cloud.drive;

import android.app.Activity;

import com.onedrive.sdk.concurrency.ICallback;
import com.onedrive.sdk.core.ClientException;
import com.onedrive.sdk.extensions.IOneDriveClient;
import com.onedrive.sdk.extensions.OneDriveClient;

import cn.norvavio.pdf.share.cloud.AsyncCallback;

/**
 * Links OneDrive: signs in through the SDK and keeps the client in {@link OneDriveSession}.
 * Canonical home of OneDriveAuthHelper (share.cloud.client and share.cloud.auth callers point here).
 */
public class OneDriveAuthHelper {

    public interface AuthStateListener {
        void onLoggedOut();

        void onLoggedIn(ClientException error);
    }

    public void login(Activity activity, AsyncCallback<Void> callback) {
        new OneDriveClient.Builder().loginAndBuildClient(activity, new ICallback<IOneDriveClient>() {
            @Override
            public void success(IOneDriveClient client) {
                // The client is stored before the callback fires, so the callback can already read
                // it; setClient also records the linked state in user prefs.
                OneDriveSession.getInstance().setClient(client);
                if (callback != null) {
                    callback.success(null);
                }
            }

            @Override
            public void failure(ClientException ex) {
                if (callback != null) {
                    // The failure goes through AsyncCallback, whose default onFailure shows the
                    // message as a toast.
                    callback.failure(ex);
                }
            }
        });
    }

    /**
     * Signs in again on every call; a client already held is replaced on success.
     */
    public void authorize(Activity activity, AsyncCallback<Void> callback) {
        login(activity, callback);
    }
}
