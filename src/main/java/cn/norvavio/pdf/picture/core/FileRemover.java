package cn.norvavio.pdf.picture.core;

import java.io.File;

/**
 * Deletes picture files that are no longer wanted, such as photos discarded on the camera page.
 */
public final class FileRemover {
    private FileRemover() {
    }

    public static boolean delete(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
