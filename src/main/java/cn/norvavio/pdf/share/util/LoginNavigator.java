/*
 * Opens a login screen through ARouter, pre-filled with the stored account, and reports login
 * state based on whether a session id is stored.
 */
package cn.norvavio.pdf.share.util;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.UserPrefs;

public class LoginNavigator {
    public static void startLogin(Activity target, int requestCode) {
        // The login screen is not opened when DownloadStateUtil.check returns false for this
        // activity.
        if (!DownloadStateUtil.check(target, true)) {
            return;
        }

        String originAccount = UserPrefs.getInstance().getAccountMode();

        // Every "email:" occurrence is removed so only the address is sent as email_address. A
        // null or empty account is passed on unchanged.
        if (!TextUtils.isEmpty(originAccount) && originAccount.contains("email:")) {
            originAccount = originAccount.replace("email:", "");
        }

        // The route is chosen from the app variant of the application instance, not of the calling
        // activity.
        final String loginUrlPath = AppTypeDetector.isEditor(BaseApplication.getInstance())
                ? "/user/login/LoginActivity"
                : "/user/login/WPSCloudLogInActivity";

        ARouter.getInstance().build(loginUrlPath)
                .withString("email_address", originAccount)
                .navigation(target, requestCode);
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(UserPrefs.getInstance().getSessionId());
    }
}
