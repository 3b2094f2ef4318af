/*
 * SaveFileHandler used when saving a newly created PDF. Temporary files go to the default temp
 * directory with the prefix save_new_file, whatever the arguments, and null is returned if
 * creation fails. Deletion skips null or missing files, copying delegates to FileSizeFormatter,
 * and useSourceFile always answers false.
 */
package cn.norvavio.pdf.editor.shell.newpage;

import cn.norvavio.moffice.pdf.core.io.SaveFileHandler;

import java.io.File;
import java.io.IOException;

import pdfs.apps.common.util.FileSizeFormatter;

class TempFileHandler implements SaveFileHandler {
    final NewPdfPageBottomActivity activity;

    TempFileHandler(NewPdfPageBottomActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public File createTempFile(boolean isEncrypt, File newDoc, boolean backupExisting) {
        try {
            return File.createTempFile("save_new_file", ".tmp");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void deleteFile(File deleteBackup) {
        if (deleteBackup != null && deleteBackup.exists()) {
            deleteBackup.delete();
        }
    }

    @Override
    public boolean copyFile(File oldFile, File thumbnail) {
        return FileSizeFormatter.copyFile(oldFile, thumbnail);
    }

    @Override
    public boolean useSourceFile(File fromPwdFile, boolean useFromPwdFile) {
        return false;
    }
}
