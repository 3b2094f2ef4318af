/*
 * Opens a link URI with ACTION_VIEW from the current reader, or from the application when no
 * reader exists. It returns false for an empty URI, when no context exists, or when starting the
 * app fails.
 */
package cn.norvavio.pdf.viewer.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.FileUriExposedException;
import android.text.TextUtils;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.viewer.manager.ViewerManager;

/**
 * Hands a link's URI from a document to the app the system picks for it.
 */
public class UriOpener {
    private static UriOpener instance;

    public static synchronized UriOpener getInstance() {
        if (instance == null) {
            instance = new UriOpener();
        }
        return instance;
    }

    /**
     * @return true when an app was started for the URI
     */
    public boolean openUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        Context context = ViewerManager.getInstance().getReader();
        if (context == null) {
            context = BaseApplication.getInstance();
        }
        if (context == null) {
            return false;
        }
        // Trimmed so stray spaces around the link do not end up in the parsed URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.trim()));
        // Needed because the context may be the application rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException | FileUriExposedException e) {
            return false;
        }
    }
}
