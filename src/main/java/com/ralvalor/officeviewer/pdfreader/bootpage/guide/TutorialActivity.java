/*
 * Hosts the first-run guide. setBindLayout inflates the layout, creates the GuideModel over its
 * binding, opens a bundled guide PDF and copies asset fonts; initView then initializes the pager
 * and wires the enter button. Pressing enter records the guide as finished, routes to the main
 * screen with a custom transition and closes this activity.
 */
package com.ralvalor.officeviewer.pdfreader.bootpage.guide;

import android.databinding.DataBindingUtil;

import cn.norvavio.pdf.document.data.file.record.FileOpener;
import cn.norvavio.pdf.editor.shell.text.font.FontAssetCopier;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.database.settings.DatabaseSettings;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelveno.editor.R;
import com.ralvalor.officeviewer.pdfreader.BaseEditorActivity;
import com.ralvalor.officeviewer.pdfreader.databinding.GuideBinding;

import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/bootpage/GuideActivity")
public class TutorialActivity extends BaseEditorActivity  {
    private GuideBinding binding;
    private GuideModel guideModel;

    @Override
    protected void initView() {
        // guideModel is created in setBindLayout, so that call has to come before this one.
        guideModel.initialize();
        binding.enterButton.setOnClickListener(view -> {
            DatabaseSettings.markGuideFinished(view.getContext());
            ARouter.getInstance().build("/main/MainActivity")
                    .withTransition(R.anim.tutorial_main_enter, R.anim.tutorial_main_exit).navigation((TutorialActivity.this));
            finish();
        });
    }

    @Override
    protected void setBindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_default);
        guideModel = new GuideModel(this, binding);
        FileOpener.open(this, "Quick Start Guide.pdf");
        FontAssetCopier.copyAssetFonts(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the base back handling and releases the shared database manager when the user
        // leaves by back rather than through the enter button.
        DatabaseManager.getInstance(this).release();
    }
}
