/*
 * Checks the model server for one model type and starts its download, reporting progress through a
 * ModelCallback. update runs checkUpdate, which gates on connectivity, model folder size and
 * ModelUtils.isDebug(). updateWithRetry then fetches and parses the list into pendingModels, a map
 * from model to a downloaded flag. The download runs through ModelDownloadTask with a lazily
 * created DownloadCallbackAdapter, whose events call back into onModelDownloaded and onModelFailed
 * to update that map. pendingModels, listener and adapter are shared by these steps, and only
 * checkUpdate is synchronized.
 */
package app.model.task;

import android.content.Context;

import app.editores.appes.DownloadManager;
import app.editores.appes.ModelCallback;
import app.editores.appes.ModelDownloadTask;
import app.editores.appes.UpdateState;
import app.model.ModelSettings;
import app.model.core.ModelFactory;
import app.model.pdfs.apps.ModelInfo;
import app.model.pdfs.apps.ModelListResponse;
import app.model.util.ModelUtils;
import app.model.util.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class ModelUpdater {
    /**
     * Package-private so DownloadCallbackAdapter can forward to it; nothing in this class assigns
     * it, and every use is null-checked.
     */
    ModelCallback listener;
    /**
     * Created on the first download and reused, so one adapter serves every task this updater
     * starts.
     */
    private ModelCallback adapter;
    private Context context;
    /**
     * Maps each model to its downloaded flag; it is replaced on each list fetch and is null before
     * the first.
     */
    private HashMap<ModelInfo, Boolean> pendingModels;
    /**
     * Only ever set to false in this class, so updateWithRetry takes the startDownload branch.
     */
    private boolean forceUpdate = false;

    public ModelUpdater(Context context) {
        this.context = context;
    }

    /**
     * The result holds at most one entry: the first listed model whose name equals
     * modelType.toString(), flagged false. If no name matches, the map is empty.
     */
    private HashMap<ModelInfo, Boolean> parseModelList(Context context, ModelFactory.ModelType modelType)
            throws IOException, JSONException {
        HashMap<ModelInfo, Boolean> result = new HashMap<>();
        // the model list comes from the model server
        String plain = NetworkUtils.get(ModelUrls.buildModelListUri().build().toString());
        Gson parser = new Gson();
        ModelListResponse response;
        try {
            response = parser.fromJson(plain, ModelListResponse.class);
        } catch (JsonParseException e) {
            // Gson errors are rethrown as JSONException, so updateWithRetry maps them to
            // STATE_SER_API_ERR.
            throw new JSONException("bad model list: " + e.getMessage());
        }
        // A null body or any status other than "OK" also throws; for example, status "ERR" gives
        // "model list status: ERR".
        if (response == null || !"OK".equals(response.getStatus())) {
            throw new JSONException("model list status: " + (response == null ? null : response.getStatus()));
        }
        List<ModelInfo> models = response.getModels();
        for (ModelInfo modelInfo : models) {
            if (modelType.toString().equals(modelInfo.getName())) {
                result.put(modelInfo, false);
                break;
            }
        }
        return result;
    }

    private synchronized UpdateState checkUpdate(Context context, final ModelFactory.ModelType modelType) {
        long folderSize = ModelUtils.dirSize(ModelUtils.getRootDir(context));
        // A folder size under 50 counts as no capacity and blocks the check.
        boolean isNoCapacity = folderSize < 50;
        // Only appears in the warning text; it does not gate the check.
        boolean hasPermission = NetworkUtils.isWifi(context) || ModelSettings.isReady();
        if (NetworkUtils.isNetworkConnected(context) && !isNoCapacity) {
            // While this is true the list is never fetched, and the listener gets
            // STATE_THREAD_EXCEPTION instead.
            if (ModelUtils.isDebug()) {
                ModelUtils.logWarning("do not check model in main thread!!!");
                if (listener != null) {
                    listener.onDownloadFailure("NetworkError", UpdateState.STATE_THREAD_EXCEPTION);
                }
                return UpdateState.STATE_THREAD_EXCEPTION;
            } else {
                // Allows up to three attempts: the first plus two retries.
                return updateWithRetry(context, modelType, 2 /* retry times */);
            }
        } else {
            ModelUtils.logWarning("Current network state is not wifi or storage is no capacity, ignore model update check."
                + "(" + hasPermission + ", " + isNoCapacity + ")");
            notifyNetworkError();
            return UpdateState.NET_STATE_ERROR;
        }
    }

    public UpdateState update(Context context, ModelFactory.ModelType modelType) {
        forceUpdate = false;
        return checkUpdate(context, modelType);
    }

    private void notifyNetworkError() {
        if (listener != null) {
            listener.onDownloadFailure("NetworkError", UpdateState.NET_STATE_ERROR);
        }
    }

    /**
     * Returns STATE_DEFAULT when the list is empty (after calling onNoUpdate) or when no download
     * state comes back.
     */
    private UpdateState updateWithRetry(Context context, ModelFactory.ModelType modelType, int retry) {
        UpdateState result = UpdateState.STATE_DEFAULT;
        try {
            pendingModels = parseModelList(context, modelType);
            if (pendingModels != null) {
                if (pendingModels.keySet().size() == 0) {
                    if (listener != null) {
                        listener.onNoUpdate();
                    }
                } else {
                    ModelInfo model = null;
                    // Takes the single entry and stamps the extension for this type, for example
                    // "zip" for NOVEL_CLASSIFY.
                    for (ModelInfo modelInfo : pendingModels.keySet()) {
                        model = modelInfo;
                        model.setFileExtension(ModelUrls.getFileExtension(modelType));
                        break;
                    }
                    if (forceUpdate) {
                        downloadModel(model);
                    } else {
                        // Returns the task's state at once, bypassing the retry logic below.
                        result = startDownload(model, forceUpdate);
                        ModelUtils.logInfo(modelType.toString() + " update model result: " + result);
                        return result;
                    }
                }
            }
        } catch (Exception err) {
            if (err instanceof JSONException) {
                result = UpdateState.STATE_SER_API_ERR;
                if (listener != null) {
                    listener.onDownloadFailure("NetworkError", result);
                }
            } else if (err instanceof IOException) {
                result = UpdateState.STATE_SER_IO_ERR;
                if (listener != null) {
                    listener.onDownloadFailure("NetworkError", result);
                }
            }
            // retry after (4000 - retry * 1000) ms, at least 1000 ms
            if (retry > 0) {
                // Retry 2 waits 2000 ms and retry 1 waits 3000 ms; the 1000 ms floor applies only
                // from retry 4 upward.
                int timeout = 4000 - retry * 1000;
                if (timeout <= 0) {
                    timeout = 1000;
                }
                try {
                    Thread.sleep(timeout);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and stops, returning the failed attempt's state.
                    Thread.currentThread().interrupt();
                    return result;
                }
                ModelUtils.logInfo("Model update failed, retry again after(" + timeout + "ms)! " + err.toString());
                // The caller gets the retried attempt's state.
                result = updateWithRetry(context, modelType, retry - 1);
            }
        }
        return result;
    }

    /**
     * Marks the named model done, then, if every entry is true or there are none, signals
     * completion through adapter.onNoUpdate, which reaches the listener.
     */
    void onModelDownloaded(String modelName) {
        if (pendingModels != null) {
            for (ModelInfo model : pendingModels.keySet()) {
                if (model.getName().equals(modelName)) {
                    pendingModels.put(model, true);
                    break;
                }
            }
        }
        boolean isAllDone = true;
        if (pendingModels != null) {
            for (ModelInfo model : pendingModels.keySet()) {
                isAllDone &= pendingModels.get(model);
            }
        }
        if (isAllDone) {
            if (adapter != null) {
                adapter.onNoUpdate();
            }
        }
    }

    /**
     * From DownloadCallbackAdapter this receives the error string in the modelName position.
     */
    void onModelFailed(String modelName, UpdateState state) {
        if (pendingModels != null) {
            for (ModelInfo model : pendingModels.keySet()) {
                if (model.getName().equals(modelName)) {
                    pendingModels.put(model, false);
                    break;
                }
            }
        }
        File localModelFolder = ModelUtils.getModelDir(context);
        boolean flag = true;
        // A file in the model folder named modelName counts as a local copy and sets flag to
        // false.
        if (localModelFolder != null && localModelFolder.listFiles().length > 0) {
            for (File file : localModelFolder.listFiles()) {
                if (file.getName().equals(modelName)) {
                    flag = false;
                }
            }
        }
        // With no local copy, each file in the folder is only scheduled for deletion at JVM exit,
        // not removed now.
        if (flag) {
            if (localModelFolder != null && localModelFolder.listFiles().length > 0) {
                for (File file : localModelFolder.listFiles()) {
                    file.deleteOnExit();
                }
            }
        } else {
            // A local copy counts as success: the entry is marked done and the listener gets
            // onDownloadSuccess.
            if (pendingModels != null) {
                for (ModelInfo model : pendingModels.keySet()) {
                    if (model.getName().equals(modelName)) {
                        pendingModels.put(model, true);
                        break;
                    }
                }
            }
            if (listener != null) {
                listener.onDownloadSuccess(modelName);
            }
        }
        // Reached on both branches, so a found local copy produces a success callback followed by
        // a failure callback.
        if (listener != null) {
            listener.onDownloadFailure("NetworkError", state);
        }
    }

    private void downloadModel(ModelInfo modelInfo) {
        if (adapter == null) {
            adapter = new DownloadCallbackAdapter(this);
        }
        // Uses the app context from ModelSettings rather than this updater's own context.
        DownloadManager downloadManager = DownloadManager.getInstance(ModelSettings.getAppContext());
        downloadManager.start(modelInfo, adapter);
    }

    private UpdateState startDownload(ModelInfo modelInfo, boolean forceUpdate) {
        if (adapter == null) {
            adapter = new DownloadCallbackAdapter(this);
        }
        // Uses this updater's context; the returned state is what update reports.
        ModelDownloadTask task = new ModelDownloadTask(context, modelInfo, adapter);
        return task.execute();
    }
}
