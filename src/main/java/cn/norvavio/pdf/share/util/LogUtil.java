package cn.norvavio.pdf.share.util;

import java.io.File;

/**
 * Log-file settings of the app: the folder, the file-name prefix and how many days of files are
 * kept. Files in the folder older than that are removed at init.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static synchronized void init(String dir, String prefix, int days) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
            return;
        }
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        long oldest = System.currentTimeMillis() - days * 24L * 60 * 60 * 1000;
        for (File file : files) {
            if (file.isFile() && file.getName().startsWith(prefix) && file.lastModified() < oldest) {
                file.delete();
            }
        }
    }
}
