package com.ralvalor.officeviewer.pdfreader;

import android.support.v4.app.Fragment;

import cn.norvavio.pdf.user.MineFragment;
import cn.norvavio.pdf.user.callback.JsonCallback;

import java.lang.ref.WeakReference;

/**
 * Result of PayApi.queryUserInfo started by MainActivity.refreshUserInfo. When the server has
 * answered, the mine tab reloads the signed-in user's info. The body is not read here.
 */
class RefreshUserInfoCallBack extends JsonCallback<String> {
    private final WeakReference<MainActivity> activityRef;

    RefreshUserInfoCallBack(MainActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onSuccess(String response) {
        final MainActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment && fragment.isAdded()) {
                ((MineFragment) fragment).refreshUserInfo();
            }
        }
    }
}
