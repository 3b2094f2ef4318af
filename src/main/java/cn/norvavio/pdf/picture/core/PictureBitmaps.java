/*
 * Turns a picture reference into a bitmap ready to show or save. load calls decode, which reads
 * the source twice: once for its size only, to pick a power-of-two sample size, and once for the
 * pixels. It then turns the bitmap by the picture's rotation and passes it to applyFilter, which
 * draws it through the colour matrix from filterMatrix. Content and file URIs are opened through
 * the ContentResolver; any other string is opened as a plain file path.
 */
package cn.norvavio.pdf.picture.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import cn.norvavio.pdf.picture.data.PictureData;

/**
 * Reads a picture (file path or content URI) scaled down to a size, then applies its turn and
 * filter, for the pages that show pictures and for PictureSaver.
 */
public final class PictureBitmaps {
    /**
     * Filter ids as stored in PictureData; filterMatrix returns no matrix for any other value, so
     * an unknown id draws like FILTER_ORIGINAL.
     */
    public static final int FILTER_ORIGINAL = 0;
    public static final int FILTER_GRAY = 1;
    public static final int FILTER_BLACK_WHITE = 2;
    public static final int FILTER_ENHANCE = 3;

    private PictureBitmaps() {
    }

    /**
     * Null when the picture cannot be read.
     */
    public static Bitmap load(Context context, PictureData data, int maxSide) {
        Bitmap bitmap = decode(context, data.getPath(), maxSide);
        if (bitmap == null) {
            return null;
        }
        // With no turn, no second bitmap is made; the true passed below asks for smoothing while
        // the pixels are turned.
        if (data.getRotation() != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(data.getRotation());
            Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap may hand back the very bitmap it was given, so the decoded one is
            // recycled only when a new one was made.
            if (turned != bitmap) {
                bitmap.recycle();
            }
            bitmap = turned;
        }
        return applyFilter(bitmap, data.getFilter());
    }

    /**
     * A new bitmap with the filter drawn over a copy; the original is returned for FILTER_ORIGINAL.
     */
    public static Bitmap applyFilter(Bitmap bitmap, int filter) {
        ColorMatrix matrix = filterMatrix(filter);
        if (matrix == null) {
            return bitmap;
        }
        // The output is always ARGB_8888, whatever the source's format, and the source bitmap is
        // left as it was.
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return out;
    }

    private static ColorMatrix filterMatrix(int filter) {
        ColorMatrix matrix = new ColorMatrix();
        switch (filter) {
            case FILTER_GRAY:
                matrix.setSaturation(0f);
                return matrix;
            case FILTER_BLACK_WHITE: {
                // Grey first, then a steep contrast around the middle grey.
                matrix.setSaturation(0f);
                // The translate t = 128(1 - c) keeps 128 fixed: 3*128 - 256 = 128. With c = 3, a
                // grey of 170 becomes 254, and 100 becomes 44. Values are clamped to 0..255, so
                // greys below about 86 turn black and greys above about 170 turn white.
                float c = 3f;
                float t = 128f * (1f - c);
                matrix.postConcat(new ColorMatrix(new float[]{
                        c, 0, 0, 0, t,
                        0, c, 0, 0, t,
                        0, 0, c, 0, t,
                        0, 0, 0, 1, 0}));
                return matrix;
            }
            case FILTER_ENHANCE: {
                // Colours first get a little more saturation, then a mild contrast around 128 (c =
                // 1.25, t = -32): for example, 200 becomes 218 and 50 becomes 30.5.
                matrix.setSaturation(1.2f);
                float c = 1.25f;
                float t = 128f * (1f - c);
                matrix.postConcat(new ColorMatrix(new float[]{
                        c, 0, 0, 0, t,
                        0, c, 0, 0, t,
                        0, 0, c, 0, t,
                        0, 0, 0, 1, 0}));
                return matrix;
            }
            default:
                return null;
        }
    }

    private static Bitmap decode(Context context, String path, int maxSide) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decodeStream(context, path, bounds);
        int sample = 1;
        // When the size cannot be read, the sample stays 1 and the full-size decode is still
        // tried.
        if (bounds.outWidth > 0 && bounds.outHeight > 0) {
            // The sample only doubles while the longest side, halved once more, is still at least
            // maxSide, so the result can be up to about twice maxSide. For example, with 4000 px
            // and maxSide 1280, 4000/2 = 2000 ≥ 1280 gives sample 2; 4000/4 = 1000 < 1280 stops,
            // so about 2000 px is decoded.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSide) {
                sample *= 2;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return decodeStream(context, path, options);
    }

    private static Bitmap decodeStream(Context context, String path, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = path.startsWith("content:") || path.startsWith("file:")
                    ? context.getContentResolver().openInputStream(Uri.parse(path))
                    : new FileInputStream(path);
            return in == null ? null : BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
