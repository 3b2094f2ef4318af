/*
 * Keeps a dialog button enabled only while the watched text is non-empty.
 */
package cn.norvavio.pdf.share.ui.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.Button;

class ButtonEnableWatcher extends PDFDialogBuilder.TextWatcherAdapter {

    final PDFDialogBuilder builder;
    final Button button;

    ButtonEnableWatcher(PDFDialogBuilder builder, Button button) {
        // TextWatcherAdapter is an inner class of PDFDialogBuilder, so it needs this qualified
        // super call with an enclosing builder.
        builder.super();
        this.builder = builder;
        this.button = button;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        button.setEnabled(!TextUtils.isEmpty(editable));
    }
}
