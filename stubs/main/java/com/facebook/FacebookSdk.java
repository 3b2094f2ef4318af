package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's entry point (com.facebook.android:facebook-core), which is not
 * on the class path here. Initialisation only records that it happened; nothing is sent.
 */
public final class FacebookSdk {
    private static volatile boolean sInitialized;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context applicationContext) {
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }
}
