package cn.norvavio.pdf.user.third;

import android.content.Context;

import cn.norvavio.pdf.share.network.http.callback.BaseRequestCallback;
import cn.norvavio.pdf.share.network.http.pdfs.apps.ResponseHandler;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.user.R$string;
import cn.norvavio.pdf.user.model.ConfigResult;

/**
 * Turns the OAuth URL response into navigation to the register screen, with a sign-in title.
 */
final class RegisterNavigationCallback extends BaseRequestCallback<ConfigResult> {
    final Context context;

    RegisterNavigationCallback(ResponseHandler callback, Context ctx) {
        super(callback);
        this.context = ctx;
    }

    @Override
    public void onRequestFinished(f.f_2 call, int errorCode) {
        // The check-account toast is shown whenever the request finishes.
        final String msg = context.getResources().getString(R$string.home_account_failed_check_account_and_password);
        ToastUtil.showShort(context, msg);
    }

    @Override
    public void onSuccess(ConfigResult result) {
        // Routes to /login/RegisterActivity and passes the URL as login_html_url.
        c.editores.appes.a.c.a_2.b().a("/login/RegisterActivity").
                withString("login_html_url", result.getUrl()).
                withString("login_title", context.getResources().getString(R$string.home_account_sign)).
                navigation();
    }
}
