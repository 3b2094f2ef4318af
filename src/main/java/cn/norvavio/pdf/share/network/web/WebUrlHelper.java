package cn.norvavio.pdf.share.network.web;

import android.text.TextUtils;
import android.webkit.CookieManager;

import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.network.http.HttpClient;

/**
 * Prepares an account-server page for the web view.
 */
public final class WebUrlHelper {
    private WebUrlHelper() {
    }

    /**
     * Gives the URL the page is really loaded from (see {@link HttpClient#resolveUrl}; a relative
     * URL is on the account server) and, when a user is signed in, sets the session cookie for it.
     */
    public static String prepareUrl(String url) {
        String resolved = HttpClient.resolveUrl(url);
        String sid = UserPrefs.getInstance().getWpsSid();
        if (!TextUtils.isEmpty(sid)) {
            CookieManager.getInstance().setCookie(resolved, "wps_sid=" + sid);
        }
        return resolved;
    }
}
