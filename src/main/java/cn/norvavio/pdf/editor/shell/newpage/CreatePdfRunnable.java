/*
 * Runs on a worker thread to build a one-page blank PDF in the new-page directory and report the
 * result to the sheet activity. It saves through DocumentSaver with the activity's
 * TempFileHandler. On success it schedules the save-path screen; on failure it shows the failure
 * message.
 */
package cn.norvavio.pdf.editor.shell.newpage;

import android.view.View;

import cn.norvavio.moffice.pdf.core.io.DocumentSaver;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.pdf.share.path.LocalPathConstants;

import java.io.File;

class CreatePdfRunnable implements Runnable {
    final NewPdfPageBottomActivity activity;
    final String fileName;
    final View view;

    CreatePdfRunnable(NewPdfPageBottomActivity activity2, String str, View view2) {
        this.activity = activity2;
        this.fileName = str;
        this.view = view2;
    }

    @Override
    public void run() {
        long currentTimeMillis = System.currentTimeMillis();
        File newFile = new File(LocalPathConstants.NEW_PAGE_DIR + this.fileName + ".pdf");
        // An earlier file with the same timestamped name is removed first, so two creations within
        // one second replace each other.
        if (newFile.exists()) {
            newFile.delete();
        }
        PDFDocument open = PDFDocument.create();
        open.insertPage(Integer.MAX_VALUE);
        boolean result = new DocumentSaver(open, this.activity.fileHandler).save(newFile.getAbsolutePath(), false);
        open.close();
        if (result) {
            long time = System.currentTimeMillis() - currentTimeMillis;
            // The path screen opens after at least 400 ms: a 120 ms save waits 400 ms, and a 900
            // ms save waits 900 ms.
            this.activity.showResultDelayed(this.view, newFile.getAbsolutePath(), Math.max(time, 400L));
        } else {
            this.activity.showCreateFailed(this.view);
        }
    }
}
