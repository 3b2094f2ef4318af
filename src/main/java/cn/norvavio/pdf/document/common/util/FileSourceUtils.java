package cn.norvavio.pdf.document.common.util;

/**
 * Names where a file comes from, for the line under a document's name.
 */
public final class FileSourceUtils {

    private FileSourceUtils() {
    }

    /**
     * The name of the folder the file is in (see FolderUtil).
     */
    public static String getSourceName(String path) {
        return FolderUtil.getFolder(path);
    }
}
