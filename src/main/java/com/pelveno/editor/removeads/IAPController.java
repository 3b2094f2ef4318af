package com.pelveno.editor.removeads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers which products the billing processor has reported as owned. Only RemoveAdsDialog's
 * billing callbacks mark a product owned; until then every product reads as not bought.
 */
public class IAPController {
    private static final String PREFS_NAME = "remove_ads_purchases";

    /** Whether the remove-ads product has been bought. */
    public static boolean getIAP(Context context) {
        return isPurchased(context, UtilRemove.getProductID());
    }

    public static boolean isPurchased(Context context, String productId) {
        return prefs(context).getBoolean(productId, false);
    }

    static void setPurchased(Context context, String productId, boolean purchased) {
        prefs(context).edit().putBoolean(productId, purchased).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
