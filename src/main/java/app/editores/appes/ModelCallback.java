package app.editores.appes;

/**
 * Progress of a model download.
 */
public interface ModelCallback {
    void onDownloadStart(String modelName);

    void onDownloadSuccess(String modelName);

    /**
     * @param error the model's name when a download failed, otherwise a short error text
     */
    void onDownloadFailure(String error, UpdateState state);

    void onNoUpdate();
}
