package cn.norvavio.pdf.document.fileBrowse.externalDocument;

import android.content.Intent;
import android.view.View;

class PermissionDialogCallback implements PermissionDialog.DialogClickCallback {
    final ExternalPermissionActivity activity;

    PermissionDialogCallback(ExternalPermissionActivity externalPermissionActivity) {
        this.activity = externalPermissionActivity;
    }

    /**
     * The left button closes the host activity. The right button opens the system folder picker,
     * whose result (request 1000) the activity keeps as the SD card root.
     */
    @Override
    public void onLeftClick(View view) {
        this.activity.finish();
    }

    @Override
    public void onRightClick(View view) {
        this.activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 1000);
    }
}
