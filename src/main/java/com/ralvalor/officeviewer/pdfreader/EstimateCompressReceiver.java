package com.ralvalor.officeviewer.pdfreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * Receives "local_broadcast_estimate_compress_key", sent after the editor saved a file (extra
 * FILEPATH). The main screen only notes the path; its document tabs scan for files themselves.
 */
class EstimateCompressReceiver extends BroadcastReceiver {
    private static final String TAG = "EstimateCompress";

    private final WeakReference<MainActivity> activityRef;

    EstimateCompressReceiver(MainActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activityRef.get() == null || intent == null) {
            return;
        }
        Log.d(TAG, "saved: " + intent.getStringExtra("FILEPATH"));
    }
}
