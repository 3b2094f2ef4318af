package com.ralvalor.officeviewer.pdfreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * Receives "local_broadcast_action_path", with a file path (extra
 * FILEPATH). The main screen only notes the path; its document tabs scan for files themselves.
 */
class ActionPathReceiver extends BroadcastReceiver {
    private static final String TAG = "ActionPath";

    private final WeakReference<MainActivity> activityRef;

    ActionPathReceiver(MainActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activityRef.get() == null || intent == null) {
            return;
        }
        Log.d(TAG, "path: " + intent.getStringExtra("FILEPATH"));
    }
}
