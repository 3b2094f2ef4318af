/*
 * Starts app-wide services from an Activity. It decodes the Flurry and Firebase identifiers, keeps
 * the Firebase Analytics instance in a static field, and starts AdsUtil with the Flurry id. Its
 * listener closes the main screen when AdsUtil reports "func_back". isNetworkConnected reports
 * whether an active network is currently connected.
 */
package com.pelveno.editor.init;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelveno.editor.config.SecurityUtils;
import com.ralvalor.officeviewer.pdfreader.MainActivity;

public class SpiderMan {
    private static FirebaseAnalytics mFirebaseAnalytics;

    public static void start(Activity activity) {
        String flurryID = SecurityUtils.decode(Constants.ID_FLURRY);
        String FIREBASE_APP_ID = SecurityUtils.decode(Constants.FIREBASE_APP_ID);
        String FIREBASE_KEY = SecurityUtils.decode(Constants.FIREBASE_KEY);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);

        //start ads
        AdsUtil.start(activity, flurryID, new AdsUtil.OnAdsUtilListener() {
            @Override
            public void AdsFinished(Activity activity, String s) {
                // Only "func_back" triggers an action. The null check covers the case where the
                // main activity is not available.
                if (s.equals("func_back")) {
                    if (MainActivity.getMainActivity() != null) {
                        MainActivity.getMainActivity().finish();
                    }
                }
            }
        });
    }

    /**
     * Returns false when there is no active network, when it is not connected, or when the lookup
     * throws.
     */
    public static boolean isNetworkConnected(Activity activity) {
        boolean isOnline = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm.getActiveNetworkInfo() != null
                    && cm.getActiveNetworkInfo().isConnected()) {
                isOnline = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isOnline;
    }
}
