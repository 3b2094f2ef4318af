package com.google.firebase.analytics;

import android.content.Context;

/**
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which is not served.
 * Only the members the app calls; nothing is collected.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics sInstance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }
}
