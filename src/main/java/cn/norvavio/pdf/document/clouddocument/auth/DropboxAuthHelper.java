package cn.norvavio.pdf.document.clouddocument.auth;

import android.app.Activity;
import android.text.TextUtils;

import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.cloud.drive.DropboxClientFactory;

/**
 * Links Dropbox. Sign-in is a stand-in: there is no browser sign-in here; when a Dropbox stand-in
 * host is set ({@link DropboxClientFactory#PROP_HOST}) the account is linked at once with the token
 * named by the system property {@link #PROP_TOKEN} (default "standin"), else nothing happens.
 * The token is stored in UserPrefs and the shared client is made from it.
 */
public class DropboxAuthHelper {
    public static final String PROP_TOKEN = "norvavio.dropbox.token";

    public void startAuth(Activity activity) {
        if (System.getProperty(DropboxClientFactory.PROP_HOST) == null) {
            return;
        }
        String token = System.getProperty(PROP_TOKEN, "standin");
        UserPrefs.getInstance().setDropBoxToken(token);
        DropboxClientFactory.reset();
        DropboxClientFactory.init(token);
    }

    /** Same as {@link #startAuth(Activity)} unless already linked. */
    public void authorize(Activity activity) {
        if (TextUtils.isEmpty(UserPrefs.getInstance().getDropBoxToken())) {
            startAuth(activity);
        }
    }
}
