/*
 * Forwards the sheet's dismissal to AnnotationInfoDialog.onDismissed, so every way of closing the
 * sheet runs the same cleanup.
 */
package cn.norvavio.pdf.viewer.annotation.info;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final AnnotationInfoDialog dialog;

    DismissListener(AnnotationInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.dialog.onDismissed();
    }
}
