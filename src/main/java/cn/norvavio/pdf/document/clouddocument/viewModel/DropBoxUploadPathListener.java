/*
 * Callback for the CoverUploadDialog shown when a same-named file already exists in the Dropbox
 * folder. Choosing upload sends the captured local path and the dialog's name to uploadFile;
 * cancelling does nothing.
 */
package cn.norvavio.pdf.document.clouddocument.viewModel;

import cn.norvavio.pdf.document.clouddocument.ui.CoverUploadDialog;

class DropBoxUploadPathListener implements CoverUploadDialog.CoverUploadCallback {
    final DropBoxViewModel viewModel;
    final String path;

    DropBoxUploadPathListener(DropBoxViewModel viewModel, String path) {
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
