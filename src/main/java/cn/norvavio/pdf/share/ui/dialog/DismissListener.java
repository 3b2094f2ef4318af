/*
 * On dismiss, first notifies the builder's optional dismiss listener, then always calls the
 * builder's own onDialogDismissed. The builder's handling therefore runs even when no listener is
 * set.
 */
package cn.norvavio.pdf.share.ui.dialog;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {

    final PDFDialogBuilder builder;

    DismissListener(PDFDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(builder.dismissListener != null) {
            builder.dismissListener.onDismiss(dialog);
        }
        builder.onDialogDismissed();
    }
}
