/*
 * Base for about screens: setBindLayout inflates the shared layout and sets up the toolbar, then
 * initView creates a HomeAboutVM, binds it, wires the back button and lets the subclass fill the
 * model.
 */
package cn.norvavio.pdf.user.about;

import android.databinding.DataBindingUtil;

import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.about.viewmodel.HomeAboutVM;
import cn.norvavio.pdf.user.databinding.ActivityHomeAboutBinding;

public abstract class HomeAboutActivity extends BaseActivity {
    protected ActivityHomeAboutBinding binding;
    private HomeAboutVM viewModel;

    @Override
    protected void initView() {
        viewModel = new HomeAboutVM(this);
        binding.setViewModel(viewModel);
        binding.titleBar.setOnLeftButtonClickListener(view -> finish());

        // Subclasses fill the model in bindSecondary first and bindPrimary second, so bindPrimary
        // wins where both set the same field.
        bindSecondary(viewModel);
        bindPrimary(viewModel);
    }

    @Override
    protected void setBindLayout() {
        // initView reads binding, so it depends on this having run first.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_about);
        setupToolBar(binding.titleBar, true);
    }

    public abstract void bindPrimary(HomeAboutVM mv);

    public abstract void bindSecondary(HomeAboutVM mv);

}
