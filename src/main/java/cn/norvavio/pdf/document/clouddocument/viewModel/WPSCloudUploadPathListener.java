package cn.norvavio.pdf.document.clouddocument.viewModel;

import cn.norvavio.pdf.document.clouddocument.ui.CoverUploadDialog;

/**
 * Overwrite prompt of a WPS cloud upload: confirming uploads the local file under the name shown
 * in the dialog, replacing the cloud file; cancelling does nothing.
 */
class WPSCloudUploadPathListener implements CoverUploadDialog.CoverUploadCallback {
    final WPSCloudViewModel viewModel;
    final String path;

    WPSCloudUploadPathListener(WPSCloudViewModel viewModel, String path) {
        this.viewModel = viewModel;
        this.path = path;
    }

    @Override
    public void onUpload(String targetName) {
        viewModel.uploadFile(path, targetName);
    }

    @Override
    public void onCancel(String targetName) {
    }
}
