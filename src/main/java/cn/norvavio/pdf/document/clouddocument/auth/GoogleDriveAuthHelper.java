package cn.norvavio.pdf.document.clouddocument.auth;

import android.app.Activity;
import android.content.Context;

import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.cloud.drive.GoogleDriveManager;

/**
 * Links Google Drive. Sign-in is a stand-in (Google sign-in is not available here): only when a
 * Drive stand-in root URL is set ({@link GoogleDriveManager#PROP_ROOT_URL}) does signing in
 * succeed, with the token named by {@link #PROP_TOKEN} (default "standin"); otherwise nobody signs
 * in. The listener hears sign-in and sign-out.
 */
public class GoogleDriveAuthHelper {
    public static final String PROP_TOKEN = "norvavio.gdrive.token";
    /** Name of the account the stand-in sign-in signs in as. */
    public static final String PROP_ACCOUNT = "norvavio.gdrive.account";

    public interface AuthListener {
        void onSignedIn();

        void onSignedOut();
    }

    private AuthListener listener;

    public void init(Context context) {
    }

    public void setListener(AuthListener listener) {
        this.listener = listener;
    }

    public void signIn(Activity activity) {
        if (System.getProperty(GoogleDriveManager.PROP_ROOT_URL) == null) {
            return;
        }
        GoogleDriveManager.getInstance().connect(System.getProperty(PROP_TOKEN, "standin"));
        // The signed-in account is what the app reads as "Google Drive linked".
        String account = System.getProperty(PROP_ACCOUNT, "drive-user@example.org");
        UserPrefs.getInstance().setGoogleAccount(account);
        UserPrefs.getInstance().setGoogleDriveEmail(account);
        if (listener != null) {
            listener.onSignedIn();
        }
    }

    public void authorize(Activity activity) {
        if (GoogleDriveManager.getInstance().getDrive() == null) {
            signIn(activity);
        } else if (listener != null) {
            listener.onSignedIn();
        }
    }

    public void signOut() {
        GoogleDriveManager.getInstance().disconnect();
        if (listener != null) {
            listener.onSignedOut();
        }
    }

    /**
     * Ends the helper's connection to the sign-in service (the settings screen does so when it
     * opens); the account stays signed in. The stand-in keeps no connection.
     */
    public void disconnect() {
    }
}
