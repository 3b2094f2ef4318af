package cn.norvavio.pdf.share.ui.widgets.image.crop;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * URI of a picture handed to the crop activity: a content URI of the app's FileProvider
 * ("<package>.fileProvider") from Android 7 on, a file URI before.
 */
public class CropUriHelper {

    /**
     * @throws IllegalArgumentException if the file does not exist or lies outside the provider's
     *                                  paths
     */
    public static Uri getFileUri(Context context, File file) {
        if (file == null || !file.exists()) {
            throw new IllegalArgumentException("no such file: " + file);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider",
                    file);
        }
        return Uri.fromFile(file);
    }
}
