/*
 * Shows a pushed web page in a WebView under a toolbar. initView finds both views, wires the
 * toolbar buttons and configures the WebView. It then loads the push_url intent extra, or a fixed
 * store page when that extra is null or empty. PushWebChromeClient copies each page title onto the
 * toolbar.
 */
package cn.norvavio.pdf.share.push;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

public class PushActivity extends BaseActivity {

    private WebView webView;

    /**
     * Package-visible because PushWebChromeClient writes page titles into it; it is set only once
     * initView has run.
     */
    KSToolbar toolbar;

    String url;

    private void initListeners() {
        toolbar.setOnLeftButtonClickListener(new LeftButtonClickListener(this));
        toolbar.setOnRightButtonOneClickListener(new RightButtonClickListener(this));
    }

    @Override
    protected void setBindLayout() {
        setContentView(R.layout.activity_push_web_page);
    }

    private void configureWebView() {

        WebChromeClient pushWebChromeClient = new PushWebChromeClient(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        // The never-allow mixed content mode is applied only on API 22 and above; on lower
        // versions the WebView default stays in force.
        if (Build.VERSION.SDK_INT > 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.setWebChromeClient(pushWebChromeClient);
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.toolbar);
        webView = findViewById(R.id.webview);
        // Both views must be found first, since the listener setup and the WebView configuration
        // dereference them.
        initListeners();
        configureWebView();

        Intent intent = getIntent();
        url = intent.getStringExtra("push_url");
        if (TextUtils.isEmpty(url)) {
            url = "https://play.google.com/store/apps/details?id=com.abc.xyz";
        }
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and releases the WebView, which must not be used afterwards.
        webView.destroy();
    }

}
