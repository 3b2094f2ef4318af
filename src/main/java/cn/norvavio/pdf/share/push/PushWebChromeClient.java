/*
 * Chrome client that copies each title the page reports onto PushActivity's toolbar; that toolbar
 * must be found before the page loads.
 */
package cn.norvavio.pdf.share.push;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PushWebChromeClient extends WebChromeClient {

    final PushActivity activity;

    PushWebChromeClient(PushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.toolbar.setTitle(title);
    }
}
