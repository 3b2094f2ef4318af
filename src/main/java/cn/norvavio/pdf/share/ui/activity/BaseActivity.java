/*
 * Base for the app's activities. On creation it injects ARouter fields, then requests read and
 * write access to external storage with rationale texts. Layout binding and view setup are left to
 * subclasses through two abstract methods.
 */
package cn.norvavio.pdf.share.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;

import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.permission.PermissionRequest;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Activity的基类。
 */
public abstract class BaseActivity extends BaseFragmentActivity {

    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills this activity's ARouter-annotated fields, after super.onCreate and before the
        // permission request.
        ARouter.getInstance().inject(this);

        PermissionRequest.PermissionRequestBuilder pmRt = new PermissionRequest.PermissionRequestBuilder();
        pmRt.setPermissions(PERMISSIONS_STORAGE);
        // Both rationale texts insert the same storage description into their own format string,
        // one for the first ask and one for asking again.
        pmRt.setRationale(getString(R.string.permission_rationale_ask,
                getString(R.string.permission_rationale_rw_storage)));
        pmRt.setRationaleAskAgain(getString(R.string.permission_rationale_ask_again,
                getString(R.string.permission_rationale_rw_storage)));
        // Runs on every onCreate of every subclass, with ActivityPermissionCallback receiving the
        // outcome for this activity.
        requestPermissions(pmRt.build(this),
                new ActivityPermissionCallback(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Setup tool bar.
     *
     * @param toolbar the toolbar
     */
    protected void setupToolBar(KSToolbar toolbar, boolean showBack) {
        // showBack only toggles whether the left button reacts to clicks.
        toolbar.setLeftButtonClickEnabled(showBack);
    }

    /**
     * Set bind layout.
     */
    protected abstract void setBindLayout();

    /**
     * Init view.
     */
    protected abstract void initView();

}
