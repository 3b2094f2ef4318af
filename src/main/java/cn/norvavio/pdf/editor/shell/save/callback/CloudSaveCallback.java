package cn.norvavio.pdf.editor.shell.save.callback;

/**
 * Told by CloudSaveListener how writing the document for Save As goes.
 */
public interface CloudSaveCallback {
    void onBegin();

    void onProgress(int progress);

    /**
     * The document was written to path, a temp file that is now to be uploaded to a cloud target.
     */
    void startUpload(String path);

    /**
     * The document was written to its local target path.
     */
    void onSaved(String path);

    /**
     * reason 5: no space left.
     */
    void onFailed(int reason);

    void onInterrupt();
}
