/*
 * Starts a system print job for a PDF file through PrintManager, with PdfPrintAdapter streaming
 * the file; print simply delegates to printWithService.
 */
package cn.norvavio.pdf.editor.shell.print;

import android.content.Context;
import android.os.Build;
import android.print.PrintAttributes;
import android.print.PrintManager;

import java.io.File;

import pdfs.apps.base.log.Logger;

public class PdfPrinter {
    private void printWithService(Context context, File file) {
        // The print framework exists from API 19; older devices only log an error.
        if (Build.VERSION.SDK_INT >= 19) {
            PrintManager printManager = (PrintManager) context.getSystemService("print");
            // Colour mode 2 is PrintAttributes.COLOR_MODE_COLOR, and the minimum margins are set
            // to none.
            PrintAttributes attributes = new PrintAttributes.Builder().setColorMode(2).setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
            printManager.print("PDFPrint", new PdfPrintAdapter(file.getName(), file.getPath()), attributes);
            return;
        }
        Logger.error("PrintTask", "error, reason: the SDK version is lower than kk");
    }

    public void print(Context context, File file) {
        printWithService(context, file);
    }
}
