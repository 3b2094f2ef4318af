package cn.norvavio.pdf.editor.shell.save.callback;

import cn.norvavio.pdf.viewer.common.task.UiExecutor;

/**
 * Listens to the reader's save (UiExecutor.saveAs) and hands the outcome to the Save As view
 * model: a local target is done once written, a cloud target goes on to the upload.
 */
public class CloudSaveListener implements UiExecutor.SaveListener {
    private final CloudSaveCallback callback;
    private boolean cloudTarget;
    private String sourcePath;

    public CloudSaveListener(CloudSaveCallback callback) {
        this.callback = callback;
    }

    public void setCloudTarget(boolean cloudTarget) {
        this.cloudTarget = cloudTarget;
    }

    /**
     * The file the saved document came from.
     */
    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    @Override
    public void onSaveStart() {
        callback.onBegin();
    }

    @Override
    public void onSaveProgress(int progress) {
        callback.onProgress(progress);
    }

    @Override
    public void onSaveFinished(String path) {
        if (cloudTarget) {
            callback.startUpload(path);
        } else {
            callback.onSaved(path);
        }
    }

    @Override
    public void onSaveFailed(int reason) {
        callback.onFailed(reason);
    }

    @Override
    public void onSaveInterrupted() {
        callback.onInterrupt();
    }
}
