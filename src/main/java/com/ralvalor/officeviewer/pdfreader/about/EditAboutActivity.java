/*
 * Customizes the inherited about screen by filling its view model in two steps: bindPrimary sets
 * the two document addresses the screen links to, and bindSecondary sets the subtitle, the version
 * name and the logo drawable, reading the first two from the application instance.
 */
package com.ralvalor.officeviewer.pdfreader.about;

import cn.norvavio.pdf.share.util.DensityUtil;
import cn.norvavio.pdf.user.about.HomeAboutActivity;
import cn.norvavio.pdf.user.about.viewmodel.HomeAboutVM;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralvalor.officeviewer.pdfreader.MyApplication;

@Route(path = "/main/about/EditorAboutActivity")
public class EditAboutActivity extends HomeAboutActivity {
    @Override
    public void bindPrimary(HomeAboutVM vm) {
        vm.userLicenseUrl.set("https://www.docs-app.example/eula");
        vm.openSourceUrl.set("https://www.docs-app.example/opensource");
    }

    @Override
    public void bindSecondary(HomeAboutVM vm) {
        vm.subtitle.set(DensityUtil.getAboutSubtitle(MyApplication.getInstance()));
        vm.version.set(MyApplication.getInstance().getVersionName());
        // Uses the inherited binding, so the base layout must already be inflated when this runs.
        binding.logoImage.setImageDrawable(getResources().getDrawable(2131231050));
    }
}
