/*
 * Forwards a single key/value analytics event to FB, packed as a Bundle for the Firebase call and
 * as a one-entry map for the Flurry call.
 */
package com.pelveno.editor.utilss;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import pdfes.editors.app.FB;

public class FBTracking {

    public static void LogEventFireBase(Activity activity, String eventFireBase,
                                        String keyEvent, String valueEvent) {
        Bundle bundle = new Bundle();
        bundle.putString(keyEvent, valueEvent);
        FB.logEvent(activity, bundle, eventFireBase);
    }


    public static void LogEventFlurry(Activity activity, String eventFlurry, String keyEvent, String valueEvent) {
        // Each call builds a fresh map that holds exactly one pair.
        Map<String, String> arrMap = new HashMap<>();
        arrMap.put(keyEvent, valueEvent);
        FB.logEventFlurry(activity, eventFlurry, arrMap);
    }

}
