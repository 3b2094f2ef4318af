/*
 * Cancel button of the permission rationale dialog: it closes the dialog and, if a callback is
 * still registered, reports onRationaleCancelled to it.
 */
package cn.norvavio.pdf.share.ui.activity;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {
    final PermissionsActivity activity;

    NegativeClickListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.activity.mListener != null)
            this.activity.mListener.onRationaleCancelled();
    }
}
