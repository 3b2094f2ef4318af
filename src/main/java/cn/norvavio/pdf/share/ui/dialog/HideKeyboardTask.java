/*
 * Runnable that hides the soft keyboard for the builder's input field, reading that field when it
 * runs rather than when it was created.
 */
package cn.norvavio.pdf.share.ui.dialog;

import cn.norvavio.pdf.share.util.SoftKeyboardUtil;

class HideKeyboardTask implements Runnable {

    final PDFDialogBuilder builder;

    HideKeyboardTask(PDFDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void run() {
        SoftKeyboardUtil.hideSoftInput(builder.inputEditText);
    }
}
