/*
 * Runnable that calls the page's appJs_goWebsiteOauthLogin JavaScript function through the
 * register model's web view.
 */
package cn.norvavio.pdf.user.modelview;

class OauthLoginRunnable implements Runnable {
    final RegisterModel model;

    OauthLoginRunnable(RegisterModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        model.webView.loadUrl("javascript:appJs_goWebsiteOauthLogin()");
    }
}
