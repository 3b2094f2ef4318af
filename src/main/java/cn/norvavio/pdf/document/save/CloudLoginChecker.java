package cn.norvavio.pdf.document.save;

import android.text.TextUtils;

import cn.norvavio.pdf.share.UserPrefs;

/**
 * Whether the user is signed in to WPS Cloud (has a session id).
 */
public final class CloudLoginChecker {
    private CloudLoginChecker() {
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(UserPrefs.getInstance().getWpsSid());
    }
}
