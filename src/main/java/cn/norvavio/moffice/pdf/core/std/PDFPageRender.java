/*
 * Synchronous renderer for waiting intents: run loads the page on the current thread, renders the
 * visible part in one native continue call into a pooled scratch bitmap, and copies the result to
 * the intent's bitmap only when native code reports completion (3). Two AtomPause objects let a
 * later setCallback interrupt both the render and the draw phase. Each exit calls notifyCallback
 * and then releaseResources, which removes the task from the page, releases the intent, destroys
 * the pausers and returns this object to Pools.pdfPageRender.
 */
package cn.norvavio.moffice.pdf.core.std;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import pdfs.apps.pdfs.apps.base.util.ObjectPool;
import pdfs.apps.pdfs.apps.core.pool.Pools;

public class PDFPageRender extends BaseRender {

    protected Pausable renderPauser;
    protected Pausable drawPauser;
    protected boolean rendering;

    public PDFPageRender() {
        super();
    }

    public static PDFPageRender obtain(PDFPage page, RenderIntent intent) {
        final PDFPageRender render = Pools.pdfPageRender.acquire();
        render.init(page, intent);
        return render;
    }

    /**
     * Synchronized with setCallback so the pausers are not destroyed while being paused.
     */
    private synchronized void releaseResources() {
        page.removeRenderTask(renderIntent);
        renderIntent.release();
        rendering = false;
        if (drawPauser != null) {
            drawPauser.destroy();
            drawPauser = null;
        }
        if (renderPauser != null) {
            renderPauser.destroy();
            renderPauser = null;
        }
        release();
    }

    private void notifyCallback() {
        final RenderCallback callback = this.callback;
        if (callback != null) {
            callback.onRenderComplete();
        }
    }

    @Override
    public boolean isReady() {
        return rendering;
    }

    protected int closeNative() {
        int result = native_closeRendering(nativeHandle);
        nativeHandle = 0L;
        return result;
    }

    public void release() {
        Pools.pdfPageRender.release(this);
    }

    @Override
    public void run() {
        rendering = true;

        // Loads inline; a page that ends in any state other than 3 gets no render, only the
        // callback and cleanup.
        page.startLoad(true);
        if (page.getLoadState() != 3) {
            notifyCallback();
            releaseResources();
            return;
        }

        final Bitmap bitmap = renderIntent.getBitmap();
        final RectF targetBounds = renderIntent.getVisArea();
        final RectF pageBounds = getPageRect(renderIntent.getMatrix());
        // The page rectangle in bitmap pixels, clamped to the bitmap size.
        RectF clipBounds = clampToSize(pageBounds, bitmap.getWidth(), bitmap.getHeight());
        if (targetBounds != null) {
            // Maps the intent's visible area into bitmap space in place; with no overlap there is
            // nothing to draw.
            renderIntent.getMatrix().mapRect(targetBounds);
            if (!clipBounds.intersect(targetBounds)) {
                notifyCallback();
                releaseResources();
                return;
            }
        }
        Bitmap tempBitmap = CanvasPageRender.BitmapPool.getInstance().obtain(
                bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // Only a complete render (3) reaches the target bitmap; any other result leaves it
        // untouched.
        if (renderTile(tempBitmap, pageBounds, clipBounds) == 3) {
            final Canvas canvas = Pools.canvas.acquire();
            canvas.setBitmap(bitmap);
            canvas.clipRect(clipBounds);
            canvas.drawBitmap(tempBitmap, identityMatrix, null);
            page.onAfterLoad();
            ((ObjectPool) Pools.canvas).release(canvas);
        }
        CanvasPageRender.BitmapPool.getInstance().release(tempBitmap);
        notifyCallback();
        releaseResources();
    }

    public PDFPageRender(PDFPage page, RenderIntent renderIntent) {
        init(page, renderIntent);
    }

    /**
     * An empty clip returns 2 without native work; if a callback was already set, the continue
     * step is skipped and the start result is returned.
     */
    private int renderTile(final Bitmap bitmap, RectF bounds, RectF clip) {
        if (isEmptyRect(clip)) {
            return 2;
        }

        int result = startNativeRender(clip, bitmap, bounds, renderIntent.isNightMode());
        renderPauser = new AtomPause();
        drawPauser = new AtomPause();
        if (callback == null) {
            result = continueNativeRender(renderPauser.getHandle(), drawPauser.getHandle(), bitmap);
        }
        closeNative();
        if (result == 3) {
            // 绘制批注
            page.drawAnnots(bitmap, bounds);
        }
        return result;
    }

    @Override
    public void reset() {
        renderPauser = null;
        drawPauser = null;
        rendering = false;
        super.reset();
    }

    private boolean isEmptyRect(RectF clip) {
        return clip.width() <= 0 || clip.height() <= 0;
    }

    @Override
    protected long createNativeRender(long pageHandle) {
        return native_create(pageHandle);
    }

    /**
     * Thumbnail intents pass display flag 1048576, all others 4096.
     */
    protected int startNativeRender(RectF clip, final Bitmap bitmap, RectF bounds, boolean nightMode) {
        return native_startRendering(nativeHandle, bitmap,
                bounds.left, bounds.top, bounds.right, bounds.bottom,
                clip.left, clip.top, clip.right, clip.bottom,
                renderIntent.isThumbnail() ? 1048576 : 4096,
                nightMode);
    }

    protected int continueNativeRender(long renderPauserHandle, long drawPauserHandle, Bitmap bitmap) {
        return native_continueRenderingUsePauser(nativeHandle, renderPauserHandle, drawPauserHandle, bitmap);
    }

    /**
     * Pausing both handles makes a running native continue return early so run can finish and
     * notify.
     */
    @Override
    public synchronized void setCallback(RenderCallback callback) {
        super.setCallback(callback);
        if (null != renderPauser) {
            renderPauser.pause();
        }
        if (null != drawPauser) {
            drawPauser.pause();
        }
    }

    protected native long native_create(long pageHandle);

    protected native int native_closeRendering(long nativeHandle);

    protected native int native_startRendering(long nativeHandle, final Bitmap bitmap,
            float fullLeft, float fullTop, float fullRight, float fullBottom,
            float left, float top, float right, float bottom, int displayFlags, boolean nightMode);

    protected native int native_continueRenderingUsePauser(long nativeHandle, long renderHandle, long drawHandle, Bitmap bitmap);

    protected native int native_continueRendering(long nativeHandle, long pauserHandle, long cloneRender, final Bitmap bitmap);
}
