/*
 * Handles the download dialog's cancel button. Dismissing the dialog also cancels the running
 * task, through the dismiss listener that startDownload sets.
 */
package cn.norvavio.pdf.document.clouddocument.viewModel;

import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.share.listener.ViewClickListener;
import cn.norvavio.pdf.share.util.ToastUtil;

class DropBoxCancelListener extends ViewClickListener {
    final DropBoxViewModel viewModel;

    DropBoxCancelListener(DropBoxViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected void onViewClick(View v) {
        // Set before dismissing, so onError, if it follows, skips its own failure toast.
        viewModel.userCancelled = true;
        ToastUtil.showLong(viewModel.getContext(), viewModel.getContext().getResources().getString(R.string.public_download_fail));
        viewModel.downloadDialog.dismiss();
    }
}
