/*
 * Wraps one native page handle and is pooled through Pools.pdfPage: obtain fills a recycled
 * instance through init, and release unloads the native page (only while the document is open and
 * the handle is valid) before returning the object to the pool. Loading runs through the
 * PageWaiter runnable, either on the calling thread or on TaskExecutor, and the volatile queued
 * flag guards it. Rendering creates a PDFPageRender (waiting intents, run inline) or a
 * PDFPageRaster (submitted), stored by RenderIntent in a synchronized map until the task removes
 * itself. The page monitor is the shared wait point: isBusy combines queued, pending render tasks,
 * annotFlags and pauseCount, and the paths that clear them call notifyAll so blocked callers
 * recheck. Hit testing maps view coordinates into PDF space with the inverse of a lazily computed
 * display matrix before it asks native code for annotations and links.
 */
package cn.norvavio.moffice.pdf.core.std;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.outline.PDFDestination;
import cn.norvavio.moffice.pdf.core.search.PDFPageSearch;
import pdfs.apps.base.log.Logger;
import pdfs.apps.common.util.concurrent.TaskExecutor;
import pdfs.apps.editores.appes.DebugCheck;
import pdfs.apps.pdfs.apps.core.link.LinkAction;
import pdfs.apps.pdfs.apps.core.pool.Pools;
import pdfs.apps.pdfs.apps.core.form.FormField;
import pdfs.apps.pdfs.apps.core.form.FormLayer;
import pdfs.apps.pdfs.apps.core.search.SearchHandles;
import pdfs.apps.pdfs.apps.common.page.PageObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文档页.
 */
public class PDFPage {
    private PDFDocument document;
    /**
     * Native page pointer; 0 after release or reset, which makes isValid false without a native
     * call.
     */
    private long handle;
    /**
     * -1 means the index is not known yet; getIndexSafe then fetches it from native code and
     * caches it.
     */
    private int pageIndex;

    public final long getHandle() {
        return handle;
    }

    public final int getPageNumber() {
        // One-based; when the native lookup also yields -1, getIndexSafe returns -2, so the result
        // is -1.
        return getIndexSafe() + 1;
    }

    public final PDFDocument getDocument() {
        return document;
    }

    private void init(PDFDocument document, long handle, int pageIndex) {
        this.document = document;
        this.handle = handle;
        this.pageIndex = pageIndex;
        // A PageWaiter clears its weak reference after one run, so each reuse of a pooled page
        // needs a fresh loader.
        this.loadTask = new PageWaiter(this);
    }

    public static PDFPage obtain(PDFDocument document, long handle, int pageIndex) {
        final PDFPage page = Pools.pdfPage.acquire();
        page.init(document, handle, pageIndex);
        return page;
    }

    /**
     * 卸载页面并放回对象池.
     */
    public synchronized void release() {
        // When the document is closed or the page is invalid, the native page is not unloaded and
        // the handle and document are kept, but the object still goes back to the pool.
        if (document != null && document.isOpened() && isValid()) {
            unloadPage();
            handle = 0L;
            document = null;
        }
        Pools.pdfPage.release(this);
    }

    private void unloadPage() {
        if (!isValid()) {
            return;
        }
        native_unloadPage(handle);
    }

    public FormLayer getAnnotationPage() {
        PageObject pageObject = getDocument().getPageObject(pageIndex);
        return pageObject instanceof FormLayer ? (FormLayer) pageObject : null;
    }

    /** The page has finished loading (load state 3). */
    public boolean isLoaded() {
        // Validity is checked first so the native state query never sees a cleared handle.
        return isValid() && getLoadState() == 3;
    }

    public int getLoadState() {
        return native_getLoadState(handle);
    }

    public boolean needsRender(RenderIntent intent) {
        // isReady in the shown renderers reports their rendering flag, so this is true while a
        // load is queued or a task for this intent is running.
        return queued || hasRenderTask(intent);
    }

    public boolean hasRenderTask(RenderIntent intent) {
        BaseRender render = renderTasks.get(intent);
        return render != null && render.isReady();
    }

    public boolean hasRenderTasks() {
        return !renderTasks.isEmpty();
    }

