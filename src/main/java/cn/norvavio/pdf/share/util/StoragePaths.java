/*
 * Lazily builds one StoragePaths holding absolute paths to the files directory and log root from
 * FileSizeFormatter, and hands out a log directory under that root. getInstance creates the
 * instance once under a class lock; contexts passed later are ignored.
 */
package cn.norvavio.pdf.share.util;

import android.content.Context;

import java.io.File;
import java.util.HashMap;

import pdfs.apps.common.util.FileSizeFormatter;

public class StoragePaths {
    private static StoragePaths instance;
    private static HashMap<String, String> cache = new HashMap<>();
    private final String filesDir;
    private final String logRootDir;

    private StoragePaths(String filesDir, String logRootDir) {
        this.filesDir = filesDir;
        this.logRootDir = logRootDir;
    }

    public static StoragePaths getInstance(Context context) {
        if (instance == null) {
            synchronized (StoragePaths.class) {
                if (instance == null) {
                    initialize(context);
                }
            }
        }
        return instance;
    }

    private static void initialize(Context context) {
        File filesDir = FileSizeFormatter.getFilesDir(context);
        File logRootDir = FileSizeFormatter.getLogRootDir(context);
        instance = new StoragePaths(filesDir.getAbsolutePath(), logRootDir.getAbsolutePath());
    }

    public String getLogDir() {
        // Creates "log/" with any parents when it is missing, then returns its path with a
        // trailing slash. A failed mkdirs is not reported.
        ensureDirectory(logRootDir + "/log/");
        return logRootDir + "/log/";
    }

    private void ensureDirectory(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }
}
