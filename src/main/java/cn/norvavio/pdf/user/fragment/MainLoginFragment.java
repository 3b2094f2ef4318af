/*
 * Login entry screen, reached by its route path, with the status bar colored like the login
 * background. When its view is created, it binds a MainLoginModelView, built only once per
 * fragment instance from the hosting activity. It also wires the login button to forward taps to
 * the registered LoginListener. The cast to LoginActivity means this fragment must be hosted in
 * that activity.
 */
package cn.norvavio.pdf.user.fragment;

import android.os.Bundle;
import android.view.View;

import cn.norvavio.pdf.share.ui.fragment.BaseFragment;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.databinding.MainLoginFragmentLayoutBinding;
import cn.norvavio.pdf.user.login.LoginActivity;
import cn.norvavio.pdf.user.modelview.MainLoginModelView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;

@Route(path = "/user/login/document/MainLoginFragment")
public class MainLoginFragment extends BaseFragment<MainLoginFragmentLayoutBinding> {
    private LoginListener loginListener;
    private MainLoginModelView viewModel;

    @Override
    protected void initImmersionBar(ImmersionBar immersionBar) {
        immersionBar.barColor(R.color.login_user_background_color)
                .autoDarkModeEnable(true, 0.2f)
                .fitsSystemWindows(true);
    }

    private void setupLoginButton() {
        // The listener is read at click time, so setLoginListener may be called before or after
        // the view is built; a tap with no listener set is dropped.
        getBinding().loginButton.setOnClickListener(
                v -> {
                    if (loginListener != null) {
                        loginListener.onLoginClick();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_login_fragment_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (viewModel == null) {
            viewModel = new MainLoginModelView((LoginActivity) getActivity());
        }

        getBinding().setViewModel(viewModel);
        setupLoginButton();
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public interface LoginListener {
        void onLoginClick();
    }
}
