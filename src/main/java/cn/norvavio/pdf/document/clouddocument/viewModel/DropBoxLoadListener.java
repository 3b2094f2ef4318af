package cn.norvavio.pdf.document.clouddocument.viewModel;

import c.c.a.e.f.v;

import cn.norvavio.pdf.document.clouddocument.download2.CloudInfoTask;

import pdfs.apps.common.util.Logger;

class DropBoxLoadListener implements CloudInfoTask.CloudInfoCallback {
    final DropBoxViewModel viewModel;

    DropBoxLoadListener(DropBoxViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(v cloudInfo) {
        // onFilesLoaded filters, sorts and clears the loading flag.
        viewModel.onFilesLoaded(cloudInfo.a());
    }

    @Override
    public void onError(Exception e) {
        // On failure the callback gets nothing; only the loading flag is cleared and the error
        // logged.
        viewModel.loading.set(false);
        Logger.debug(DropBoxViewModel.TAG, " loadData()> onError()  e= " + e);
    }
}
