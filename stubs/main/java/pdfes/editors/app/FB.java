package pdfes.editors.app;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

/**
 * Stand-in for the ad SDK's event logging helpers (pdfes.editors.app, not served). Events are
 * dropped.
 */
public final class FB {
    private FB() {
    }

    public static void logEvent(Activity activity, Bundle bundle, String event) {
    }

    public static void logEventFlurry(Activity activity, String event, Map<String, String> params) {
    }
}
