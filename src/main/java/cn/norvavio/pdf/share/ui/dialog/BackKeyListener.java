/*
 * Turns a released Back key on a dialog into one call of the supplied click listener.
 */
package cn.norvavio.pdf.share.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

    final PDFDialogBuilder builder;
    final DialogInterface.OnClickListener listener;

    BackKeyListener(PDFDialogBuilder builder, DialogInterface.OnClickListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Down and up events are both consumed by returning true, so the dialog's default Back
        // handling never runs. The listener gets the key code as its which argument.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(event.getAction() == KeyEvent.ACTION_UP) {
                this.listener.onClick(dialog, keyCode);
            }
            return true;
        } else {
            return false;
        }
    }
}
