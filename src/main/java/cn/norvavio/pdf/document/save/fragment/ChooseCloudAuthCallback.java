/*
 * Callback for OneDrive authorization started from ChooseCloudFragment; on success it rebuilds
 * that fragment's list from the current preferences.
 */
package cn.norvavio.pdf.document.save.fragment;

import android.content.Context;

import cn.norvavio.pdf.share.cloud.AsyncCallback;

class ChooseCloudAuthCallback extends AsyncCallback<Void> {
    final ChooseCloudFragment fragment;

    ChooseCloudAuthCallback(ChooseCloudFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Void data) {
        fragment.refreshPaths();
    }
}
