/*
 * Handles the result of a OneDrive folder load for OneDriveViewModel. On success it stores the
 * item, clears the loading flag and passes the item to the screen's callback if one is set. On
 * failure it clears the flag and leaves the error to AsyncCallback.
 */
package cn.norvavio.pdf.document.clouddocument.viewModel;

import android.content.Context;

import com.onedrive.sdk.core.ClientException;
import com.onedrive.sdk.extensions.Item;

import cn.norvavio.pdf.share.cloud.AsyncCallback;

/**
 * A loaded folder (with its children) becomes the selected item and goes to the screen's callback.
 */
class OneDriveLoadCallback extends AsyncCallback<Item> {
    final OneDriveViewModel viewModel;

    OneDriveLoadCallback(OneDriveViewModel viewModel, Context context) {
        super(context);
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(Item item) {
        viewModel.selectedItem = item;
        viewModel.loading.set(false);
        if (viewModel.callback != null) {
            viewModel.callback.onItemSelected(item);
        }
    }

    @Override
    public void onFailure(ClientException error) {
        // The flag is reset on this path too, so a failed load does not leave the screen marked as
        // loading.
        viewModel.loading.set(false);
        super.onFailure(error);
    }
}
