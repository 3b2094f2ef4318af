/*
 * Negative-button handler for CoverUploadDialog: it reports onCancel with a null path to the
 * callback, if one is set, and then dismisses the dialog.
 */
package cn.norvavio.pdf.document.clouddocument.ui;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final CoverUploadDialog owner;
    final CoverUploadDialog.CoverUploadCallback callback;

    CancelClickListener(CoverUploadDialog owner, CoverUploadDialog.CoverUploadCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (null != this.callback) {
            callback.onCancel(null);
        }

        dialog.dismiss();
    }
}
