package com.ralvalor.officeviewer.pdfreader;

import android.content.DialogInterface;

/**
 * Exit button of the main screen's exit dialog: closes the dialog and leaves the app.
 */
class ConfirmExitListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    ConfirmExitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.funcBackApp();
    }
}
