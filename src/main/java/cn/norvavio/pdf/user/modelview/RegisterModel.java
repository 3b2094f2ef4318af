/*
 * Runs a web-based sign-up page inside a WebView and turns what the page reports into native
 * actions. initWebView must run first: it installs the page and Chrome clients, registers the
 * JavaScript bridges and stores the WebView that reloadPage, evaluateScript and clearWebCache post
 * to. The page calls back through RegisterJsCallback. A login callback starts LoginTask, which
 * exchanges the value for a session off the main thread and saves the login state. It then either
 * routes to the main screen or shows a failure toast, and finishes the activity in both cases.
 * release cancels that task and drops the activity reference.
 */
package cn.norvavio.pdf.user.modelview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableField;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.norvavio.pdf.share.network.auth.RequestSigner;
import cn.norvavio.pdf.share.network.request.RequestFactory;
import cn.norvavio.pdf.share.network.request.builder.HttpRequestBuilder;
import cn.norvavio.pdf.share.network.http.request.RequestBuilder;
import cn.norvavio.pdf.share.network.web.SplashBridge;
import cn.norvavio.pdf.share.network.web.SplashBridgeHandler;
import cn.norvavio.pdf.share.network.web.WebUrlHelper;
import cn.norvavio.pdf.share.network.web.WebViewUtil;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.share.util.ThreadUtil;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.login2.UserApi;
import cn.norvavio.pdf.user.login.RegisterActivity;
import cn.norvavio.pdf.user.web.JsNativeLoginBridge;
import cn.norvavio.pdf.user.web.WebLoginView;

import java.lang.ref.SoftReference;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import pdfs.apps.base.log.Logger;

public class RegisterModel extends BaseViewModel<BaseActivity> {
    /**
     * Held softly so the model does not keep the activity alive; release clears it, and the page
     * client callbacks check both the reference and its referent before use.
     */
    SoftReference<RegisterActivity> activityRef;
    /**
     * Kept so release can cancel it; each login callback replaces it with a new task.
     */
    private LoginTask loginTask;
    /**
     * Set to true by onRegisterSuccess when the page reports it; nothing here resets it.
     */
    boolean registered;
    /**
     * Screen title, set to the register string by showSignUp.
     */
    public ObservableField<String> title = new ObservableField<>();
    /**
     * Assigned by initWebView and null until then, so reloadPage, evaluateScript, clearWebCache
     * and the Chrome client must not run earlier.
     */
    WebView webView;

    // Receives the calls made by the page's "qing" JavaScript interface
    class RegisterJsCallback implements WebLoginView {
        final RegisterModel model = RegisterModel.this;

        @Override
        public Context getContext() {
            return null;
        }

        private RegisterJsCallback() {
        }

        @Override
        public void showSignUp() {
            RegisterModel.this.title.set(RegisterModel.this.activityRef.get().getString(R.string.home_account_title_register));
            String registerUrl = String.format("%s%s", new Object[]{"", "/signup.html?from=android_pdf&android_pdf_signin=2"});
            // The sign-up path goes through WebUrlHelper.prepareUrl, and the load is posted
            // through ThreadUtil rather than run on the bridge's own thread.
            ThreadUtil.getInstance().post(new LoadUrlRunnable(this, WebUrlHelper.prepareUrl(registerUrl)));
        }

        @Override
        public void onCheckAppInstalled() {
            Logger.debug("RegisterModel", "checkAppInstall");
        }

        @Override
        public void showAgreement(String callback) {
            // Hands the address from the page to a browsable VIEW intent, so it opens outside the
            // WebView.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(callback));
            RegisterModel.this.getActivity().startActivity(intent);
        }

        @Override
        public void onVerifyCallback(String callback) {
            Logger.debug("RegisterModel", "verifyCallback: " + callback);
        }

        @Override
        public void startOAuthLogin(String token) {
            Logger.debug("RegisterModel", "oauthLogin: " + token);
            // Parsing throws on text that is not a JSON object, so the reload below only runs for
            // a well-formed object; the parsed value itself is not kept.
            new JsonParser().parse(token).getAsJsonObject();
            RegisterModel.this.reloadPage();
        }

