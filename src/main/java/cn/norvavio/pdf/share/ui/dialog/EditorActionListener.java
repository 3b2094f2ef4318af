/*
 * Lets the keyboard's editor action submit an input dialog by clicking its positive button.
 */
package cn.norvavio.pdf.share.ui.dialog;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {

    final PDFDialogBuilder builder;
    final int actionId;

    EditorActionListener(PDFDialogBuilder builder, int actionId) {
        this.builder = builder;
        this.actionId = actionId;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Fires only for the action id given at construction, a still-live positive button and
        // non-empty input. Otherwise it returns false, which lets the text view handle the action.
        if(actionId == this.actionId && builder.positiveButtonRef != null && builder.positiveButtonRef.get() != null
                && !TextUtils.isEmpty(builder.inputEditText.getEditableText())) {
            return builder.positiveButtonRef.get().performClick();
        }
        return false;
    }
}
