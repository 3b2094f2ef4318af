/*
 * Dialog over the login screen offering Dropbox, Facebook and Twitter sign-in. Each button runs
 * the same steps: pass the DownloadStateUtil check against the login activity, dismiss the dialog,
 * then call OAuthLauncher with the provider type.
 */
package cn.norvavio.pdf.user.third;

import android.view.View;

import cn.norvavio.pdf.share.ui.dialog.BaseDialog;
import cn.norvavio.pdf.share.util.DownloadStateUtil;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.databinding.ThirdLoginDialogBinding;
import cn.norvavio.pdf.user.login.LoginActivity;

import java.lang.ref.WeakReference;

public class ThirdLoginDialog extends BaseDialog<ThirdLoginDialogBinding> {

    /**
     * Weak, so the dialog does not keep the activity alive; get() can then return null, and that
     * value goes straight to DownloadStateUtil.check.
     */
    private WeakReference<LoginActivity> activityRef;

    public ThirdLoginDialog(LoginActivity activity) {
        super(activity, R.style.thirdDialogStyle);
        activityRef = new WeakReference<>(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_third_dialog;
    }

    @Override
    protected void initViews() {
        // Dropbox and Twitter use listener classes that call back into onDropboxClick and
        // onTwitterClick; Facebook's handler is inline.
        binding.dropboxButton.setOnClickListener(new DropboxClickListener(this));
        binding.facebookButton.setOnClickListener(view -> {
            if (!DownloadStateUtil.check(activityRef.get(), true)) {
                return;
            }
            dismiss();
            OAuthLauncher.launchOAuth("facebook", getContext());
        });
        binding.twitterButton.setOnClickListener(new TwitterClickListener(this));
    }

    public void onDropboxClick(View view) {
        if (!DownloadStateUtil.check(activityRef.get(), true)) {
            return;
        }
        dismiss();
        OAuthLauncher.launchOAuth("dropbox", getContext());
    }

    public void onTwitterClick(View view) {
        if (!DownloadStateUtil.check(activityRef.get(), true)) {
            return;
        }
        dismiss();
        OAuthLauncher.launchOAuth("twitter", getContext());
    }
}
