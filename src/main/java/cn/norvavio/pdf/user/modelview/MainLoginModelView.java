/*
 * Login screen logic: it initializes the Google sign-in provider when constructed, and starts
 * Facebook OAuth on click only if the network check passes. The skip handler does nothing.
 */
package cn.norvavio.pdf.user.modelview;

import android.view.View;

import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.share.util.DownloadStateUtil;
import cn.norvavio.pdf.user.login.LoginActivity;
import cn.norvavio.pdf.user.third.GoogleSignManagerProvider;
import cn.norvavio.pdf.user.third.OAuthLauncher;

public class MainLoginModelView extends BaseViewModel {

    public MainLoginModelView(LoginActivity activity) {
        super(activity);
        GoogleSignManagerProvider.getInstance().init();
    }

    public void onFacebookClick(View view) {
        if (!DownloadStateUtil.checkNetwork(getContext(), true)) {
            return;
        }
        OAuthLauncher.launchOAuth("facebook", getContext());
    }

    public void onSkipClick(View view) {

    }
}
