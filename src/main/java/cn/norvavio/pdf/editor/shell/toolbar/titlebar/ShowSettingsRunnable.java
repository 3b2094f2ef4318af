/*
 * Prints the session's source file with a new PdfPrinter on the title bar's activity. It reaches
 * TitleBarVM through the field of the DecryptResultCallback that posted it.
 */
package cn.norvavio.pdf.editor.shell.toolbar.titlebar;

import cn.norvavio.pdf.editor.shell.print.PdfPrinter;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;

class ShowSettingsRunnable implements Runnable {
    final DecryptResultCallback callbackHolder;

    ShowSettingsRunnable(DecryptResultCallback callbackHolder) {
        this.callbackHolder = callbackHolder;
    }

    @Override
    public void run() {
        PdfPrinter printer = new PdfPrinter();
        printer.print(callbackHolder.titleBar.getActivity(), DocumentSession.getInstance().getSourceFile());
    }
}
