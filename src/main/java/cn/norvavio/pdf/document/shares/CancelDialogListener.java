/*
 * Handles the negative button of the delete-confirmation dialog. Pressing it does nothing except
 * ask the owning activity to refresh after a delay.
 */
package cn.norvavio.pdf.document.shares;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final ShareActionActivity activity;

    CancelDialogListener(ShareActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.refreshAfterDelay();
    }
}
