package cn.norvavio.pdf.document.common.util;

import android.os.Environment;

import java.io.File;

/**
 * Names the folder a file sits in, for the "from" line under a document.
 */
public final class FolderUtil {

    private FolderUtil() {
    }

    /**
     * The parent folder's name, or "/" for a file directly under the root. A file right in the
     * external storage directory gets that directory's name.
     */
    public static String getFolder(String path) {
        if (path == null) {
            return "";
        }
        File parent = new File(path).getParentFile();
        if (parent == null) {
            return "/";
        }
        String name = parent.getName();
        if (name.isEmpty()) {
            return "/";
        }
        File storage = Environment.getExternalStorageDirectory();
        if (storage != null && storage.getAbsolutePath().equals(parent.getAbsolutePath())) {
            return storage.getName();
        }
        return name;
    }
}
