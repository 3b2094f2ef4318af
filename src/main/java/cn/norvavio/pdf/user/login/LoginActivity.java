/*
 * Hosts the login flow. MainLoginFragment is added first, and its login callback swaps in the
 * email login fragment with an animation. A non-null emailLoginFragment marks that the email page
 * is showing; it decides what the bottom "more" button does, and it is cleared, with the button
 * text reset, on back. A local "user_web_login_success" broadcast closes the activity through
 * FinishLoginReceiver, and the Google sign-in manager holds this activity only between onStart and
 * onStop.
 */
package cn.norvavio.pdf.user.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;

import cn.norvavio.pdf.share.analytics.ShareLogger;
import cn.norvavio.pdf.share.analytics.ShareTracker;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.util.DensityUtil;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.databinding.ActivityLoginLayoutBinding;
import cn.norvavio.pdf.user.fragment.MainLoginFragment;
import cn.norvavio.pdf.user.fragment.WPSLoginEmailFragment;
import cn.norvavio.pdf.user.third.GoogleSignManagerProvider;
import cn.norvavio.pdf.user.third.ThirdLoginDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/user/login/LoginActivity")
public class LoginActivity extends BaseActivity implements MainLoginFragment.LoginListener {
    private ActivityLoginLayoutBinding binding;

    private MainLoginFragment mainLoginFragment;
    private WPSLoginEmailFragment emailLoginFragment;

    /**
     * Built once per activity, so the instance registered in initView is the same one unregistered
     * in onDestroy.
     */
    private BroadcastReceiver finishReceiver = new FinishLoginReceiver(this);

    private void setupBackButtonListener() {
        binding.moreLayout.setOnClickListener(this::onBackButtonClick);
    }

    /**
     * On the email page the button acts as back and returns to the main page; on the main page it
     * opens the third-party login dialog instead.
     */
    private void onBackButtonClick(View v) {
        if (emailLoginFragment != null) {
            onBackPressed();
        } else {
            new ThirdLoginDialog(this).show();
        }
    }

    /**
     * The null check makes a repeated call a no-op, so both the back-key path and onBackPressed
     * can call it.
     */
    private void removeEmailLoginFragment() {
        if (emailLoginFragment != null) {
            clearTopFragment(emailLoginFragment);
            binding.moreText.setText(getString(R.string.public_pdf_user_login_more));
            emailLoginFragment = null;
        }
    }

    private void handleGoogleSignIn(GoogleSignInAccount account) {
    }

    @Override
    public void onLoginClick() {
        // Replaces the main fragment in the content container and relabels the button to offer the
        // other accounts, a change removeEmailLoginFragment reverses.
        emailLoginFragment = (WPSLoginEmailFragment) ARouter.getInstance()
                .build("/user/login/document/WPSLoginEmailFragment").navigation();
        replaceFragmentWithAnimation(R.id.pdf_user_login_content, emailLoginFragment);
        binding.moreText.setText(getString(R.string.public_pdf_user_login_other_accounts));
    }


    @Override
    protected void setBindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login_layout);
        setupToolBar(binding.toolbar, true);
    }

    @Override
    protected void initView() {
        binding.toolbar.setOnLeftButtonClickListener(v -> finish());

        mainLoginFragment = (MainLoginFragment) ARouter.getInstance()
                .build("/user/login/document/MainLoginFragment").navigation();
        addFragment(R.id.pdf_user_login_content, mainLoginFragment);

        binding.moreText.setText("More");
        binding.tipText.setText(DensityUtil.getTipText((Context) this));
        // Without this listener, taps in the main fragment would never reach onLoginClick.
        mainLoginFragment.setLoginListener(this);
        // Registered here and unregistered in onDestroy, so a web login success can close this
        // screen while it exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                finishReceiver, new IntentFilter("user_web_login_success"));
        setupBackButtonListener();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        removeEmailLoginFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView; without it the local broadcast manager would
        // keep referring to the destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Clears the email page state before the superclass handles the back key.
            removeEmailLoginFragment();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports "login" as the current screen to both the logger and the tracker on every
        // resume.
        ShareLogger.logScreen(this, "login");
        ShareTracker.getInstance().setCurrentScreen("login");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop.
        GoogleSignManagerProvider.getInstance().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleSignManagerProvider.getInstance().unregister();
    }

}
