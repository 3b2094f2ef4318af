/*
 * Dialog button handler that hands the fragment's pendingName to the view model's confirmName,
 * runs showDialogThenRun, and only then dismisses the dialog.
 */
package cn.norvavio.pdf.editor.shell.save;

import android.content.DialogInterface;

class SaveAsConfirmListener implements DialogInterface.OnClickListener {
    final SaveAsFragment fragment;

    SaveAsConfirmListener(SaveAsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.viewModel.confirmName(fragment.pendingName);
        fragment.showDialogThenRun();
        dialog.dismiss();
    }
}
