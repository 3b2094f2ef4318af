package cn.norvavio.pdf.share.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.norvavio.pdf.share.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Glide image loading for font previews, avatars and small icons, with the request options those
 * pages share.
 */
public class FontPreviewLoader {

    private FontPreviewLoader() {
    }

    /**
     * Plain options: the loaded image is cached on disk in full and as shown.
     */
    public static RequestOptions defaultOptions() {
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * Round avatar, with the default header while loading and when the load fails.
     */
    public static RequestOptions circleOptions() {
        return new RequestOptions().circleCrop()
                .placeholder(getPlaceholder())
                .error(getPlaceholder());
    }

    /**
     * Round avatar from a local file that is rewritten under the same name, so nothing is cached.
     */
    public static RequestOptions fileOptions() {
        return new RequestOptions().circleCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    /**
     * The default avatar drawable.
     */
    public static int getPlaceholder() {
        return R.drawable.defult_header;
    }

    public static void load(Context context, String url, ImageView view) {
        Glide.with(context).load(url).apply(defaultOptions()).into(view);
    }

    public static void load(Context context, String url, ImageView view, RequestOptions options) {
        Glide.with(context).load(url).apply(options).into(view);
    }

    public static void load(Context context, int resId, ImageView view, RequestOptions options) {
        Glide.with(context).load(resId).apply(options).into(view);
    }

    public static void load(Context context, Drawable drawable, ImageView view, RequestOptions options) {
        Glide.with(context).load(drawable).apply(options).into(view);
    }

    public static void loadImage(Context context, String url, ImageView view, RequestOptions options) {
        Glide.with(context).load(url).apply(options).into(view);
    }

    public static void loadImage(Context context, int resId, ImageView view, RequestOptions options) {
        Glide.with(context).load(resId).apply(options).into(view);
    }

    /**
     * Round avatar with placeHolder shown while loading and when url cannot be loaded.
     */
    public static void loadImage(Context context, String url, ImageView view, int placeHolder) {
        RequestOptions options = new RequestOptions().circleCrop()
                .placeholder(placeHolder)
                .error(placeHolder);
        Glide.with(context).load(url).apply(options).into(view);
    }

    public static void loadImageFile(Context context, File file, ImageView view, RequestOptions options) {
        Glide.with(context).load(file).apply(options).into(view);
    }

    /**
     * Loads a font preview; listener learns when it is ready or failed.
     */
    public static void loadPreview(Context context, String url, ImageView view, RequestOptions options,
                                   RequestListener<Drawable> listener) {
        Glide.with(context).load(url).apply(options).listener(listener).into(view);
    }
}
