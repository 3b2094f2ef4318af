package com.pelveno.editor.init;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelveno.editor.backapp.BackAdsUtils;
import com.pelveno.editor.removeads.IAPController;
import com.pelveno.editor.removeads.UtilRemove;

import pdfes.editors.app.AdCenter;
import pdfes.editors.app.AdListener;

/**
 * Glue between the screens and the ad SDK. start() runs on the splash: it starts the SDK and the
 * remote config, shows the splash ad and then hands over to the main screen. Full-screen ads
 * shown later report to the listener given to start() once they are over; a back ad that cannot
 * be shown hands over to BackAdsUtils, which closes the app itself.
 */
public class AdsUtil {

    public interface OnAdsUtilListener {
        /**
         * @param s what finished: EVENT_START after the splash handed over, EVENT_BACK after the
         *          back ad, otherwise the placement that was shown
         */
        void AdsFinished(Activity activity, String s);
    }

    public static final String EVENT_START = "func_start";
    public static final String EVENT_BACK = "func_back";

    /** Placement of the ad shown when the user leaves the main screen. */
    private static final String PLACEMENT_BACK = "back_func";
    private static final String PLACEMENT_SPLASH = "splash";
    private static final String INTERSTITIAL = "Interstitial";
    private static final String MAIN_PATH = "/main/MainActivity";

    private static OnAdsUtilListener sListener;

    public static void start(final Activity activity, String appKey, OnAdsUtilListener listener) {
        sListener = listener;
        AdCenter.init(activity, appKey);
        ConfigFlurry.funcQueryFlurry(activity);
        if (!isNetworkAvailable(activity) || isBuy(activity, UtilRemove.getProductID())) {
            openMain(activity);
            return;
        }
        AdCenter.show(activity, INTERSTITIAL, PLACEMENT_SPLASH, null, new AdListener() {
            @Override
            public void onAdClosed(String placement) {
                openMain(activity);
            }

            @Override
            public void onAdFailed(String placement, String reason) {
                openMain(activity);
            }
        });
    }

    /**
     * The splash is replaced by the main screen; a splash the user already left opens nothing.
     */
    private static void openMain(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        ARouter.getInstance().build(MAIN_PATH).navigation(activity);
        activity.finish();
        notifyFinished(activity, EVENT_START);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether the product (the remove-ads purchase) has been bought. */
    public static boolean isBuy(Context context, String productId) {
        return IAPController.isPurchased(context, productId);
    }

    /** Preloads the full-screen ad of a placement. */
    public static void loadAds(Activity activity, String placement) {
        AdCenter.load(activity, INTERSTITIAL, placement);
    }

    /**
     * Shows the full-screen ad of a placement and reports to the listener when it is over,
     * whether or not an ad was shown.
     */
    public static void runAds(final Activity activity, final String placement) {
        AdCenter.show(activity, INTERSTITIAL, placement, null, new AdListener() {
            @Override
            public void onAdClosed(String p) {
                notifyFinished(activity, eventOf(placement));
            }

            @Override
            public void onAdFailed(String p, String reason) {
                if (PLACEMENT_BACK.equals(placement)) {
                    // No interstitial on the way out: the back ad view takes its place and then
                    // closes the app (finishAffinity).
                    BackAdsUtils.funBackBoosterToMain(activity);
                    return;
                }
                notifyFinished(activity, eventOf(placement));
            }
        });
    }

    /**
     * Loads and shows an ad at once, for the ad buttons. Nothing is shown after the remove-ads
     * purchase.
     */
    public static void loadAndRunads(Activity activity, String placement) {
        if (isBuy(activity, UtilRemove.getProductID())) {
            return;
        }
        loadAds(activity, placement);
        runAds(activity, placement);
    }

    private static String eventOf(String placement) {
        return PLACEMENT_BACK.equals(placement) ? EVENT_BACK : placement;
    }

    private static void notifyFinished(Activity activity, String event) {
        if (sListener != null) {
            sListener.AdsFinished(activity, event);
        }
    }
}
