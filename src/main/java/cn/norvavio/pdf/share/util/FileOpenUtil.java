package cn.norvavio.pdf.share.util;

import android.app.Activity;

/**
 * Opens a local file in the app's PDF reader.
 */
public final class FileOpenUtil {
    private FileOpenUtil() {
    }

    public static void open(Activity activity, String filePath) {
        ReaderLauncher.openPdfReader(activity, filePath);
    }
}
