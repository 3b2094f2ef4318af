package com.ralvalor.officeviewer.pdfreader.bootpage.version;

import android.content.Context;

import cn.norvavio.pdf.share.ui.dialog.BaseDialog;

import com.pelveno.editor.R;
import com.ralvalor.officeviewer.pdfreader.databinding.AboutBinding;

/**
 * Tells the user about a newer version (version_update_dialog_layout, bound by AboutBinding):
 * what changed and where to get it.
 */
public class VersionUpdateDialog extends BaseDialog<AboutBinding> {
    private final VersionInfo versionInfo;

    public VersionUpdateDialog(Context context, VersionInfo versionInfo) {
        super(context, 0);
        this.versionInfo = versionInfo;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.version_update_dialog_layout;
    }

    @Override
    protected void initViews() {
        binding.setData(versionInfo);
    }
}
