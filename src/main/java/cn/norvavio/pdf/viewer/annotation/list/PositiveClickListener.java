/*
 * Closes the clicked alert and then the info edit dialog, and returns to the list with true,
 * whereas AnnotationInfoEditCallback's confirm path passes false.
 */
package cn.norvavio.pdf.viewer.annotation.list;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {
    final AnnotationInfoEditDialog dialog;

    PositiveClickListener(AnnotationInfoEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.dialog.dismiss();
        this.dialog.goBackToList(true);
    }
}
