/*
 * Shared base for editing one selected PDF annotation. It holds the selected annotation, an
 * EditController that records annotation changes, and a lazily created undo cache, and it connects
 * the edit to reader input. onEnter adopts the hit's annotation, registers a DefaultEditListener
 * and tells the AnnotationController whether to keep markup selections visible; onExit reverses
 * both. Gesture and page callbacks either do nothing or call onUpdate, which subclasses override
 * to recompute bounds and repaint. Subclasses change annotations by recording them before and
 * after an edit and flushing with commitRecord.
 */
package cn.norvavio.pdf.viewer.annotation.edit;

import android.graphics.Canvas;
import android.view.MotionEvent;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.AnnotationHolder;
import cn.norvavio.pdf.viewer.annotation.AnnotationUtil;
import cn.norvavio.pdf.viewer.annotation.core.AnnotationCache;
import cn.norvavio.pdf.viewer.annotation.core.AnnotationDataItem;
import cn.norvavio.pdf.viewer.annotation.core.AnnotationEditListener;
import cn.norvavio.pdf.viewer.annotation.core.AnnotationInputListener;
import cn.norvavio.pdf.viewer.annotation.core.AnnotationResult;
import cn.norvavio.pdf.viewer.annotation.core.DefaultEditListener;
import cn.norvavio.pdf.viewer.annotation.core.EditController;
import cn.norvavio.pdf.viewer.lifecycle.ReaderLifecycle;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.touch.ReaderCallback;
import pdfs.apps.base.DebugFlags;
import pdfs.apps.base.log.Logger;
import pdfs.apps.pdfs.apps.editores.appes.PageTextRange;

/**
 * pdf annotation edit
 *
 * @param <T> setData {@link #setData(Object)} arguments type
 * @param <K> record
 * @param <V> annotation type
 */
