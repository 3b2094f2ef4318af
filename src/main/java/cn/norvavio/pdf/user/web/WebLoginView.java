/*
 * Receives what the login web page reports through JsBridge and JsNativeLoginBridge; getContext
 * supplies the Context that openBrowser launches from, and a null return makes it do nothing.
 */
package cn.norvavio.pdf.user.web;

import android.content.Context;

public interface WebLoginView {

    void onLoginCallback(String email);

    void onVerifyCallback(String content);

    void onCheckAppInstalled();

    void onRegisterSuccess();

    void onCheckAppSupported();

    void showAgreement(String url);

    void showNativeLogin();

    void showSignUp();

    void startOAuthLogin(String platform);

    void verifyOAuth(String param);

    void scanQrCode();

    void close();

    Context getContext();
}
