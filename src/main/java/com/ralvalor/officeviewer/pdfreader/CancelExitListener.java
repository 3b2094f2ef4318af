package com.ralvalor.officeviewer.pdfreader;

import android.content.DialogInterface;

/**
 * Cancel button of the main screen's exit dialog: closes the dialog and stays.
 */
class CancelExitListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    CancelExitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
