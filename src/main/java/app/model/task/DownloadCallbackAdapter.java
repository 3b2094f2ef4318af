/*
 * Bridges download-task events to a ModelUpdater. Each event is logged and forwarded to the
 * updater's listener when one is set. Success and failure are also handed to the updater's own
 * bookkeeping.
 */
package app.model.task;

import app.editores.appes.ModelCallback;
import app.editores.appes.UpdateState;
import app.model.util.ModelUtils;

class DownloadCallbackAdapter implements ModelCallback {
    final ModelUpdater owner;

    DownloadCallbackAdapter(ModelUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloadStart(String modelName) {
        ModelUtils.logInfo("Download started: " + modelName);
        if (owner.listener != null) {
            owner.listener.onDownloadStart(modelName);
        }
    }

    @Override
    public void onDownloadSuccess(String modelName) {
        ModelUtils.logInfo("Download success: " + modelName);
        if (owner.listener != null) {
            owner.listener.onDownloadSuccess(modelName);
        }
        // Runs after the listener hears of the success, so any all-done onNoUpdate arrives later.
        owner.onModelDownloaded(modelName);
    }

    @Override
    public void onDownloadFailure(String error, UpdateState state) {
        // The state must be non-null, since toString is called on it.
        ModelUtils.logInfo("Download failed: " + state.toString());
        // There is no direct listener call here; onModelFailed reports to the listener itself.
        owner.onModelFailed(error, state);
    }

    @Override
    public void onNoUpdate() {
        if (owner.listener != null) {
            owner.listener.onNoUpdate();
        }
    }
}
