package com.pelveno.editor.check.country;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class CheckCountryUtils {

    private static final String GOOGLE_PLAY = "com.android.vending";

    /**
     * The device country as a lower-case ISO code: from the SIM, else from the mobile network
     * (not on CDMA, where it is unreliable), else from the locale. "" when none is known.
     */
    public static String getDeviceCountryCode(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                String sim = tm.getSimCountryIso();
                if (!TextUtils.isEmpty(sim) && sim.length() == 2) {
                    return sim.toLowerCase(Locale.US);
                }
                if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                    String network = tm.getNetworkCountryIso();
                    if (!TextUtils.isEmpty(network) && network.length() == 2) {
                        return network.toLowerCase(Locale.US);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        if (locale == null) {
            locale = Locale.getDefault();
        }
        return locale.getCountry().toLowerCase(Locale.US);
    }

    /**
     * Where the app was installed from: 1 for Google Play, 0 for anything else (another store,
     * a side-load, or unknown).
     */
    public static int detect(Context context) {
        String installer = null;
        try {
            installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return GOOGLE_PLAY.equals(installer) ? 1 : 0;
    }
}
