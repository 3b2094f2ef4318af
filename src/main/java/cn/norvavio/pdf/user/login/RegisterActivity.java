/*
 * Shows a web page in a WebView, taking its URL and toolbar title from the "login_html_url" and
 * "login_title" extras; onCreate finishes at once when the URL extra is missing or empty.
 * setBindLayout reads the extras, and initView uses them to set up the model and load the page.
 * Each onStart loads the start page again if the web view is still empty, or reloads it once when
 * needsReload is set. The model is released in onDestroy.
 */
package cn.norvavio.pdf.user.login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;

import cn.norvavio.pdf.share.network.web.WebUrlHelper;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.util.KeyboardResizer;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.databinding.ActivityRegisterLayoutBinding;
import cn.norvavio.pdf.user.modelview.RegisterModel;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/login/RegisterActivity")
public class RegisterActivity extends BaseActivity {
    private ActivityRegisterLayoutBinding binding;
    private RegisterModel model;
    private String title;

    /**
     * When true, the next onStart reloads the current page; it is reset whenever a load or reload
     * starts.
     */
    boolean needsReload;
    String url;

    private String getUrl() {
        url = "" + url;
        return url;
    }

    /**
     * Loads the start page when nothing is shown yet; otherwise reloads once
     * if a reload was requested.
     */
    private void loadPageIfNeeded() {
        final String webViewUrl = binding.webView.getUrl();

        // An empty or blank page means nothing has been loaded yet
        boolean shouldLoad = TextUtils.isEmpty(webViewUrl) || webViewUrl.equals("about:blank");

        if (shouldLoad) {
            loadInitialUrl();
        } else if (needsReload) {
            needsReload = false;
            binding.webView.reload();
        }
    }

    private void loadInitialUrl() {
        needsReload = false;
        String loadUrl = getUrl();
        binding.webView.loadUrl(WebUrlHelper.prepareUrl(loadUrl));
    }

    /**
     * Every URL passes through WebUrlHelper.prepareUrl before the web view loads it, and the web
     * view loads the URL it gives (a relative URL is on the account server).
     */
    public void loadUrl(String url) {
        binding.webView.loadUrl(WebUrlHelper.prepareUrl(url));
    }

    @Override
    protected void initView() {
        model = new RegisterModel(this);
        binding.setModel(model);
        model.title.set(title);
        binding.toolbar.setOnLeftButtonClickListener(v -> finish());
        model.initWebView(binding.webView);
        loadUrl(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("login_html_url")
                && !TextUtils.isEmpty(getIntent().getStringExtra("login_html_url"))) {
            // KeyboardResizer is installed only for a valid launch; the other branch closes the
            // activity.
            KeyboardResizer.install(this);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // model stays null if initView never ran, so the check skips release then, and nulling it
        // keeps release to a single call.
        if (model != null) {
            model.release();
            model = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadPageIfNeeded();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void setBindLayout() {
        // These reads have to come before initView, which puts title into the model and loads url.
        url = getIntent().getStringExtra("login_html_url");
        title = getIntent().getStringExtra("login_title");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register_layout);
        setupToolBar(binding.toolbar, true);
    }
}
