package cn.norvavio.pdf.share.util;

import android.graphics.Bitmap;

/**
 * Loading of bitmaps through Glide; BitmapTarget hands each loaded bitmap to a Callback.
 */
public final class BitmapLoader {
    private BitmapLoader() {
    }

    public interface Callback {
        void onBitmapLoaded(Bitmap bitmap);
    }
}
