package cn.norvavio.pdf.share.ui.activity;

import android.content.DialogInterface;

/**
 * Negative button of the app settings dialog: reports onSettingsCancelled while a listener is set.
 */
class SettingsCancelListener implements DialogInterface.OnClickListener {
    final PermissionsActivity activity;

    SettingsCancelListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.activity.mListener != null)
            this.activity.mListener.onSettingsCancelled();
    }
}
