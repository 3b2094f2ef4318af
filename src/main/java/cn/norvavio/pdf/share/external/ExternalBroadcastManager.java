/*
 * Broadcast receiver that passes media-unmounted broadcasts to listeners held in a static list
 * shared by every receiver instance, so listeners register through the static methods without
 * needing a receiver reference.
 */
package cn.norvavio.pdf.share.external;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import cn.norvavio.pdf.share.external.listener.ExternalStateListener;
import pdfs.apps.base.log.Logger;

public class ExternalBroadcastManager extends BroadcastReceiver {
    public static final String TAG = "ExternalBroadcastManager";
    private static List<ExternalStateListener> listeners = new ArrayList<>();

    public static boolean addListener(ExternalStateListener listener) {
        // Duplicates by equals are refused and return false, so a listener is notified once per
        // broadcast.
        return !listeners.contains(listener) && listeners.add(listener);
    }

    public static boolean removeListener(ExternalStateListener listener) {
        return listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.debug(TAG, "ExternalBroadcast:" + action);
        // A null action and any action other than ACTION_MEDIA_UNMOUNTED are only logged.
        if (action != null) {
            switch (action) {
                case Intent.ACTION_MEDIA_UNMOUNTED:
                    notifyMediaUnmounted();
                    break;
                default:
                    break;
            }
        }
    }

    private void notifyMediaUnmounted() {
        for (ExternalStateListener listener : listeners) {
            listener.onMediaUnmounted();
        }
    }
}
