/*
 * Adapts a plain view click on a dialog button into a DialogInterface click callback. It carries
 * the dialog and button index fixed when it was built.
 */
package cn.norvavio.pdf.share.ui.dialog;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final PDFDialogBuilder builder;
    final DialogInterface.OnClickListener listener;
    final AlertDialog dialog;
    final int which;

    ButtonClickListener(PDFDialogBuilder builder, DialogInterface.OnClickListener listener, AlertDialog dialog, int which) {
        this.builder = builder;
        this.listener = listener;
        this.dialog = dialog;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        // Each click passes the same dialog and which value captured in the constructor.
        this.listener.onClick(this.dialog, this.which);
    }
}
