/*
 * Positive-button handler for CoverUploadDialog: it passes the stored path to onUpload when a
 * callback is set, and unlike CancelClickListener it does not dismiss the dialog itself.
 */
package cn.norvavio.pdf.document.clouddocument.ui;

import android.content.DialogInterface;

class UploadClickListener implements DialogInterface.OnClickListener {
    final CoverUploadDialog owner;
    final CoverUploadDialog.CoverUploadCallback callback;
    final String path;

    UploadClickListener(CoverUploadDialog owner, CoverUploadDialog.CoverUploadCallback callback, String path) {
        this.owner = owner;
        this.callback = callback;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (null != this.callback) {
            callback.onUpload(this.path);
        }

    }
}
