/*
 * Adds three page-to-native navigation calls to JsBridge, switching the WebLoginView to native
 * login, sign-up or an agreement URL; the constructor always supplies the view they use.
 */
package cn.norvavio.pdf.user.web;

import android.webkit.JavascriptInterface;

public class JsNativeLoginBridge extends JsBridge {
    public JsNativeLoginBridge(WebLoginView phoneLoginActivity) {
        super(phoneLoginActivity);
    }

    @JavascriptInterface
    public void backToNativeLogin() {
        view.showNativeLogin();
    }

    @JavascriptInterface
    public void changeSignUp() {
        view.showSignUp();
    }

    @JavascriptInterface
    public void examineAgreement(String url) {
        view.showAgreement(url);
    }

}
