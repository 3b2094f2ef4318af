package cn.norvavio.pdf.document.clouddocument.viewModel;

import android.content.Context;

import com.onedrive.sdk.extensions.Item;

import cn.norvavio.pdf.share.cloud.AsyncCallback;

/**
 * Overwrite confirmed: once the existing item is fetched, the local file at path is uploaded under
 * name, replacing it.
 */
class OneDriveItemCallback extends AsyncCallback<Item> {
    final OneDriveViewModel viewModel;
    final String path;
    final String name;

    OneDriveItemCallback(OneDriveViewModel viewModel, Context context, String path, String name) {
        super(context);
        this.viewModel = viewModel;
        this.path = path;
        this.name = name;
    }

    @Override
    public void onSuccess(Item item) {
        viewModel.uploadFile(path, name);
    }
}
