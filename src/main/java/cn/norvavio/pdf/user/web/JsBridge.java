/*
 * Exposes native login actions to a web page: each @JavascriptInterface method is callable from
 * JavaScript once the object is added to a WebView, and forwards the call to the WebLoginView
 * given at construction. Android runs these methods on a WebView background thread, so the view's
 * handlers are entered off the UI thread.
 */
package cn.norvavio.pdf.user.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

public class JsBridge {

    WebLoginView view;

    public JsBridge() {
    }

    public JsBridge(WebLoginView activity) {
        view = activity;
    }


    @JavascriptInterface
    public void registSuccess() {
        view.onRegisterSuccess();
    }

    @JavascriptInterface
    public void loginCallback(String url) {
        view.onLoginCallback(url);
    }

    @JavascriptInterface
    public void checkAppInstall() {
        // Only this and checkAppSupport skip the call when no view is attached.
        if (view != null) view.onCheckAppInstalled();
    }

    @JavascriptInterface
    public void closeWebView() {
        view.close();
    }

    @JavascriptInterface
    public void checkAppSupport() {
        if (view != null) view.onCheckAppSupported();
    }

    @JavascriptInterface
    public void verifyCallback(String content) {
        view.onVerifyCallback(content);
    }

    @JavascriptInterface
    public void oauthLogin(String platform) {
        view.startOAuthLogin(platform);
    }

    @JavascriptInterface
    public void oauthVerify(String param) {
        view.verifyOAuth(param);
    }


    @JavascriptInterface
    public void scanQRCode() {
        view.scanQrCode();
    }

    @JavascriptInterface
    public void showToast(String toast) {
    }


    /**
     * Opens the URL with an ACTION_VIEW intent from the view's Context; a null Context returns
     * early, and any exception, such as no app handling the URL, is swallowed.
     */
    @JavascriptInterface
    public void openBrowser(String url) {
        try {
            Context context = view.getContext();
            if (null == context) {
                return;
            }
            Uri location = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, location);
            view.getContext().startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * The process argument is ignored; content goes to the same handler as the one-argument form.
     */
    @JavascriptInterface
    public void loginCallback(String content, String process) {
        view.onLoginCallback(content);
    }

}
