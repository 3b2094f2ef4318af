/*
 * Completion callback for the OneDrive login started by SettingViewModel.onOneDriveClick. A
 * successful login sets oneDriveLinked to true; other outcomes are not overridden here.
 */
package cn.norvavio.pdf.document.settings;

import android.content.Context;

import cn.norvavio.pdf.share.cloud.AsyncCallback;

class OneDriveLoginCallback extends AsyncCallback<Void> {

    final SettingViewModel viewModel;

    OneDriveLoginCallback(SettingViewModel viewModel, Context context) {
        super(context);
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(Void result) {
        viewModel.oneDriveLinked.set(true);
    }
}
