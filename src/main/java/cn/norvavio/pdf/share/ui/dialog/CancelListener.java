/*
 * Forwards a dialog cancel to whatever cancel listener the builder holds at that moment, and does
 * nothing if none is set.
 */
package cn.norvavio.pdf.share.ui.dialog;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {

    final PDFDialogBuilder builder;

    CancelListener(PDFDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if(builder.cancelListener != null) {
            builder.cancelListener.onCancel(dialog);
        }
    }
}
