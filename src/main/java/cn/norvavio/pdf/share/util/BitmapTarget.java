/*
 * Adapts a Glide request of fixed width and height to BitmapLoader.Callback. onResourceReady hands
 * the decoded bitmap straight to the callback, and onLoadCleared does nothing, so the callback is
 * never told of a clear.
 */
package cn.norvavio.pdf.share.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

final class BitmapTarget extends SimpleTarget<Bitmap> {
    final BitmapLoader.Callback callback;

    BitmapTarget(int width, int height, BitmapLoader.Callback callback) {
        super(width, height);
        this.callback = callback;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        callback.onBitmapLoaded(bitmap);
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }
}
