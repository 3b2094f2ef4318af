package cn.norvavio.pdf.share.network.web;

import android.app.Activity;
import android.webkit.WebView;

/**
 * The screen and web view a {@link SplashBridge} acts on.
 */
public class SplashBridgeHandler {
    final Activity activity;
    final WebView webView;

    public SplashBridgeHandler(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }
}
