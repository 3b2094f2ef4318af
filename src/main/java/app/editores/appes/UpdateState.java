package app.editores.appes;

/**
 * Outcome of a model update check or download.
 */
public enum UpdateState {
    /** Nothing was done (no model listed, or an unexpected error). */
    STATE_DEFAULT,
    /** The model file was downloaded. */
    STATE_SUCCESS,
    /** The model file could not be downloaded. */
    STATE_DOWNLOAD_ERR,
    /** The check was started on the main thread. */
    STATE_THREAD_EXCEPTION,
    /** No network, or no free space for models. */
    NET_STATE_ERROR,
    /** The server's reply could not be read. */
    STATE_SER_API_ERR,
    /** The server could not be reached. */
    STATE_SER_IO_ERR
}
