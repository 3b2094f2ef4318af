/*
 * Receives the Dropbox folder listing from CloudInfoTask. On success the entries go to
 * DropBoxViewModel.onFilesLoaded for filtering and delivery; on failure it only clears the loading
 * flag and logs the exception, so the list callback is not called.
 */
package cn.norvavio.pdf.document.clouddocument.viewModel;

import com.dropbox.core.v2.files.ListFolderResult;

import cn.norvavio.pdf.document.clouddocument.download2.CloudInfoTask;

import pdfs.apps.base.log.Logger;

class DropBoxLoadListener implements CloudInfoTask.CloudInfoCallback {
    final DropBoxViewModel viewModel;

    DropBoxLoadListener(DropBoxViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(ListFolderResult cloudInfo) {
        viewModel.onFilesLoaded(cloudInfo.getEntries());
    }

    @Override
    public void onError(Exception e) {
        viewModel.loading.set(false);
        Logger.debug(DropBoxViewModel.TAG, " loadData()> onError()  e= " + e);
    }
}
