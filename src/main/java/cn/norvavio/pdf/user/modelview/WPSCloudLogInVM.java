/*
 * Runs the account-and-password sign-in screen over its data binding. The constructor wires text
 * watchers, click listeners and a validity group onto the bound fields; a login tap leads to
 * submitLogin, which checks the inputs and starts LogInTask. That task shows progress, posts the
 * signed sign-in request off the main thread and saves the login state on an "ok" result. It then
 * either finishes the activity with result code 10087 or shows a credential or network error
 * toast. Register and forgot-password taps open RegisterActivity with a page path and title.
 */
package cn.norvavio.pdf.user.modelview;

import android.os.AsyncTask;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;

import cn.norvavio.pdf.share.analytics.ShareLogger;
import cn.norvavio.pdf.share.analytics.ShareTracker;
import cn.norvavio.pdf.share.network.http.HttpClient;
import cn.norvavio.pdf.share.network.auth.ApiResponse;
import cn.norvavio.pdf.share.network.auth.RequestSigner;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.share.util.DownloadStateUtil;
import cn.norvavio.pdf.share.util.StringUtil;
import cn.norvavio.pdf.share.util.TextFieldGroup;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.login2.UserApi;
import cn.norvavio.pdf.user.databinding.ActivityWpsCloudLogInLayoutBinding;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class WPSCloudLogInVM extends BaseViewModel<BaseActivity> {
    /**
     * Set once in the constructor, before any listener is bound to its views.
     */
    private ActivityWpsCloudLogInLayoutBinding binding;

    public class LogInTask extends AsyncTask<Void, Void, String> {
        private String account;
        private String password;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the request, so progress is showing while
            // doInBackground works.
            WPSCloudLogInVM.this.getActivity().showLoadProgress(false);
        }

        public LogInTask(String account2, String password2) {
            this.account = account2;
            this.password = password2;
        }

        @Override
        protected String doInBackground(Void... params) {
            // requestLogin gives an empty string on any failure, which ends here as null.
            String logInResult = WPSCloudLogInVM.this.requestLogin(this.account, this.password);
            if (TextUtils.isEmpty(logInResult)) {
                return null;
            }
            JsonObject json;
            String result;
            try {
                json = new JsonParser().parse(logInResult).getAsJsonObject();
                // Yields the server's result code, or null when the member is missing; malformed
                // or non-object JSON throws and also gives null.
                result = json.has("result") ? json.get("result").getAsString() : null;
            } catch (RuntimeException e) {
                return null;
            }
            // Login state is saved only for "ok", before onPostExecute finishes the activity.
            if ("ok".equals(result)) {
                UserApi.saveLoginState(json);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            WPSCloudLogInVM.this.getActivity().dismissLoadProgress();
            // "ok" logs success, sets result code 10087 and finishes; the three credential codes
            // log the code text and toast the check-account message; anything else, including null
            // from a failed request, counts as a network error. {"result":"wrongPassword"} gives
            // the credential toast, while an unparseable body gives the network toast.
            if (TextUtils.equals(result, "ok")) {
                ShareLogger.logEvent("Center", "login", R.string.als_wps_pdf_user_login_success);
                WPSCloudLogInVM.this.getActivity().setResult(10087);
                WPSCloudLogInVM.this.getActivity().finish();
            } else if (TextUtils.equals(result, "wrongPassword") || TextUtils.equals(result, "InvalidAccount") || TextUtils.equals(result, "UserNotExists")) {
                ShareLogger.logEventText("Center", "login", result);
                ToastUtil.showShort(WPSCloudLogInVM.this.getActivity(), WPSCloudLogInVM.this.getActivity().getResources().getString(R.string.home_account_failed_check_account_and_password));
            } else {
                ShareLogger.logEvent("Center", "login", R.string.als_wps_pdf_user_login_login_network_error);
                ToastUtil.showShort(WPSCloudLogInVM.this.getActivity(), WPSCloudLogInVM.this.getActivity().getResources().getString(R.string.public_upload_no_net));
            }
        }
    }

    public WPSCloudLogInVM(BaseActivity activity, ActivityWpsCloudLogInLayoutBinding binding2) {
        super(activity);
        this.binding = binding2;
        // Listeners are bound once, during construction.
        bindListeners();
    }

    final void clearPassword() {
        this.binding.passwordEdit.setText("");
        setPasswordClearVisible(false);
    }

    final void clearAccount() {
        this.binding.accountEdit.setText("");
        setAccountClearVisible(false);
    }

    private void bindListeners() {
        this.binding.accountEdit.addTextChangedListener(new CloudLogInEmailWatcher(this));
        this.binding.passwordEdit.addTextChangedListener(new CloudLogInPasswordWatcher(this));
        this.binding.accountClearButton.setOnClickListener(new CloudLogInAltActionListener(this));
        this.binding.passwordClearButton.setOnClickListener(new CloudLogInSubmitListener(this));
        // The group watches both fields together and reports their validity to
        // CloudLogInAgreementListener.
        new TextFieldGroup(new AppCompatEditText[]{this.binding.accountEdit, this.binding.passwordEdit}).setValidityListener(new CloudLogInAgreementListener(this));
    }

    private void submitLogin() {
        // Nothing happens unless DownloadStateUtil.check returns true for this activity.
        if (DownloadStateUtil.check(getActivity(), true)) {
            String account = this.binding.accountEdit.getText().toString().trim();
            String password = this.binding.passwordEdit.getText().toString().trim();
            // Both inputs are trimmed and the account is checked first, so with both empty only
            // the account message shows.
            if (StringUtil.isEmpty(account)) {
                ToastUtil.showShort(getActivity(), getActivity().getResources().getString(R.string.home_account_user_info_empty));
            } else if (StringUtil.isEmpty(password)) {
                ToastUtil.showShort(getActivity(), getActivity().getResources().getString(R.string.home_account_user_password_empty));
            } else {
                new LogInTask(account, password).execute(new Void[0]);
            }
        }
    }

    final void setLoginEnabled(boolean enableState) {
        this.binding.loginButton.setEnabled(enableState);
    }

    final void setPasswordClearVisible(boolean showState) {
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden clear button takes no space;
        // setAccountClearVisible works the same way.
        this.binding.passwordClearButton.setVisibility(showState ? 0 : 8);
    }

    final void setAccountClearVisible(boolean showState) {
        this.binding.accountClearButton.setVisibility(showState ? 0 : 8);
    }

    public void onRegisterClick(View view) {
        ShareTracker.getInstance().trackEvent(29);
        // The link text is recolored on tap before navigating.
        this.binding.registerText.setTextColor(getActivity().getResources().getColor(R.color.home_user_text_transparency_color));
        String registerUrl = String.format("%s%s", new Object[]{"", "/signup.html?from=android_pdf&android_pdf_signin=2"});
        // Opens RegisterActivity with the sign-up path and register title as extras; onForgotClick
        // does the same with the forgot path and its title.
        ARouter.getInstance().build("/login/RegisterActivity").withString("login_html_url", registerUrl).withString("login_title", getActivity().getResources().getString(R.string.home_account_title_register)).navigation();
    }

    public void onLoginClick(View view) {
        ShareTracker.getInstance().trackEvent(28);
        submitLogin();
    }

    public void onForgotClick(View view) {
        ShareLogger.logEvent("Center", "login", R.string.als_wps_pdf_user_login_login_password_forgot);
        this.binding.forgotPasswordText.setTextColor(getActivity().getResources().getColor(R.color.home_user_text_transparency_color));
        String forgotUrl = String.format("%s%s", new Object[]{"", "/forgot.html?from=android_pdf&android_pdf_signin=2"});
        ARouter.getInstance().build("/login/RegisterActivity").withString("login_html_url", forgotUrl).withString("login_title", getActivity().getResources().getString(R.string.home_account_title_forget_password)).navigation();
    }

    // Posts the signed sign-in request; returns an empty string on failure
    private String requestLogin(String account, String password) {
        try {
            String url = String.format("%s%s", new Object[]{"", "/api/signin"});
            JsonObject json = new JsonObject();
            json.addProperty("account", account);
            json.addProperty("password", password);
            // The same body string is both signed with the URL and posted, so the two must stay
            // identical.
            String response = HttpClient.post(url, RequestSigner.sign(url, json.toString()), json.toString());
            // ApiResponse unwraps the raw response; any exception on the way, including from the
            // post, is printed and turned into "".
            return new ApiResponse(response).getContent();
        } catch (Exception e1) {
            e1.printStackTrace();
            return "";
        }
    }
}
