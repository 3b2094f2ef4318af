/*
 * Treats the dialog's close action as a cancel. The registered callback is told first, because
 * dismiss clears PasswordDialogHelper.callback.
 */
package cn.norvavio.pdf.viewer.open;

import android.content.DialogInterface;

final class PasswordCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (PasswordDialogHelper.callback != null) {
            PasswordDialogHelper.callback.onCancel();
        }
        PasswordDialogHelper.dismiss();
    }
}
