/*
 * Runnable that shows the soft keyboard for the builder's input field, reading that field only
 * when it runs.
 */
package cn.norvavio.pdf.share.ui.dialog;

import cn.norvavio.pdf.share.util.SoftKeyboardUtil;

class ShowKeyboardTask implements Runnable {

    final PDFDialogBuilder builder;

    ShowKeyboardTask(PDFDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void run() {
        SoftKeyboardUtil.showSoftInput(builder.inputEditText);
    }
}
