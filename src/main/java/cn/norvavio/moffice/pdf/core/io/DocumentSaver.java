package cn.norvavio.moffice.pdf.core.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import cn.norvavio.moffice.pdf.core.annot.PDFDocumentBase;
import pdfs.apps.base.log.Logger;

/**
 * Saves a document to a path. The engine writes a temporary file first (from the handler, or
 * beside the target when there is no handler) which then replaces the target, so a failed write
 * leaves the target as it was.
 */
public class DocumentSaver {
    private static final String TAG = "DocumentSaver";

    private final PDFDocumentBase document;
    private final SaveFileHandler handler;

    public DocumentSaver(PDFDocumentBase document, SaveFileHandler handler) {
        this.document = document;
        this.handler = handler;
    }

    /**
     * keepSecurity keeps the document's passwords and permissions in the saved file; otherwise it
     * is saved without them. Returns true when the target holds the saved document.
     */
    public boolean save(String path, boolean keepSecurity) {
        if (document == null || !document.isOpened() || path == null) {
            return false;
        }
        File target = new File(path);
        File parent = target.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            Logger.error(TAG, "cannot create " + parent);
            return false;
        }
        if (handler == null) {
            // Written beside the target and then moved over it.
            File temp = new File(target.getAbsolutePath() + ".saving");
            boolean saved = native_saveAs(document.getNativeHandle(), temp.getAbsolutePath(), keepSecurity) == 0
                    && moveOver(temp, target);
            if (!saved) {
                temp.delete();
            }
            return finish(saved);
        }
        File temp = handler.createTempFile(keepSecurity, target, target.exists());
        if (temp == null) {
            return false;
        }
        boolean saved = native_saveAs(document.getNativeHandle(), temp.getAbsolutePath(), keepSecurity) == 0
                && handler.copyFile(temp, target);
        handler.deleteFile(temp);
        return finish(saved);
    }

    private static boolean moveOver(File from, File to) {
        try {
            Files.move(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            Logger.error(TAG, "cannot replace " + to, e);
            return false;
        }
    }

    private boolean finish(boolean saved) {
        if (saved) {
            document.markSaved();
        } else {
            Logger.error(TAG, "save failed");
        }
        return saved;
    }

    private static native int native_saveAs(long docHandle, String path, boolean keepSecurity);
}
