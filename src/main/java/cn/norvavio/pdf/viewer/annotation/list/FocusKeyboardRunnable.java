/*
 * Moves focus to the given edit text and then opens the soft keyboard for it; focus must come
 * first, because the keyboard attaches to the focused view.
 */
package cn.norvavio.pdf.viewer.annotation.list;

import android.widget.EditText;

import cn.norvavio.pdf.share.util.SoftKeyboardUtil;

class FocusKeyboardRunnable implements Runnable {
    final AnnotationInfoEditDialog dialog;
    final EditText text;

    FocusKeyboardRunnable(AnnotationInfoEditDialog dialog, EditText text) {
        this.dialog = dialog;
        this.text = text;
    }

    @Override
    public void run() {
        text.requestFocus();
        SoftKeyboardUtil.showSoftInput(text);
    }
}
