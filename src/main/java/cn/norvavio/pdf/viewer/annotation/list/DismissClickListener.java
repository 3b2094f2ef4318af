/*
 * Dismisses just the clicked alert; the info edit dialog it was built with stays open and nothing
 * else changes.
 */
package cn.norvavio.pdf.viewer.annotation.list;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final AnnotationInfoEditDialog dialog;

    DismissClickListener(AnnotationInfoEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
