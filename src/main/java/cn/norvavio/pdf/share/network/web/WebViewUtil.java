package cn.norvavio.pdf.share.network.web;

import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Settings shared by the account web pages.
 */
public final class WebViewUtil {
    private WebViewUtil() {
    }

    /** Scripts, DOM storage and cookies on, so the sign-in pages work. */
    public static void setup(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
    }

    /** Drops the page cache and the history of the web view. */
    public static void clearCache(WebView webView) {
        if (webView != null) {
            webView.clearCache(true);
            webView.clearHistory();
        }
    }
}
