/*
 * Handles the OAuth-URL response from OAuthLauncher. Success opens the register screen on the
 * returned URL. A finish report shows the account-check failure toast.
 */
package cn.norvavio.pdf.user.third;

import android.content.Context;

import cn.norvavio.pdf.share.network.http.callback.BaseRequestCallback;
import cn.norvavio.pdf.share.network.http.pdfs.apps.ResponseHandler;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.model.ConfigResult;

import com.alibaba.android.arouter.launcher.ARouter;

final class RegisterNavigationCallback extends BaseRequestCallback<ConfigResult> {
    final Context context;

    RegisterNavigationCallback(ResponseHandler callback, Context ctx) {
        super(callback);
        this.context = ctx;
    }

    @Override
    public void onRequestFinished(okhttp3.Call call, int errorCode) {
        // Shown as a short toast each time the base class reports the request finished.
        final String msg = context.getResources().getString(R.string.home_account_failed_check_account_and_password);
        ToastUtil.showShort(context, msg);
    }

    @Override
    public void onSuccess(ConfigResult result) {
        // Opens the route /login/RegisterActivity through ARouter, passing the URL under
        // login_html_url and the sign-in title under login_title; the target screen reads these
        // exact keys.
        ARouter.getInstance().build("/login/RegisterActivity").
                withString("login_html_url", result.getUrl()).
                withString("login_title", context.getResources().getString(R.string.home_account_sign)).
                navigation();
    }
}
