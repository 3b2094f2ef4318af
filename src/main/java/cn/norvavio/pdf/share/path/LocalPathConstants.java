package cn.norvavio.pdf.share.path;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import cn.norvavio.pdf.share.BaseApplication;
import pdfs.apps.common.util.FileSizeFormatter;

/**
 * Local folders the editor, the picture screens and the document lists use. Each path ends with a
 * separator so a file name can be appended directly. Canonical home (the package most callers
 * import; share.file pointed here). The folders are made by the callers when missing.
 */
public final class LocalPathConstants {
    /**
     * Folder shown to the user for saved documents: Documents/PDF on the shared storage.
     */
    public static final String SAVE_DIR = dir(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "PDF"));

    /**
     * Default target of Save As to a local folder.
     */
    public static final String SAVE_AS_DIR = SAVE_DIR;

    /**
     * Folder offered as the default place for local documents (the same as SAVE_DIR).
     */
    public static final String defaultDocumentPath = SAVE_DIR;

    /**
     * App-private working folder for new blank documents; emptied whenever a new one is started.
     */
    public static final String NEW_PAGE_DIR = dir(new File(storage(), "newpage"));

    /**
     * Where a new document made from pictures is written before it is saved elsewhere (the same as
     * NEW_PAGE_DIR).
     */
    public static final String newPdfDirectory = NEW_PAGE_DIR;

    /**
     * App-private folder for copies waiting to be uploaded to a cloud drive.
     */
    public static final String CLOUD_TEMP_DIR = dir(new File(storage(), "cloud_temp"));

    private LocalPathConstants() {
    }

    private static File storage() {
        Context context = BaseApplication.getInstance();
        return FileSizeFormatter.getStorageDir(context);
    }

    private static String dir(File file) {
        return file.getAbsolutePath() + File.separator;
    }
}
