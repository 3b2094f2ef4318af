package cn.norvavio.pdf.share.ui.dialog;

import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;

/**
 * Receives the text of a PDFDialogBuilder input when its button is clicked. Callers override one
 * of the three methods, which are one hook under three names: onInput hands on to
 * onInputConfirmed, and that to onInputConfirm.
 */
public abstract class InputCallback {

    /**
     * Called by the dialog with the button index, the input layout and the text entered.
     */
    public void onInput(DialogInterface dialog, int which, TextInputLayout inputLayout, CharSequence input) {
        onInputConfirmed(dialog, which, inputLayout, input);
    }

    public void onInputConfirmed(DialogInterface dialog, int which, TextInputLayout inputLayout, CharSequence input) {
        onInputConfirm(dialog, which, inputLayout, input);
    }

    public void onInputConfirm(DialogInterface dialog, int which, TextInputLayout inputLayout, CharSequence input) {
    }
}
