/*
 * Handles the negative button by reporting a cancel to the registered callback before dismissing,
 * in the same order as PasswordCancelListener, because dismiss clears the callback.
 */
package cn.norvavio.pdf.viewer.open;

import android.content.DialogInterface;

final class PasswordDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PasswordDialogHelper.callback != null) {
            PasswordDialogHelper.callback.onCancel();
        }
        PasswordDialogHelper.dismiss();
    }
}
