/*
 * Shows the clear-user-info screen, which UserInfoActivity opens through its
 * "/login/ClearUserActivity" route from the toolbar's right button; it only inflates its layout
 * and makes the toolbar back button close the screen.
 */
package cn.norvavio.pdf.user.login;

import android.databinding.DataBindingUtil;

import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.databinding.ActivityClearUserInfoLayoutBinding;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/login/ClearUserActivity")
public class ClearUserActivity extends BaseActivity {

    private ActivityClearUserInfoLayoutBinding binding;

    @Override
    protected void setBindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_clear_user_info_layout);
        setupToolBar(binding.toolbar, true);
        binding.toolbar.setOnLeftButtonClickListener(v -> finish());
    }

    @Override
    protected void initView() {
    }
}
