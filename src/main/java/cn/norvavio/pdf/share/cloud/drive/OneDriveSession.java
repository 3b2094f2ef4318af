package cn.norvavio.pdf.share.cloud.drive;

import cn.norvavio.pdf.share.UserPrefs;

import com.onedrive.sdk.extensions.IOneDriveClient;

/**
 * Holds the signed-in OneDrive client (null when not linked).
 * Canonical home of OneDriveSession/OneDriveManager (share.cloud.client callers point here).
 */
public class OneDriveSession {
    private static final OneDriveSession INSTANCE = new OneDriveSession();

    private volatile IOneDriveClient client;

    public static OneDriveSession getInstance() {
        return INSTANCE;
    }

    public IOneDriveClient getClient() {
        return client;
    }

    void setClient(IOneDriveClient client) {
        this.client = client;
        UserPrefs.getInstance().setOneDrive(client != null);
    }

    /** Forgets the client and tells the listener. */
    public void logout(OneDriveAuthHelper.AuthStateListener listener) {
        client = null;
        UserPrefs.getInstance().setOneDrive(false);
        if (listener != null) {
            listener.onLoggedOut();
        }
    }
}
