package cn.norvavio.pdf.share.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.e.a.c_2;
import com.bumptech.glide.e.b.b;

final class BitmapTarget extends c_2<Bitmap> {
    final BitmapLoader.Callback callback;

    BitmapTarget(int width, int height, BitmapLoader.Callback callback) {
        super(width, height);
        this.callback = callback;
    }

    @Override
    public void a(Bitmap bitmap, b<? super Bitmap> transition) {
        callback.onBitmapLoaded(bitmap);
    }

    @Override
    public void c(Drawable drawable) {
    }
}
