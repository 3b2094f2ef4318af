package app.model.util;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import app.model.ModelSettings;

import java.io.File;

/**
 * Model folders, free space and logging of the model updater.
 */
public class ModelUtils {
    private static final String TAG = "ModelUpdater";

    /** Folder of all model data, created when missing. */
    public static File getRootDir(Context context) {
        File dir = new File(context.getFilesDir(), "model");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Folder the model files are downloaded into, created when missing. */
    public static File getModelDir(Context context) {
        File dir = new File(getRootDir(context), "models");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Free space, in MB, of the storage that holds dir; 0 when dir is null. */
    public static long dirSize(File dir) {
        if (dir == null) {
            return 0;
        }
        return dir.getUsableSpace() / (1024 * 1024);
    }

    /**
     * True on the main thread, where the updater must not go to the network.
     */
    public static boolean isDebug() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void logInfo(String msg) {
        if (ModelSettings.isVerbose()) {
            Log.i(TAG, msg);
        }
    }

    public static void logWarning(String msg) {
        Log.w(TAG, msg);
    }
}
