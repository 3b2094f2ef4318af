package cn.norvavio.moffice.pdf.core.io;

import java.io.File;

/**
 * File work around a save, supplied by the app: where the temporary copy goes and how files are
 * copied and deleted.
 */
public interface SaveFileHandler {
    /**
     * A temporary file to write the document to before it is copied over newDoc; null when none
     * can be made.
     */
    File createTempFile(boolean isEncrypt, File newDoc, boolean backupExisting);

    void deleteFile(File file);

    boolean copyFile(File from, File to);

    /** True when the document should be written over its source file directly. */
    boolean useSourceFile(File sourceFile, boolean useSource);
}
