/*
 * Routes the outcome of a permission request back to the owning activity. Cancelling the rationale
 * or settings dialog finishes it, while success builds its layout, its views and then its
 * immersion bar, in that order.
 */
package cn.norvavio.pdf.share.ui.activity;

import cn.norvavio.pdf.share.permission.PermissionListenerAdapter;

class ActivityPermissionCallback extends PermissionListenerAdapter {
    final BaseActivity activity;

    ActivityPermissionCallback(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRationaleCancelled() {
        this.activity.finish();
    }

    @Override
    public void onSettingsCancelled() {
        this.activity.finish();
    }

    @Override
    public void onSuccess() {
        activity.setBindLayout();
        activity.initView();
        activity.settingImmersionBar();
    }
}