public abstract class BaseAnnotationEdit<T, K extends AnnotationDataItem, V extends PDFAnnotation>
        implements
        AnnotationHolder<T>,
        AnnotationEditListener<AnnotationResult<PDFAnnotation>>,
        AnnotationInputListener,
        ReaderCallback.PageStateListener {
    protected static final boolean DEBUG = DebugFlags.DEBUG;
    private boolean enabled = true;
    private AnnotationCache<K> cache = null;
    private AnnotationInputListener.Registration listener = null;
    protected EditController controller = null;
    protected V annotation = null;

    public BaseAnnotationEdit() {
        // The render view comes from the AnnotationController singleton, so that controller must
        // already hold a render view before any edit is constructed.
        controller = new EditController(getRenderView().getContext());
    }

    /**
     * Registers this edit for the reader's input (one registration serves every reader mode).
     * This runs on every onEnter and is undone by unregisterListener in onExit.
     */
    private void registerListener() {
        // Any earlier registration is dropped first, so calling onEnter again without onExit
        // leaves only one listener held by this field.
        unregisterListener();
        listener = new DefaultEditListener(this);
        listener.register();
    }

    private void unregisterListener() {
        if (listener != null) {
            listener.unregister();
            listener = null;
        }
    }

    /**
     * Only stores the flag. Subclasses clear it during a drag and set it again on touch-up, and
     * isEnabled reports it.
     */
    protected final void setEnabled(boolean enable) {
        if (enabled != enable) {
            enabled = enable;
        }
    }

    /**
     * Passes the annotation's current state to the controller. Subclasses call this before and
     * after a change, then flush with commitRecord.
     */
    protected final void recordAnnotation(PDFAnnotation annotation) {
        controller.record(annotation);
    }

    @Override
    public PDFAnnotation getAnnotation() {
        return annotation;
    }

    public void refresh() {
        onUpdate();
    }

    protected final void notifyHost() {
        AnnotationController.getInstance().getHost().invalidate();
    }

    /**
     * Created on first use under a lock on this edit. dispose clears the cache and drops it, so a
     * later call creates a fresh, empty cache.
     */
    protected final AnnotationCache<K> getCache() {
        if (cache == null) {
            synchronized (this) {
                if (cache == null) {
                    cache = new AnnotationCache<>();
                }
            }
        }
        return cache;
    }

    protected final PDFRenderView getRenderView() {
        return AnnotationController.getInstance().getRenderView();
    }

    protected final void invalidateView() {
        AnnotationController.getInstance().getHost().invalidate();
    }

    protected void onUpdate() {

    }

    public void onExit() {
        if (DEBUG) {
            Logger.log("BaseAnnotationEdit", this + " onExit ");
        }
        unregisterListener();
        // Exit passes false, and isTextMarkupEditType returns false for that, so keep-visible is
        // switched off whenever the edit is left.
        AnnotationController.getInstance().setKeepVisible(isTextMarkupEditType(this, false));
    }

    protected final void postInvalidateView() {
        AnnotationController.getInstance().getHost().postInvalidate();
    }

    protected final void commitRecord() {
        controller.flush();
    }

    public boolean isEnabled() {
        return this.enabled && true;
    }

    @Override
    public void commit() {
        notifyHost();
    }

    protected final boolean isAnnotationValid(PDFAnnotation annotation) {
        return annotation != null && annotation.isValid();
    }

    /**
     * Releases the undo history and the controller. After this the controller is null, so
     * recordAnnotation and commitRecord can no longer be called.
     */
    public void dispose() {
        if (DEBUG) {
            Logger.log("BaseAnnotationEdit", this + " dispose ");
        }
        if (cache != null) {
            cache.clear();
            cache = null;
        }
        if (controller != null) {
            controller = null;
        }
    }

    public void onEnter(PDFPage.HitResult hit, PageTextRange textRange) {
        if (DEBUG) {
            Logger.log("BaseAnnotationEdit", this + " onEnter ");
        }
        // The hit payload is cast unchecked to V. It is adopted only when no annotation is held,
        // so entering again keeps the first annotation.
        V annot = (V) hit.payload;
        if (null == annotation) {
            annotation = annot;
        }
        registerListener();
        AnnotationController.getInstance().setKeepVisible(isTextMarkupEditType(this, true));
    }

    /**
     * @param onEnter true enter事件触发 false exit时间触发
     */
    public boolean isTextMarkupEditType(BaseAnnotationEdit edit, boolean onEnter) {
        ReaderLifecycle lifecycle = AnnotationController.getInstance().getPdfReader().getPresenter();
        // Logs and returns false when the reader has no presenter or no edit is given.
        if (null == lifecycle || edit == null) {
            Logger.log("BaseAnnotationEdit", "isTextMarkupEditType error, Illegal Arguments");
            return false;
        }
        // Returns true only on enter, for an edit whose type AnnotationUtil treats as markup.
        boolean textMarkupType = false;
        if (onEnter) {
            textMarkupType =
                    AnnotationUtil.isMarkupType(edit.getType())
                            ;
        }
        return textMarkupType;
    }

    public boolean onTouchDown(MotionEvent e) {
        return false;
    }

    public boolean onScroll(
            MotionEvent e1,
            MotionEvent e2,
            float distanceX,
            float distanceY) {
        return false;
    }

    /**
     * Drag, long press and page show each only refresh through onUpdate, and the subclass decides
     * what that recomputes.
     */
    @Override
    public void onDrag(float x, float y, float dx, float dy) {
        onUpdate();
    }

    public boolean onTouchUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onPageHide(int pageIndex) {

    }

    @Override
    public void onLongPress(float x, float y) {
        onUpdate();
    }

    public boolean hitTest(float x, float y) {
        return false;
    }

    @Override
    public void onPageShow(int pageInfo) {
        onUpdate();
    }

    public void draw(Canvas canvas) {
    }

    @Override
    public void recycle() {
    }

    public abstract AnnotationPoint createAnnotationPoint();
}
