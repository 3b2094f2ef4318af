/*
 * Progressive renderer for non-waiting intents, run on TaskExecutor: it renders into a pooled
 * ARGB_8888 scratch bitmap in slices and copies each slice into the intent's bitmap under the page
 * clip, reporting progress to the RenderState. Setting a callback pauses the native work and ends
 * the loop early, and the callback then replaces the annotation pass. Every exit removes the task
 * from its page, releases the intent and returns this object to Pools.pdfPageRaster.
 */
package cn.norvavio.moffice.pdf.core.std;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import pdfs.apps.base.log.Logger;
import pdfs.apps.pdfs.apps.base.util.ObjectPool;
import pdfs.apps.pdfs.apps.core.pool.Pools;

public class PDFPageRaster extends BaseRender {

    private static final String TAG = null;
    private Pausable pauser;
    /**
     * Read by isReady, so PDFPage.hasRenderTask is true only while run is in progress.
     */
    private boolean rendering;
    private RectF clipBounds;

    public static PDFPageRaster obtain(PDFPage page, RenderIntent intent) {
        final PDFPageRaster raster = Pools.pdfPageRaster.acquire();
        raster.init(page, intent);
        return raster;
    }

    @Override
    protected long createNativeRender(long pageHandle) {
        return native_create(pageHandle);
    }

    protected int closeNative() {
        int result = native_close(nativeHandle);
        nativeHandle = 0L;
        return result;
    }

    public void release() {
        Pools.pdfPageRaster.release(this);
    }

    @Override
    public void run() {
        rendering = true;
        final RenderState state = renderIntent.getRenderState();
        final Bitmap targetBitmap = renderIntent.getBitmap();
        // A missing or recycled target ends the task early but still does the full cleanup, so the
        // page stops counting it as busy.
        if (targetBitmap == null || targetBitmap.isRecycled()) {
            Logger.warn(TAG, "PDFPageRaster render bitmap is null or had been recycled!");
            closeNative();
            rendering = false;
            final RenderCallback callback = this.callback;
            if (callback != null) {
                callback.onRenderComplete();
            }
            this.page.removeRenderTask(renderIntent);
            renderIntent.release();
            release();
            return;
        }
        final int width = targetBitmap.getWidth();
        final int height = targetBitmap.getHeight();
        final Bitmap bitmap = CanvasPageRender.BitmapPool.getInstance().obtain(
            width, height, Bitmap.Config.ARGB_8888);
        // The page rectangle in bitmap pixels, used as the native render area, the canvas clip and
        // the annotation bounds.
        clipBounds = getPageRect(renderIntent.getMatrix());
        int result = startNativeRender(renderIntent.getVisArea(), bitmap, clipBounds,
            renderIntent.isNightMode());

        // The clamped copy is only used for progress bounds.
        RectF clip = clampToSize(clipBounds, width, height);
        final Canvas canvas = Pools.canvas.acquire();
        canvas.setBitmap(targetBitmap);
        canvas.clipRect(clipBounds);
        pauser = new AtomPause();
        // Result 1 means more work remains; each pass draws the current scratch frame so partial
        // output appears, result 3 exits before the progress update, and a callback set meanwhile
        // ends the loop.
        while (result == 1 && callback == null) {
            result = continueNativeRender(200, pauser.getHandle(), bitmap);
            canvas.drawBitmap(bitmap, identityMatrix, null);
            if (result == 3) {
                break;
            }
            state.updateBounds(clip.left, clip.top, clip.right, clip.bottom);
        }
        // The native renderer is closed before annotations are drawn or the callback runs.
        closeNative();

        final RenderCallback callback = this.callback;
        // Without a callback, annotations go onto the scratch bitmap, which is copied over the
        // target again.
        if (callback == null) {
            this.page.drawAnnots(bitmap, clipBounds);
            canvas.drawBitmap(bitmap, identityMatrix, null);
            page.onAfterLoad();
        } else {
            callback.onRenderComplete();
        }
        rendering = false;
        if (null != pauser) {
            pauser.destroy();
            pauser = null;
        }
        ((ObjectPool) Pools.canvas).release(canvas);
        CanvasPageRender.BitmapPool.getInstance().release(bitmap);
        // The state is marked finished only when native code returned 3.
        state.setFinished(result == 3);
        this.page.removeRenderTask(renderIntent);
        renderIntent.release();
        release();
    }

    protected int startNativeRender(RectF visArea, final Bitmap bitmap, RectF clip,
                                     boolean nightMode) {
        return native_start(nativeHandle, bitmap, clip.left, clip.top, clip.right, clip.bottom,
            4096, nightMode);
    }

    protected int continueNativeRender(int pause, long pauserHandle, Bitmap bitmap) {
        return native_continue(nativeHandle, pause, pauserHandle, bitmap);
    }

    @Override
    public void reset() {
        pauser = null;
        rendering = false;
        clipBounds = null;
        super.reset();
    }

    @Override
    public boolean isReady() {
        return rendering;
    }

    /**
     * The pauser exists only during run, so a callback set before then is caught by the loop's
     * callback check instead.
     */
    @Override
    public void setCallback(RenderCallback callback) {
        super.setCallback(callback);
        if (null != pauser) {
            pauser.pause();
        }
    }

    protected native long native_create(long pageHandle);

    private native int native_close(long nativeHandle);

    private native int native_start(long nativeHandle, Bitmap bitmap, float left, float top,
                                     float right, float bottom, int flags, boolean nightMode);

    private native int native_continue(long nativeHandle, int pause, long pauserHandle,
                                        Bitmap bitmap);
}