        @Override
        public void close() {
            // Bridge calls arrive on a WebView background thread, so finishing is posted to the
            // activity's UI thread; showNativeLogin does the same.
            RegisterModel.this.activityRef.get().runOnUiThread(new FinishRegisterRunnable(this));
        }

        // The page's way back to the native sign-in: this page closes.
        @Override
        public void showNativeLogin() {
            RegisterModel.this.activityRef.get().runOnUiThread(new FinishRegisterRunnable(this));
        }

        @Override
        public void scanQrCode() {
            Logger.debug("RegisterModel", "scanQRCode");
        }

        @Override
        public void onCheckAppSupported() {
            Logger.debug("RegisterModel", "checkAppSupport");
            // Answers the page through evaluateScript, which posts to the WebView.
            RegisterModel.this.evaluateScript("");
        }

        public void onClearCache() {
            RegisterModel.this.clearWebCache();
        }

        @Override
        public void onRegisterSuccess() {
            Logger.debug("RegisterModel", "registSuccess");
            RegisterModel.this.registered = true;
        }

        @Override
        public void onLoginCallback(String url) {
            Logger.debug("RegisterModel", "callback: " + url);
            // Each callback starts a fresh task, and the reference is stored so release can cancel
            // one still running.
            RegisterModel.this.loginTask = new LoginTask(url);
            RegisterModel.this.loginTask.execute(new Void[0]);
        }

        @Override
        public void verifyOAuth(String response) {
            Logger.debug("RegisterModel", "oauthVerify: " + response);
            new JsonParser().parse(response).getAsJsonObject();
        }
    }

    // Exchanges the code from the page for a session and stores the login state
    class LoginTask extends AsyncTask<Void, Void, Boolean> {
        private String url;

        public LoginTask(String url) {
            this.url = url;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Runs on the background thread, so the network call in requestSession does not block
            // the UI.
            String response = RegisterModel.this.requestSession(this.url);
            // An empty or null response counts as failure without parsing.
            if (TextUtils.isEmpty(response)) {
                return Boolean.valueOf(false);
            }
            JsonObject json;
            boolean result;
            try {
                json = new JsonParser().parse(response).getAsJsonObject();
                // Success only when the object has a "result" member whose string is "ok";
                // {"result":"fail"} or a body with no result gives false.
                result = json.has("result") && "ok".equals(json.get("result").getAsString());
            } catch (RuntimeException e) {
                return Boolean.valueOf(false);
            }
            if (result) {
                // Login state is saved before onPostExecute navigates away.
                UserApi.saveLoginState(json);
            }
            return Boolean.valueOf(result);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (RegisterModel.this.activityRef.get() != null) {
                RegisterModel.this.activityRef.get().dismissLoadProgress();
            }
            // Both outcomes finish the activity: success first routes to the main activity,
            // failure first shows the check-account-and-password toast.
            if (result.booleanValue()) {
                if (RegisterModel.this.activityRef.get() != null) {
                    ARouter.getInstance().build("/main/MainActivity").navigation();
                    RegisterModel.this.activityRef.get().finish();
                }
            } else if (RegisterModel.this.activityRef.get() != null) {
                ToastUtil.showShort((Context) RegisterModel.this.activityRef.get(), RegisterModel.this.activityRef.get().getResources().getString(R.string.home_account_failed_check_account_and_password));
                RegisterModel.this.activityRef.get().finish();
            }
        }
    }