    public boolean isBusy() {
        return queued || hasRenderTasks() || annotFlags != 0 || hasPausedRender();
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Add queued flag, make sure {@link cn.norvavio.moffice.pdf.core.std.PDFPage.PageWaiter} will not run
     * more once.
     */
    public synchronized void startLoad(boolean clear) {
        // With clear set, the PageWaiter runs on this thread, so queued is false again on return;
        // otherwise it is submitted and queued stays true until the loader finishes and calls
        // notifyAll.
        if (queued || getLoadState() == 3) {
            return;
        }
        queued = true;
        if (clear) {
            loadTask.run();
        } else {
            TaskExecutor.submit(loadTask);
        }
    }

    /**
     * 开始创建 PDF 渲染任务并提交到线程池执行
     */
    public void startRender(RenderIntent intent) {
        // The task is stored before it runs so hasRenderTask and isBusy see it during the run; the
        // task removes itself at the end. An equal intent replaces the earlier map entry.
        BaseRender render;
        if (intent.isWait()) {
            render = PDFPageRender.obtain(this, intent);
            renderTasks.put(intent, render);
            render.run();
        } else {
            render = PDFPageRaster.obtain(this, intent);
            renderTasks.put(intent, render);
            TaskExecutor.submit(render);
        }
    }

    public void renderWithCallback(RenderIntent intent, RenderCallback callback) {
        hasCallback = true;
        renderToCallback(intent, callback);
    }

    public void renderToCallback(RenderIntent intent, RenderCallback callback) {
        // A pending task gets the callback, which in the shown renderers also pauses their native
        // work; with no task the callback fires at once on this thread.
        BaseRender render = renderTasks.get(intent);
        if (render != null) {
            render.setCallback(callback);
        } else if (callback != null) {
            callback.onRenderComplete();
        }
    }

    public BaseRender removeRenderTask(RenderIntent renderIntent) {
        BaseRender render = renderTasks.remove(renderIntent);
        // Waiters are woken only when the map becomes empty, because isBusy checks emptiness, not
        // a single intent.
        if (!hasRenderTasks()) synchronized (this) {
            notifyAll();
        }
        return render;
    }

    public void drawAnnots(Bitmap bitmap, RectF rect) {
        native_displayAnnot(handle, bitmap, rect.left, rect.top, rect.right, rect.bottom);
    }

    public void setCallback(RenderCallback callback) {
        // When busy, this blocks the calling thread until the load, every render task, all
        // annotation flags and all pausers have cleared, then calls the callback.
        if (!isBusy()) {
            if (callback != null) {
                callback.onRenderComplete();
            }
            return;
        }
        hasCallback = true;
        while (isBusy()) {
            waitForRender();
        }
        if (callback != null) {
            callback.onRenderComplete();
        }
    }

    /**
     * 添加新的批注.
     *
     * @param type
     *            批注类型
     * @return 返回新添加的批注的句柄
     */
    public long addAnnotation(PDFAnnotation.Type type) {
        // The listed markup and shape types go to native_addAnnot by enum name; FreeTextTypewriter
        // has its own native call; any other type throws before the document is marked modified.
        long annotHandle;
        switch (type) {
            case Highlight:
            case Underline:
            case Squiggly:
            case StrikeOut:
            case Text:
            case Line:
            case Square:
            case Circle:
            case Polygon:
            case PolyLine:
            case Stamp:
            case Caret:
            case Ink:
                annotHandle = native_addAnnot(handle, type.name());
                break;
            case FreeTextTypewriter:
                annotHandle = native_addFreeTextAnnot(handle);
                break;
            default:
                String msg = "can not addAnnotation " + type.name() + " annotation";
                throw new UnsupportedOperationException(msg);
        }
        getDocument().markModified();
        return annotHandle;
    }

    /**
     * 删除批注.
     * 
     * @param annot
     *            批注
     */
    public void deleteAnnotation(PDFAnnotation annot) {
        long annotHandle = annot.getHandle();
        native_deleteAnnot(handle, annotHandle);
        getDocument().markModified();
    }

    /**
     * 判断页面是否有效
     */
    public final boolean isValid() {
        // The zero check short-circuits, so native_isValid is never called with a cleared handle.
        return handle != 0L && native_isValid(handle);
    }

    public PDFPageSearch createPageSearch() {
        Long h = SearchHandles.nextHandle();
        // A non-zero native result is only reported through DebugCheck; the search object is still
        // built with the handle.
        boolean success = native_getPageSearch(handle, h) == 0;
        DebugCheck.check("native_getPageSearch() failed.", success);
        return new PDFPageSearch(h, getPageNumber());
    }

    public void getPageSize(RectF bounds) {
        // The size is read once from native code and cached until reset empties it.
        ensurePageSize();
        bounds.left = pageSize.left;
        bounds.top = pageSize.top;
        bounds.right = pageSize.right;
        bounds.bottom = pageSize.bottom;
    }

    public float getPageRight() {
        ensurePageSize();
        return pageSize.right;
    }

    public float getPageBottom() {
        ensurePageSize();
        return pageSize.bottom;
    }

    public synchronized Matrix getInverseMatrix() {
        // Both matrices are built together; if the native display matrix fails, the inverse stays
        // identity and the display matrix stays null, so the next call computes again.
        if (inverseMatrix == null) {
            computeMatrices();
        }
        return inverseMatrix;
    }

    /** The map from PDF page space to the page as shown; same as getDisplayMatrix. */
    public Matrix getMatrix() {
        return getDisplayMatrix();
    }

    public synchronized Matrix getDisplayMatrix() {
        if (displayMatrix == null) {
            computeMatrices();
        }
        return displayMatrix;
    }

    public Matrix getDisplayMatrix(RectF bounds, int rotate) {
        float[] values = new float[9];
        // On a zero native result the nine values fill the Matrix in row-major order; any other
        // result gives null.
        if (native_getDisplayMatirx(handle, values, bounds, rotate) == 0) {
            final Matrix matrix = new Matrix();
            matrix.setValues(values);
            return matrix;
        }
        return null;
    }

    public boolean getPageImage(float x, float y, RectF rect) {
        boolean result;
        if (rect == null) {
            return false;
        }
        // The view point is mapped into PDF space for the native lookup, which writes the image
        // bounds into rect; rect is then mapped back to view space, and the result is false
        // without a display matrix.
        float[] point = new float[] { x, y };
        getInverseMatrix().mapPoints(point);
        result = native_getImage(handle, point[0], point[1], rect);
        Matrix matrix = getDisplayMatrix();
        if (matrix == null)
            result = false;
        else {
            matrix.mapRect(rect);
        }
        return result;
    }

    // return null means there is no annotation or link at this position
    public HitResult getHitAt(boolean formfill, float x, float y, int margin) {
        // Order of precedence: form field, then an annotation of known type, then a link; null
        // when none hits. The whole lookup holds pointBuffer's lock because that array is reused
        // between calls.
        synchronized (pointBuffer) {
            if (!isValid()) {
                return null;
            }
            pointBuffer[0] = x;
            pointBuffer[1] = y;
            Matrix inverse = getInverseMatrix();
            inverse.mapPoints(pointBuffer);

            FormLayer annotPage = getAnnotationPage();
            if (annotPage != null) {
                // Form fields are tested with the unmapped x and y, while annotations and links
                // use the PDF-space point.
                FormField field = annotPage.hitTest(x, y);
                if (field != null) {
                    return HitResult.ofSignature(field);
                }
            }

            PDFAnnotation annot = getAnnotAt(formfill, pointBuffer[0], pointBuffer[1]);
            // Unknown-type annotations fall through to the link lookup.
            if (annot != null && annot.getType() != PDFAnnotation.Type.Unknown) {
                return HitResult.ofAnnotation(annot);
            }
            final LinkAction action = getLinkAt(pointBuffer[0], pointBuffer[1]);
            if (action != null) {
                return HitResult.ofLink(action);
            }
            return null;
        }
    }

    public List<PDFAnnotation> getRootAnnotations() {
        if (!isValid()) {
            return null;
        }
        List<PDFAnnotation> result = new ArrayList<>();
        long[] annots = native_getRootAnnotations(handle);
        // Inside the loop, handle is the annotation handle and shadows the page field.
        for (long handle : annots) {
            result.add(createAnnotation(handle));
        }
        return result;
    }

    /**
     * Returns the fields to their empty state and wakes any thread in waitForRender, whose isBusy
     * check now finds nothing pending.
     */
    public void reset() {
        document = null;
        handle = 0L;
        pageSize.setEmpty();
        queued = false;
        hasCallback = false;
        renderTasks.clear();
        pageIndex = -1;
        annotFlags = 0;
        pauseCount = 0;
        inverseMatrix = null;
        displayMatrix = null;
        pointBuffer[0] = pointBuffer[1] = 0.0f;
        synchronized (this) {
            notifyAll();
        }
    }

    public PDFAnnotation createAnnotation(long handle) {
        return PDFAnnotation.create(this, handle);
    }

    /**
     * 设置当前页为可见.
     *
     * @param visible
     *            当前页是否可见
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    private void ensurePageSize() {
        // sizeLock keeps concurrent callers from issuing the native query together; if native code
        // leaves the rect empty, the query repeats next time.
        synchronized (sizeLock) {
            if (pageSize.isEmpty()) {
                native_getPageSize(handle, pageSize);
            }
        }
    }

    private LinkAction getLinkAt(float x, float y) {
        // 直接访问 Native，需要加锁
        synchronized (linkLock) {
            int type = native_getLinkAtPoint(handle, x, y);
            switch (type) {
                case 1:
                    return LinkAction.ofDestination(
                        new PDFDestination(native_getLastLinkDest(handle), getDocument()));
                case 2:
                    return LinkAction.ofUri(native_getLastLinkURI(handle));
                default:
                    return null;
            }
        }
    }

    private PDFAnnotation getAnnotAt(boolean formfill, float pdfX, float pdfY) {
        long annotHandle;
        if (formfill) {
            annotHandle = native_getAnnotAtPoint_formfill(handle, pdfX, pdfY);
        } else {
            annotHandle = native_getAnnotAtPoint(handle, pdfX, pdfY);
        }
        // A zero handle from either native lookup means no annotation at the point.
        if (0L == annotHandle)
            return null;
        return createAnnotation(annotHandle);
    }

    private synchronized void waitForRender() {
        // An interrupt is logged and waiting resumes until the page is no longer busy.
        while (isBusy()) {
            try {
                wait();
            } catch (InterruptedException e) {
                Logger.error("PDFPage", "InterruptedException", e);
            }
        }
    }

    private int getIndexSafe() {
        // Example: pageIndex -1 and a native index of 4 caches 4 (page number 5); a native -1
        // stays cached and -2 is returned.
        if (pageIndex == -1) {
            pageIndex = native_getPageIndex(handle);
        }
        return pageIndex == -1 ? -2 : pageIndex;
    }

    private void computeMatrices() {
        ensurePageSize();
        inverseMatrix = new Matrix();
        // Uses the cached page size as bounds with rotation 0.
        displayMatrix = getDisplayMatrix(pageSize, 0);
        if (displayMatrix != null) {
            displayMatrix.invert(inverseMatrix);
        }
    }

    /**
     * Volatile because the loader clears it on an executor thread while startLoad and isBusy read
     * it elsewhere.
     */
    volatile boolean queued;
    boolean hasCallback;

    private Runnable loadTask = new PageWaiter(this);

    private boolean visible;

    /**
     * pageSize in pdf coordinate.
     */
    private RectF pageSize = new RectF();

    /**
     * Synchronized because render threads remove entries while other threads add them.
     */
    private Map<RenderIntent, BaseRender> renderTasks = Collections
        .synchronizedMap(new HashMap<RenderIntent, BaseRender>());

    private Matrix inverseMatrix;
    private Matrix displayMatrix;
    private final float[] pointBuffer = new float[2];

    /**
     * <p>
     * <code>0</code>: no any annot event, this page is able to be pooled.
     * <p>
     * other value: forbidden to pool this page
     */
    private volatile int annotFlags;
    private volatile int pauseCount; // 渲染暂停数，不为 0 就不能回收本对象
    private final Object linkLock = new Object();
    private final Object sizeLock = new Object();

    final int startLoading() {
        final int loadState = getLoadState();
        // Only state 0 starts a native load; any other state, such as 3 for loaded, is returned
        // unchanged and the loader loops only while it sees 1.
        return loadState == 0 ? native_startLoading(handle) : loadState;
    }

    int continueLoading(int pauseHandle) {
        return native_continueLoading(handle, pauseHandle);
    }

    private boolean hasPausedRender() {
        return pauseCount > 0;
    }

    public synchronized void acquirePauser() {
        // Each acquire must be matched by releasePauser; while the count is above zero the page
        // stays busy.
        ++pauseCount;
    }

    public synchronized void releasePauser() {
        --pauseCount;
        notifyAll();
    }

    public synchronized void addFlags(int flags) {
        // Bits accumulate; for example, flags 0b101 cleared with 0b001 leave 0b100, so the page is
        // still busy.
        annotFlags |= flags;
    }

    public synchronized void clearFlags(int flags) {
        annotFlags &= ~flags;
        notifyAll();
    }

    @Override
    public String toString() {
        return "Index : " + getIndexSafe() + ", handle : " + Long.toHexString(handle);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PDFPage)) {
            return false;
        }
        PDFPage other = (PDFPage) o;
        // Equality is by native handle alone, so all pages with handle 0 compare equal.
        return handle == other.handle;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit handle into an int and stays consistent with equals.
        return (int) (handle ^ (handle >> 32));
    }

    /**
     * Holds the page weakly so a submitted load does not keep it alive, and clears the reference
     * after one run.
     */
    private static class PageWaiter implements Runnable {
        WeakReference<PDFPage> pageHandle;

        PageWaiter(PDFPage page) {
            pageHandle = new WeakReference<>(page);
        }

        @Override
        public void run() {
            if (pageHandle.get() != null) {
                final PDFPage page = pageHandle.get();
                int result = page.startLoading();
                // State 1 means more work remains, so loading continues with pause handle 0. On
                // -99, onAfterLoad is skipped; queued is cleared either way, so waiters wake and a
                // later startLoad can queue the page again.
                while (result == 1) {
                    result = page.continueLoading(0);
                }
                if (result != -99) {
                    page.onAfterLoad();
                }
                page.queued = false;
                synchronized (page) {
                    page.notifyAll();
                }
                pageHandle.clear();
            }
        }
    }

    public void onAfterLoad() {
        // Needs document to be set; the loader and both renderers call it after finishing.
        native_onAfterLoadPage(document.getNativeHandle(), handle);
    }

    private native int native_startLoading(long handle);

    private native int native_continueLoading(long handle, long pauseHandle);

    private native int native_unloadPage(long handle);

    private native int native_getLoadState(long handle);

    private native long[] native_getRootAnnotations(long handle);

    private native int native_getDisplayMatirx(long handle, float[] matrix, RectF bounds,
                                               int rotation);

    private native int native_getPageIndex(long handle);

    private native void native_getPageSize(long handle, RectF size);

    private native int native_onAfterLoadPage(long dochandle, long handle);

    private native long native_getAnnotAtPoint(long handle, float x, float y);

    private native long native_getAnnotAtPoint_formfill(long handle, float x, float y);

    private native int native_displayAnnot(long handle, Bitmap bitmap, final float leftPx,
                                            final float topPx, final float rightPx, final float bottomPx);

    private native long native_addAnnot(long handle, String name);

    private native long native_addFreeTextAnnot(long handle);

    private native void native_deleteAnnot(long handle, long annotHandle);

    private native int native_getPageSearch(long handle, Long searchHandle);

    private native int native_getLinkAtPoint(long handle, float x, float y);

    private native String native_getLastLinkURI(long handle);

    private native long native_getLastLinkDest(long handle);

    private native boolean native_getImage(long handle, float x, float y, RectF bound);

    private native boolean native_isValid(long pageHandle);

    /**
     * type tells the payload kind: Signature carries a FormField, Link a LinkAction, any other
     * type the PDFAnnotation itself.
     */
    public static class HitResult {

        public PDFAnnotation.Type type;
        public Object payload;

        private HitResult(PDFAnnotation.Type type, Object payload) {
            this.type = type;
            this.payload = payload;
        }

        private static HitResult ofSignature(FormField field) {
            return new HitResult(PDFAnnotation.Type.Signature, field);
        }

        private static HitResult ofLink(LinkAction action) {
            return new HitResult(PDFAnnotation.Type.Link, action);
        }

        public static HitResult ofAnnotation(PDFAnnotation validAnnot) {
            return new HitResult(validAnnot.getType(), validAnnot);
        }

    }
}
