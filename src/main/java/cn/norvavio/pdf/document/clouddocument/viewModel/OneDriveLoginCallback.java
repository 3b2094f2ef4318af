/*
 * Completes the OneDrive sign-in started by OneDriveViewModel's constructor. Success clears the
 * loading flag and loads the root, which sets loading again; failure runs the base-class handling
 * and then clears the flag.
 */
package cn.norvavio.pdf.document.clouddocument.viewModel;

import android.content.Context;

import com.onedrive.sdk.core.ClientException;

import cn.norvavio.pdf.share.cloud.AsyncCallback;

class OneDriveLoginCallback extends AsyncCallback<Void> {
    final OneDriveViewModel viewModel;

    OneDriveLoginCallback(OneDriveViewModel viewModel, Context context) {
        super(context);
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(Void ret) {
        viewModel.loading.set(false);
        viewModel.loadChildren(null);
    }

    @Override
    public void onFailure(ClientException ex) {
        super.onFailure(ex);
        viewModel.loading.set(false);
    }
}
