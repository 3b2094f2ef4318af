/*
 * View model for the email and password login screen. Data-bound fields hold the account and
 * password text, the clear-button visibility and a loading flag, and the two watchers are bound to
 * the inputs. login checks the trimmed inputs and starts a LoginTask, which posts the credentials
 * in the background. An ok result saves the login state, then the task either finishes the
 * activity or shows a toast, depending on the result.
 */
package cn.norvavio.pdf.user.modelview;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.norvavio.pdf.share.analytics.ShareLogger;
import cn.norvavio.pdf.share.analytics.ShareTracker;
import cn.norvavio.pdf.share.network.http.HttpClient;
import cn.norvavio.pdf.share.network.auth.ApiResponse;
import cn.norvavio.pdf.share.network.auth.RequestSigner;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.share.util.DownloadStateUtil;
import cn.norvavio.pdf.share.util.StringUtil;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.login2.UserApi;

public class WPSLoginEmailModelView extends BaseViewModel<BaseActivity> {
    public ObservableField<String> account = new ObservableField<>();
    public ObservableField<String> password = new ObservableField<>();
    /**
     * These hold View visibility constants, and the constructor starts both at GONE.
     */
    public ObservableInt accountClearVisibility = new ObservableInt();
    public ObservableInt passwordClearVisibility = new ObservableInt();
    public ObservableBoolean loading = new ObservableBoolean();

    public TextWatcher accountWatcher = new LoginEmailWatcher(this);
    public TextWatcher passwordWatcher = new LoginPasswordWatcher(this);

    public WPSLoginEmailModelView(BaseActivity context) {
        super(context);
        loading.set(false);
        accountClearVisibility.set(View.GONE);
        passwordClearVisibility.set(View.GONE);
    }

    public void clearAccount(View v) {
        if (!TextUtils.isEmpty(account.get())) {
            account.set("");
        }
    }

    public void forgotPassword(View v) {
        ShareLogger.logEvent("Center", "login", R.string.als_wps_pdf_user_login_login_password_forgot);
        String url = String.format("%s%s", "", "/forgot.html?from=android_pdf&android_pdf_signin=2");

        // The page path travels to the register activity as login_html_url, and the localized
        // screen title as login_title; register opens the same route with the sign-up page.
        ARouter.getInstance()
                .build("/login/RegisterActivity")
                .withString("login_html_url", url)
                .withString("login_title", getActivity().getResources().getString(R.string.home_account_title_forget_password))
                .navigation();
    }

    public void register(View v) {
        ShareTracker.getInstance().trackEvent(29);
        String url = String.format("%s%s", "", "/signup.html?from=android_pdf&android_pdf_signin=2");

        ARouter.getInstance()
                .build("/login/RegisterActivity")
                .withString("login_html_url", url)
                .withString("login_title", getActivity().getResources().getString(R.string.home_account_title_register))
                .navigation();
    }

    /**
     * The checks run in order and stop at the first failure: readiness, then an empty account,
     * then an empty password.
     */
    public void login(View v) {

        // When DownloadStateUtil.isReady fails, nothing is tracked or shown here.
        if (!DownloadStateUtil.isReady(getActivity(), true)) {
            return;
        }

        ShareTracker.getInstance().trackEvent(28);
        // Null fields become empty and whitespace is trimmed, so an account of "  " counts as
        // empty and shows the empty-account toast.
        String account = this.account.get() == null ? "" : this.account.get().trim();
        String password = this.password.get() == null ? "" : this.password.get().trim();

        if (StringUtil.isEmpty(account)) {
            ToastUtil.showShort(getActivity(), getActivity().getResources().getString(R.string.home_account_user_info_empty));
            return;
        }
        if (StringUtil.isEmpty(password)) {
            ToastUtil.showShort(getActivity(), getActivity().getResources().getString(R.string.home_account_user_password_empty));
            return;
        }

        new LoginTask(account, password).execute();
    }

    public void clearPassword(View v) {
        if (!TextUtils.isEmpty(password.get())) {
            password.set("");
        }
    }


    /**
     * Posts the credentials as a JSON body, with a signature from RequestSigner built from the
     * same JSON string, and returns the body read by ApiResponse. Any exception is printed and
     * becomes an empty string, which LoginTask treats like a missing response.
     */
    private String requestLogin(String account, String password) {
        try {
            String postUrl = String.format("%s%s", "", "/api/signin");

            JsonObject params = new JsonObject();
            params.addProperty("account", account);
            params.addProperty("password", password);

            String response = HttpClient.post(postUrl, RequestSigner.sign(postUrl, params.toString()), params.toString());
            return new ApiResponse(response).getBody();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * AsyncTask that runs the request on a background thread; onPreExecute and onPostExecute run
     * on the main thread and show and hide the activity's load progress around it.
     */
    public class LoginTask extends AsyncTask<Void, Void, String> {
        private String account;
        private String password;

        public LoginTask(String account, String password) {
            this.account = account;
            this.password = password;
        }

        @Override
        protected String doInBackground(Void... voids) {
            // An empty or null body returns null, which onPostExecute reports as a network error.
            String response = requestLogin(account, password);
            if (TextUtils.isEmpty(response)) {
                return null;
            }

            JsonObject json;
            String state;
            try {
                // Malformed JSON, a body that is not an object, or a result that cannot be read as
                // a string all throw runtime exceptions, and each of these also yields null.
                json = new JsonParser().parse(response).getAsJsonObject();
                // A body without a result key gives a null state, which later counts as a network
                // error.
                state = json.has("result") ? json.get("result").getAsString() : null;
            } catch (RuntimeException e) {
                return null;
            }
            // The login state is saved on the background thread, before onPostExecute finishes the
            // activity.
            if ("ok".equals(state)) {
                // 登陆成功,设置登陆信息
                UserApi.saveLoginState(json);
            }
            return state;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            getActivity().showLoadProgress(false);
        }

        @Override
        protected void onPostExecute(String s) {

            getActivity().dismissLoadProgress();
            if (TextUtils.equals(s, "ok")) {
                ShareLogger.logEvent("Center", "login", R.string.als_wps_pdf_user_login_success);
                getActivity().setResult(10087);
                getActivity().finish();

            } else if (TextUtils.equals(s, "wrongPassword") || TextUtils.equals(s, "InvalidAccount") || TextUtils.equals(s, "UserNotExists")) {
                // 用户名密码错误，或用户不存在
                ShareLogger.logLabelEvent("Center", "login", s);
                ToastUtil.showShort(getActivity(), getActivity().getResources().getString(R.string.home_account_failed_check_account_and_password));

            } else {
                // 网络错误
                ShareLogger.logEvent("Center", "login", R.string.als_wps_pdf_user_login_login_network_error);
                // Any other value lands here, including null from a failed or unparsable request,
                // and is shown as a no-network error.
                ToastUtil.showShort(getActivity(), getActivity().getResources().getString(R.string.public_upload_no_net));
            }
        }
    }
}
