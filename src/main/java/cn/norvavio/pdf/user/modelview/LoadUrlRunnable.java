/*
 * Runnable that loads the given URL into the register model's web view, reached through the JS
 * callback holder.
 */
package cn.norvavio.pdf.user.modelview;

class LoadUrlRunnable implements Runnable {
    final RegisterModel.RegisterJsCallback holder;
    final String url;

    LoadUrlRunnable(RegisterModel.RegisterJsCallback holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public void run() {
        holder.model.webView.loadUrl(url);
    }
}
