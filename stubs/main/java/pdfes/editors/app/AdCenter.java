package pdfes.editors.app;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's entry point (pdfes.editors.app, not served). It shows no ad: every
 * request reports {@link #NO_AD} to its listener on the main looper, and the ad-id lists are
 * empty.
 */
public final class AdCenter {
    public static final String NO_AD = "no ad";

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static volatile String sAppKey;

    private AdCenter() {
    }

    /** Records the key the app starts the SDK with; nothing is contacted. */
    public static void init(Context context, String appKey) {
        sAppKey = appKey;
    }

    /**
     * Ad ids of one format ("Native", "Banner", "NativeBanner"...) for a placement, as JSON
     * {"ads":[{"type":..,"id":..}]}. Always an empty list here.
     */
    public static String getID(String format, String placement, Activity activity) {
        return "{\"ads\":[]}";
    }

    /** Preloads an ad; there is none to load. */
    public static void load(Activity activity, String format, String placement) {
    }

    /**
     * Shows an ad of the format for the placement, in the container for banner and native
     * formats (null for full-screen ones). Always reports "no ad".
     */
    public static void show(Activity activity, String format, final String placement,
                            ViewGroup container, final AdListener listener) {
        if (listener == null) {
            return;
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(placement, NO_AD);
            }
        });
    }
}
