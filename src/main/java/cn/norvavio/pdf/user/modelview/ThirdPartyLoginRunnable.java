/*
 * Runnable that calls the page's appJs_supportTPLogin JavaScript function, passing the provider
 * name as a single-quoted string argument.
 */
package cn.norvavio.pdf.user.modelview;

class ThirdPartyLoginRunnable implements Runnable {
    final RegisterModel model;
    final String provider;

    ThirdPartyLoginRunnable(RegisterModel model, String provider) {
        this.model = model;
        this.provider = provider;
    }

    @Override
    public void run() {
        model.webView.loadUrl("javascript:appJs_supportTPLogin('" + provider + "')");
    }
}
