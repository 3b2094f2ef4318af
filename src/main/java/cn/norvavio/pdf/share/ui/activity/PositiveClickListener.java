/*
 * Positive button of the permission rationale dialog: it asks the system for the pending request's
 * permissions, then dismisses the dialog.
 */
package cn.norvavio.pdf.share.ui.activity;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {
    final PermissionsActivity activity;

    PositiveClickListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestPermissions();
        dialog.dismiss();
    }
}
