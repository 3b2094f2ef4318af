package cn.norvavio.pdf.document.fileBrowse.externalDocument;

import android.view.View;

class PermissionDialogCallback implements PermissionDialog.DialogClickCallback {
    final ExternalPermissionActivity activity;

    PermissionDialogCallback(ExternalPermissionActivity externalPermissionActivity) {
        this.activity = externalPermissionActivity;
    }

    /**
     * The left button closes the host activity. The right button has no action beyond the dialog
     * dismissing itself.
     */
    @Override
    public void onLeftClick(View view) {
        this.activity.finish();
    }

    @Override
    public void onRightClick(View view) {
    }
}
