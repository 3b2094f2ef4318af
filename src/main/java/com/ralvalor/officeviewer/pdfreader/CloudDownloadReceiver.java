package com.ralvalor.officeviewer.pdfreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * Receives "local_broadcast_cloud_download_file_key", sent when a downloaded or saved file is opened in the reader (extra
 * FILEPATH). The main screen only notes the path; its document tabs scan for files themselves.
 */
class CloudDownloadReceiver extends BroadcastReceiver {
    private static final String TAG = "CloudDownload";

    private final WeakReference<MainActivity> activityRef;

    CloudDownloadReceiver(MainActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activityRef.get() == null || intent == null) {
            return;
        }
        Log.d(TAG, "opened: " + intent.getStringExtra("FILEPATH"));
    }
}
