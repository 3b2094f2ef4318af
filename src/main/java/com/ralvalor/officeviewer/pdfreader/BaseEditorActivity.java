/*
 * Base class for the app's screens that turns on the base activity's immersion bar for every
 * subclass except MainActivity, which colours its own status bar.
 */
package com.ralvalor.officeviewer.pdfreader;

import cn.norvavio.pdf.share.ui.activity.BaseActivity;

import com.gyf.immersionbar.ImmersionBar;

public abstract class BaseEditorActivity extends BaseActivity {

    @Override
    protected boolean isSupportImmersionBarInActivity() {
        return !(this instanceof MainActivity);
    }

    @Override
    protected void onImmersionBarSetting(ImmersionBar barConfigure) {
        super.onImmersionBarSetting(barConfigure);
    }
}
