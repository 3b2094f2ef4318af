package cn.norvavio.pdf.share.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.norvavio.pdf.share.R;

/**
 * Download state: checks that a network connection is up before a download, upload or sign-in
 * (with showToast a missing connection is also told to the user), and records a failed download.
 * The several check names are the ones its callers use.
 */
public final class DownloadStateUtil {
    private static volatile boolean downloadError;

    private DownloadStateUtil() {
    }

    /** Records app-wide whether the last download failed. */
    public static void setDownloadError(Context context, boolean error) {
        downloadError = error;
    }

    public static boolean check(Context context, boolean showToast) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        boolean connected = info != null && info.isConnected();
        if (!connected && showToast) {
            ToastUtil.showShort(context, R.string.public_upload_no_net);
        }
        return connected;
    }

    public static boolean canDownload(Context context, boolean showToast) {
        return check(context, showToast);
    }

    public static boolean checkAvailable(Context context, boolean showToast) {
        return check(context, showToast);
    }

    public static boolean checkDownloadAllowed(Context context, boolean showToast) {
        return check(context, showToast);
    }

    public static boolean checkNetwork(Context context, boolean showToast) {
        return check(context, showToast);
    }

    public static boolean isAvailable(Context context, boolean showToast) {
        return check(context, showToast);
    }

    public static boolean isReady(Context context, boolean showToast) {
        return check(context, showToast);
    }
}
