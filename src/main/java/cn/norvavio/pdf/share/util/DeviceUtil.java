package cn.norvavio.pdf.share.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device facts: a stable device id and a few model quirks.
 */
public final class DeviceUtil {
    private static final String PREFS = "device_info";
    private static final String KEY_DEVICE_ID = "device_id";

    private DeviceUtil() {
    }

    /**
     * The ANDROID_ID of the device; where there is none, a random id made once and kept in the
     * app's preferences.
     */
    @SuppressLint("HardwareIds")
    public static synchronized String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id) && !"9774d56d682e549c".equals(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        id = prefs.getString(KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    /** Whether the system shows an on-screen navigation bar. */
    public static boolean hasNavigationBar() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    /** Some older Samsung and Meizu input methods need restartInput before showing. */
    public static boolean needsInputRestart() {
        String brand = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                && (brand.contains("samsung") || brand.contains("meizu"));
    }

    /** The display metrics are read at start (DensityUtil.init) on every device. */
    public static boolean shouldAdaptScreen() {
        return true;
    }
}
