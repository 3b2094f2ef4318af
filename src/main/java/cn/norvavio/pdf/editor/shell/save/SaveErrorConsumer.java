/*
 * Error handler for the save stream: a timeout shows a toast, and every error clears the saving
 * flag, prints the stack trace and dismisses the shared loading dialog.
 */
package cn.norvavio.pdf.editor.shell.save;

import io.reactivex.functions.Consumer;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.viewer.common.dialog.LoadingDialogHelper;

import java.util.concurrent.TimeoutException;

class SaveErrorConsumer implements Consumer<Throwable> {
    final SaveAsViewModel viewModel;

    SaveErrorConsumer(SaveAsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable th) {
        // Other error types get no message; only the flag and the dialog are reset.
        if (th instanceof TimeoutException) {
            ToastUtil.showShort(this.viewModel.getApplication(), R.string.pdf_save_as_timeout);
        }
        this.viewModel.setSaving(false);
        th.printStackTrace();
        LoadingDialogHelper.dismiss();
    }
}
