/*
 * Downloads one model file synchronously. It builds the file's URL from the ModelInfo, streams the
 * GET body into "<name>.part" in the model folder, then moves that file onto "<name>". The
 * callback hears about the start, then either success or failure, and execute returns the matching
 * UpdateState. Any IOException on the way deletes the part file and ends in STATE_DOWNLOAD_ERR.
 */
package app.editores.appes;

import android.content.Context;

import app.model.pdfs.apps.ModelInfo;
import app.model.task.ModelUrls;
import app.model.util.ModelUtils;
import app.model.util.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Downloads one listed model file into the model folder, on the calling thread. The file is
 * written under a temporary name and renamed to the model's name once complete. The callback may
 * be null.
 */
public class ModelDownloadTask {
    private final Context context;
    private final ModelInfo modelInfo;
    private final ModelCallback callback;

    public ModelDownloadTask(Context context, ModelInfo modelInfo, ModelCallback callback) {
        this.context = context;
        this.modelInfo = modelInfo;
        this.callback = callback;
    }

    public UpdateState execute() {
        String name = modelInfo.getName();
        if (callback != null) {
            callback.onDownloadStart(name);
        }
        File dir = ModelUtils.getModelDir(context);
        File target = new File(dir, name);
        // Writing under a separate name means a half-written stream never sits under the model's
        // own name.
        File part = new File(dir, name + ".part");
        String url = ModelUrls.buildModelFileUri(modelInfo).build().toString();
        HttpURLConnection conn = null;
        try {
            // openGet already throws on any status other than 200, so the body read below always
            // belongs to a successful reply.
            conn = NetworkUtils.openGet(url);
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at end of stream. try-with-resources closes both streams before
                // the part file's length is checked.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            // A 200 reply with no body counts as a failure instead of becoming an empty model
            // file.
            if (part.length() == 0) {
                throw new IOException("empty model file");
            }
            // The old file is removed first because File.renameTo is not guaranteed to overwrite
            // an existing destination.
            if (target.exists() && !target.delete()) {
                throw new IOException("cannot replace " + target);
            }
            if (!part.renameTo(target)) {
                throw new IOException("cannot rename " + part);
            }
        } catch (IOException e) {
            part.delete();
            ModelUtils.logWarning("Download of " + name + " failed: " + e);
            if (callback != null) {
                callback.onDownloadFailure(name, UpdateState.STATE_DOWNLOAD_ERR);
            }
            return UpdateState.STATE_DOWNLOAD_ERR;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Success is reported only after the rename, so listeners find the file under its final
        // name.
        if (callback != null) {
            callback.onDownloadSuccess(name);
        }
        return UpdateState.STATE_SUCCESS;
    }
}
