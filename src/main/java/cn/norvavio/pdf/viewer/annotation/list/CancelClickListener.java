/*
 * Closes only the alert whose button was pressed; the info edit dialog and its annotation are left
 * unchanged.
 */
package cn.norvavio.pdf.viewer.annotation.list;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final AnnotationInfoEditDialog dialog;

    CancelClickListener(AnnotationInfoEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
