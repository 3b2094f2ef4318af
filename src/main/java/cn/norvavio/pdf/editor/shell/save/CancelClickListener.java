/*
 * Click handler, attached to the progress dialog's title text, that asks the dialog's view model
 * to cancel the running save.
 */
package cn.norvavio.pdf.editor.shell.save;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final SaveProgressDialog dialog;

    CancelClickListener(SaveProgressDialog saveProgressDialog) {
        this.dialog = saveProgressDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.viewModel.cancelSave();
    }
}
