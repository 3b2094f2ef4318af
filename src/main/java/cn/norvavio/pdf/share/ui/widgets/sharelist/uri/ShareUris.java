package cn.norvavio.pdf.share.ui.widgets.sharelist.uri;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import cn.norvavio.pdf.share.BaseApplication;

import java.io.File;

/**
 * Builds the URI of a file handed to another app in an ACTION_SEND intent: a content URI of the
 * app's FileProvider (authority "<package>.fileProvider", paths in res/xml/file_provider_paths).
 */
public class ShareUris {

    /** Key of a share to any target; the receiver gets its read grant from the intent. */
    public static final String KEY_OTHER = "share_other";

    /**
     * @param key the package the file is sent to, or "share_other". A named package is granted
     *            read access directly, since its entry activity may pass the URI on to another
     *            activity that the intent's own grant does not reach.
     */
    public static Uri getUri(File file, String key) {
        Context context = BaseApplication.getInstance();
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider",
                    file);
        } catch (IllegalArgumentException e) {
            // The file lies outside every configured provider path.
            return Uri.fromFile(file);
        }
        if (key != null && !KEY_OTHER.equals(key)) {
            context.grantUriPermission(key, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return uri;
    }
}
