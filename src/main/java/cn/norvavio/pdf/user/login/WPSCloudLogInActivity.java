/*
 * An email login screen whose form logic lives in WPSCloudLogInVM, which gets both the activity
 * and the binding. setBindLayout attaches KeyboardScrollListener to the root layout so the content
 * layout is scrolled clear of the soft keyboard. initView fills the email field from the
 * "email_address" extra when one is given and hides the keyboard whenever the content layout is
 * touched. Both the toolbar back button and the system back key log a cancel event and finish.
 */
package cn.norvavio.pdf.user.login;

import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.View;

import cn.norvavio.pdf.share.analytics.ShareLogger;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.databinding.ActivityWpsCloudLogInLayoutBinding;
import cn.norvavio.pdf.user.modelview.WPSCloudLogInVM;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;

@Route(path = "/user/login/WPSCloudLogInActivity")
public class WPSCloudLogInActivity extends BaseActivity {
    private ActivityWpsCloudLogInLayoutBinding binding;

    private WPSCloudLogInVM model;

    @Override
    protected void initView() {
        model = new WPSCloudLogInVM(this, binding);
        binding.setModel(model);

        binding.toolbar.setOnLeftButtonClickListener(v -> onBackPressed());

        String address = getIntent().getStringExtra("email_address");
        if (!TextUtils.isEmpty(address)) {
            binding.emailEdit.setText(address);
        }

        binding.contentLayout.setOnTouchListener(new HideKeyboardOnTouchListener(this));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so on back every exit goes through this log call before finish.
        ShareLogger.logEvent("Center", "login", R.string.als_img_preview_action_cancel);
        finish();
    }

    @Override
    protected void onImmersionBarSetting(ImmersionBar barParams) {
        // Marks the toolbar as the title bar and asks for dark status bar text, a set navigation
        // bar color and an automatically darkened navigation bar.
        barParams.titleBar(binding.toolbar).statusBarDarkFont(true)
                .navigationBarColor(R.color.wps_cloud_reader_title_background)
                .autoNavigationBarDarkModeEnable(true, .2f);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both sign-user texts get their color again on every resume, not only when the screen is
        // first built.
        binding.signUserTipText.setTextColor(getResources().getColor(R.color.sign_user_text_color));
        binding.signUserTitleText.setTextColor(getResources().getColor(R.color.sign_user_text_color));
    }

    @Override
    protected void setBindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_wps_pdf_login_layout);
        setupToolBar(binding.toolbar, true);
        addKeyboardScrollListener(binding.rootLayout, binding.contentLayout);
    }

    /**
     * contentView is the view that gets scrolled and monitoredView the one kept above the
     * keyboard; the listener is never removed here, so it stays attached while the view tree
     * lives.
     */
    private void addKeyboardScrollListener(final View contentView, final View monitoredView) {
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardScrollListener(this, contentView, monitoredView));
    }


}
