/*
 * Email login screen, reached by its route path; it uses the same status bar setup as the main
 * login screen and binds a WPSLoginEmailModelView to its layout. The host activity must be a
 * BaseActivity for the cast to succeed.
 */
package cn.norvavio.pdf.user.fragment;

import android.os.Bundle;
import android.view.View;

import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.fragment.BaseFragment;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.databinding.EmailLoginFragmentLayoutBinding;
import cn.norvavio.pdf.user.modelview.WPSLoginEmailModelView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;

@Route(path = "/user/login/document/WPSLoginEmailFragment")
public class WPSLoginEmailFragment extends BaseFragment<EmailLoginFragmentLayoutBinding> {
    @Override
    protected void initImmersionBar(ImmersionBar immersionBar) {
        immersionBar.barColor(R.color.login_user_background_color)
                .autoDarkModeEnable(true, 0.2f)
                .fitsSystemWindows(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.email_login_fragment_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unlike MainLoginFragment, a new model view is built every time the view is created.
        WPSLoginEmailModelView viewModel = new WPSLoginEmailModelView((BaseActivity) getActivity());
        binding.setViewModel(viewModel);
    }
}
