/*
 * Callback for the CoverUploadDialog shown when a same-named file exists in the OneDrive folder.
 * Choosing upload fetches the matching remote item through downloadItem, with the captured local
 * path and name. The dialog's name is ignored, and cancelling does nothing.
 */
package cn.norvavio.pdf.document.clouddocument.viewModel;

import com.onedrive.sdk.extensions.Item;

import cn.norvavio.pdf.document.clouddocument.ui.CoverUploadDialog;

class OneDriveUploadPathListener implements CoverUploadDialog.CoverUploadCallback {
    final OneDriveViewModel viewModel;
    final Item item;
    final String path;
    final String name;

    OneDriveUploadPathListener(OneDriveViewModel viewModel, Item item, String path, String name) {
        this.viewModel = viewModel;
        this.item = item;
        this.path = path;
        this.name = name;
    }

    @Override
    public void onUpload(String targetName) {
        viewModel.downloadItem(item, path, name);
    }

    @Override
    public void onCancel(String targetName) {

    }
}
