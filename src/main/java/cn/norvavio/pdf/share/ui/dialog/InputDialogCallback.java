/*
 * An input callback bound to a builder whose onInput does nothing, so input delivered through it
 * has no effect.
 */
package cn.norvavio.pdf.share.ui.dialog;

import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;

class InputDialogCallback extends InputCallback {
    final PDFDialogBuilder builder;

    InputDialogCallback(PDFDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onInput(DialogInterface dialog, int which, TextInputLayout inputLayout, CharSequence input) {
    }
}
