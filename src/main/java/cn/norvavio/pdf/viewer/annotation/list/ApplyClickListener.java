/*
 * Handles the confirming button of an alert: removes the info edit dialog's annotation by page
 * index and id, then closes both the alert and the info edit dialog.
 */
package cn.norvavio.pdf.viewer.annotation.list;

import android.content.DialogInterface;

import cn.norvavio.pdf.viewer.annotation.AnnotationUtil;

class ApplyClickListener implements DialogInterface.OnClickListener {
    final AnnotationInfoEditDialog dialog;

    ApplyClickListener(AnnotationInfoEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AnnotationUtil.removeAnnotation(this.dialog.node.getPageIndex(), this.dialog.node.getId());
        dialog.dismiss();
        this.dialog.dismiss();
    }
}