    /**
     * Shows progress when built and while a page loads, hides it when a page finishes, and decides
     * which URLs leave the WebView.
     */
    public class RegisterWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
        }

        public RegisterWebViewClient() {
            // Reads activityRef without a null check, so this client must be built while the
            // activity is still referenced, as initWebView does.
            RegisterModel.this.activityRef.get().showLoadProgress(true, true);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            // Returning true stops the WebView from loading the URL itself.
            return shouldHandleUrl(webView, s);
        }

        private boolean shouldHandleUrl(WebView view, String url) {
            // mailto links go to a SENDTO intent; if no app can take it the exception is
            // swallowed, and true is still returned so the WebView never loads the mailto URL.
            if (url.startsWith("mailto:")) {
                try {
                    Intent intent = new Intent("android.intent.action.SENDTO");
                    intent.setData(Uri.parse(url));
                    view.getContext().startActivity(intent);
                } catch (Exception e) {
                }
                return true;
            } else if (!url.equals("http://abc.com/") && !url.equals("https://abc.com/")) {
                return false;
            } else {
                RegisterModel.this.getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                return true;
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            if (!(RegisterModel.this.activityRef == null || RegisterModel.this.activityRef.get() == null)) {
                RegisterModel.this.activityRef.get().showLoadProgress(true, true);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            Log.d("Register", "finish page: " + url);
            if (!(RegisterModel.this.activityRef == null || RegisterModel.this.activityRef.get() == null)) {
                RegisterModel.this.activityRef.get().dismissLoadProgress();
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError error) {
            // The base WebViewClient cancels the load on an SSL error, so a page with certificate
            // problems does not load.
            super.onReceivedSslError(webView, sslErrorHandler, error);
        }
    }

    public RegisterModel(BaseActivity activity) {
        super(activity);
        // The cast requires a RegisterActivity; any other BaseActivity makes construction throw
        // ClassCastException.
        this.activityRef = new SoftReference<>((RegisterActivity) activity);
    }

    public void clearWebCache() {
        WebViewUtil.clearCache(this.webView);
    }

    public void reloadPage() {
        // Posting to the WebView runs the runnable on its UI thread; webView must already be set
        // by initWebView.
        this.webView.post(new OauthLoginRunnable(this));
    }

    public void release() {
        if (this.loginTask != null) {
            // cancel(false) lets a running request finish, but a cancelled AsyncTask skips
            // onPostExecute, so no navigation or toast follows.
            this.loginTask.cancel(false);
            this.loginTask = null;
        }
        if (this.activityRef != null) {
            // Progress is dismissed before clearing, since get() returns null after clear().
            this.activityRef.get().dismissLoadProgress();
            this.activityRef.clear();
        }
    }

    private void evaluateScript(final String script) {
        this.webView.post(new ThirdPartyLoginRunnable(this, script));
    }

    private String requestSession(String requestContent) {
        // The value from the page is appended as the last path segment of the session exchange
        // endpoint.
        String url = String.format("%s%s%s", new Object[]{"", "/api/session/exchange/", requestContent});
        RequestBuilder request = RequestFactory.create();
        request.url(url);
        RequestBuilder signedRequest = (HttpRequestBuilder) request;
        // Signed over the URL alone, with a null body, since this request carries no payload.
        signedRequest.headers(RequestSigner.sign(url, null));
        // Waits for the response body as a string; it is called only from
        // LoginTask.doInBackground, off the main thread.
        return ((HttpRequestBuilder) signedRequest).execute().string();
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    public void initWebView(WebView webView2) {
        WebViewUtil.setup(webView2);
        webView2.setWebChromeClient(new RegisterChromeClient());
        webView2.setWebViewClient(new RegisterWebViewClient());
        webView2.getSettings().setJavaScriptEnabled(true);
        // The sign-up page reaches RegisterJsCallback through this bridge under the name "qing",
        // and the splash bridge under "splash"; both depend on JavaScript being enabled just
        // above.
        webView2.addJavascriptInterface(new JsNativeLoginBridge(new RegisterJsCallback()), "qing");
        SplashBridge splash = new SplashBridge();
        splash.setHandler(new SplashBridgeHandler(getActivity(), webView2));
        webView2.addJavascriptInterface(splash, "splash");
        webView2.requestFocus();
        // Passing true also removes disk cache files, so the page is fetched again.
        webView2.clearCache(true);
        // From here on the methods and clients that use the field can run.
        this.webView = webView2;
        this.activityRef.get().showLoadProgress(false);
    }

    // Shows the web view once the page has fully loaded
    private class RegisterChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // 0 is View.VISIBLE; the view is revealed only at 100 percent progress, and the
            // visibility check avoids setting it again.
            if (newProgress >= 100 && RegisterModel.this.webView.getVisibility() != 0) {
                RegisterModel.this.webView.setVisibility(0);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
