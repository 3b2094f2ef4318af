package cn.norvavio.pdf.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;

/**
 * Loads a picture as a Bitmap through Glide, scaled down to fit a given size, and hands it to a
 * Callback on the main thread. The Glide target is BitmapTarget; a failed load calls nothing.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    public interface Callback {
        void onLoaded(Bitmap bitmap);
    }

    /**
     * Loads uri as a bitmap no larger than maxWidth x maxHeight (aspect ratio kept).
     */
    public static void load(Context context, Uri uri, int maxWidth, int maxHeight, Callback callback) {
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .into(new BitmapTarget(maxWidth, maxHeight, callback::onLoaded));
    }
}
