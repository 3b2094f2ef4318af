/*
 * Edits a selected text annotation. It outlines the annotation with a stroked rectangle in view
 * coordinates, lets the user drag it, and keeps an undo/redo history of AnnotationRecords. On
 * enter, the annotation's page rect is mapped to the view and padded by margin. onScroll moves
 * that view rect and clamps it to the page, and onTouchUp maps it back to page space and writes it
 * to the annotation. commit deletes the annotation.
 */
package cn.norvavio.pdf.viewer.annotation.edit;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.annot.TextAnnotation;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.tool.PagePoint;
import cn.norvavio.pdf.viewer.annotation.AnnotationUtil;
import cn.norvavio.pdf.viewer.annotation.core.AnnotationResult;
import cn.norvavio.pdf.viewer.annotation.history.model.AnnotationRecord;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import pdfs.apps.pdfs.apps.editores.appes.PageTextRange;

import java.util.Date;

public class RemarkAnnotationEdit extends BaseAnnotationEdit<AnnotationPoint, AnnotationRecord, TextAnnotation> {
    private static final String TAG = "c";
    /**
     * Factor between the outline rect and the page rect. It is only ever 1 here, so the
     * scale-around-top-left mappings leave rects unchanged.
     */
    private float scale = 1.0f;
    /**
     * Outline rect in view coordinates, padded by margin on every side; draw, hitTest and
     * getBounds all read it.
     */
    private RectF bounds;
    private Paint strokePaint;
    /**
     * Set by onScroll so that onTouchUp knows a move must be written back to the annotation.
     */
    private boolean dragging;
    /**
     * Padding in pixels between the annotation rect and the outline. Each mapping back to the
     * annotation removes it first and adds it again afterwards.
     */
    private int margin;
    private Matrix matrix;

    public RemarkAnnotationEdit() {
        initPaint();
    }

    private void updateBounds() {
        // An invalid annotation leaves the previous bounds untouched.
        if (!isAnnotationValid(annotation)) return;
        bounds = new RectF();
        annotation.getRect(bounds);
        bounds = toViewBounds(bounds);
        // A page that is not laid out yields an empty rect, which is left unpadded.
        if (bounds.isEmpty()) {
            return;
        }
        final Matrix matrix = new Matrix();
        matrix.setScale(1 / scale, 1 / scale, bounds.left, bounds.top);
        matrix.mapRect(bounds);
        // Pads outward: a margin of 8 turns (100,100,140,140) into (92,92,148,148).
        bounds.inset(-margin, -margin);
    }

    private void initPaint() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStyle(Paint.Style.STROKE);
        Resources resources = getRenderView().getResources();
        strokePaint.setColor(resources.getColor(R.color.pdf_annotation_writer_border_color));
        strokePaint.setStrokeWidth(resources.getDimension(R.dimen.pdf_annotation_remark_choose_stroke));
        margin = resources.getDimensionPixelOffset(R.dimen.pdf_annotation_remark_choose_margin);
    }

    @Override
    public boolean onTouchUp(MotionEvent e) {
        // Always consumes the up event and re-enables the edit; only a preceding drag changes the
        // document.
        setEnabled(true);
        if (dragging) {
            dragging = false;
            // Strips the padding so that only the annotation's own rect is mapped to page space.
            bounds.inset(margin, margin);
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale, bounds.left, bounds.top);
            matrix.mapRect(bounds);
            // Flushes pending records, then records the state before and after setRect, removes
            // with the record id, flushes and notifies the document.
            commitRecord();
            recordAnnotation(annotation);

            RectF curBounds = mapBoundsForLogic(annotation.getPageNum(), bounds);
            annotation.setRect(curBounds);
            recordAnnotation(annotation);
            AnnotationUtil.removeAnnotation(annotation.getPageNum(), controller.getRecordId());
            DocumentSession.getInstance().getDocument().notifyChanged();

            commitRecord();
            // Re-pads the rect so the outline stays where it was drawn during the drag.
            matrix.setScale(1 / scale, 1 / scale, bounds.left, bounds.top);
            matrix.mapRect(bounds);
            bounds.inset(-margin, -margin);
            // Pushes the new position to the undo cache as a non-deleted record.
            pushRecord(annotation, false);
            Log.d(TAG, "onTouchUp: " + bounds.toString() + " offset: " + (bounds.bottom - bounds.top));
        }
        return true;
    }

    @Override
    public RectF getBounds() {
        return bounds;
    }

    @Override
    public PDFAnnotation.Type getType() {
        return PDFAnnotation.Type.Text;
    }

    @Override
    public void setData(AnnotationPoint annotationPoint) {

    }

    @Override
    public void onExit() {
        super.onExit();
        if (null != bounds) {
            // Clears the outline after the base has unregistered input.
            bounds.setEmpty();
        }
    }

    @Override
    protected void onUpdate() {
        updateBounds();
        invalidateView();
    }

    @Override
    public void onEnter(PDFPage.HitResult hit, PageTextRange textRange) {
        // The base adopts the hit's annotation only when none is held, so the rect below belongs
        // to whichever annotation this edit already has.
        super.onEnter(hit, textRange);
        bounds = new RectF();
        annotation.getRect(bounds);
        bounds = toViewBounds(bounds);
        // An empty rect means the page is not laid out; then nothing is padded, repainted or
        // pushed to the cache.
        if (bounds.isEmpty()) {
            return;
        }
        updateBounds();
        AnnotationController.getInstance().getHost().invalidate();
        // Pushes the entry state as the baseline that undo returns to, but only while the cache is
        // recording.
        if (getCache().isRecording()) {
            AnnotationRecord ar = toRecord(annotation);
            getCache().push(ar);
        }
    }

    @Override
    public boolean onTouchDown(MotionEvent e) {
        return true;
    }

    @Override
    public AnnotationResult undo() {
        // Returns null when there is nothing to undo; otherwise it steps back, writes the
        // now-current record into the annotation and repaints.
        if (getCache().canUndo()) {
            getCache().undo();
            applyRecord(getCache().current());
            final AnnotationResult<PDFAnnotation> result = AnnotationResult.of(true, annotation);
            invalidateView();
            return result;
        }
        return null;
    }

    @Override
    public AnnotationResult redo() {
        // Mirrors undo: it steps forward in the cache and applies that record.
        if (getCache().canRedo()) {
            getCache().redo();
            applyRecord(getCache().current());
            final AnnotationResult<PDFAnnotation> result = AnnotationResult.of(true, annotation);
            invalidateView();
            return result;
        }
        return null;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(bounds, strokePaint);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        setEnabled(false);
        dragging = true;
        // Scroll distances are the previous position minus the current one, so subtracting them
        // moves the outline with the finger.
        bounds.offset(-distanceX, -distanceY);
        bounds.inset(margin, margin);
        if (matrix == null) {
            matrix = new Matrix();
        }
        matrix.setScale(scale, scale, bounds.left, bounds.top);
        matrix.mapRect(bounds);
        // Only the unpadded annotation rect is clamped to its page; the padding is restored
        // afterwards.
        AnnotationUtil.keepRectInPage(bounds, annotation.getPageNum());
        matrix.setScale(1 / scale, 1 / scale, bounds.left, bounds.top);
        matrix.mapRect(bounds);
        bounds.inset(-margin, -margin);
        return true;
    }

    @Override
    public boolean hitTest(float x, float y) {
        // 10 dp of slop around the outline, which is 30 px on each side at density 3.
        float openHitSlop = ScreenInfo.getDensity() * 10;
        RectF hitBounds = new RectF(bounds);
        hitBounds.inset(-openHitSlop, -openHitSlop);
        return hitBounds.contains(x, y);
    }


    private void applyRecord(AnnotationRecord ar) {
        commitRecord();
        recordAnnotation(annotation);
        // A deleted record deletes the annotation and empties the outline. Otherwise the rect is
        // set, and an annotation that is no longer valid is first restored along with the record's
        // color.
        if (ar.deleted) {
            annotation.delete();
            bounds.setEmpty();
        } else {
            if (!isAnnotationValid(annotation)) {
                annotation.restore();
                annotation.setColor(ar.color);
                annotation.setRect(ar.bounds);
            } else {
                annotation.setRect(ar.bounds);
            }
        }
        recordAnnotation(annotation);
        // Uses the page stored in the record, together with the controller's record id.
        AnnotationUtil.removeAnnotation(ar.page, controller.getRecordId());
        commitRecord();
        DocumentSession.getInstance().getDocument().notifyChanged();
        // Recomputes the outline from the updated annotation and repaints.
        onUpdate();
    }

    @Override
    public void commit() {
        // Pushed with the deleted flag while the annotation is still intact, so the record holds
        // its rect and color; the page is read before delete and passed on.
        pushRecord(annotation, true);
        int page = annotation.getPageNum();
        annotation.delete();
        restorePage(annotation, page);
        super.commit();
    }

    private void restorePage(PDFAnnotation annotation, int page) {
        // Flushes, records the deleted annotation, removes it for the page and record id, flushes
        // again and notifies the document.
        commitRecord();
        recordAnnotation(annotation);
        AnnotationUtil.removeAnnotation(page, controller.getRecordId());
        commitRecord();
        DocumentSession.getInstance().getDocument().notifyChanged();
    }

    /**
     * The page rect in view coordinates; null when its page is not laid out.
     */
    private RectF computeBounds(RectF bounds, PDFAnnotation annotation) {
        return PagePoint.toViewRect(AnnotationController.getInstance().getRenderView(), annotation.getPageNum(), bounds);
    }

    private RectF toViewBounds(RectF bounds) {
        RectF result = computeBounds(bounds, annotation);
        return result == null ? new RectF() : new RectF(result);
    }

    /**
     * The view rect in the page's PDF space; null when the page has no tile.
     */
    private RectF mapBoundsForLogic(int pageIndex, RectF bounds) {
        return PagePoint.toPageRect(AnnotationController.getInstance().getRenderView(), pageIndex, bounds);
    }

    /**
     * @param annotation {@link TextAnnotation}
     * @param delete     if annotation is deleted, set true.
     */
    private void pushRecord(PDFAnnotation annotation, boolean delete) {
        // Outside editing mode nothing is pushed and no modification is reported.
        if (!AnnotationController.getInstance().isEditing()) {
            return;
        }
        AnnotationRecord ar = toRecord((TextAnnotation) annotation);
        if (delete) {
            ar.deleted = delete;
        }
        getCache().push(ar);
        AnnotationController.getInstance().notifyModified(this);
    }

    private AnnotationRecord toRecord(TextAnnotation annotation) {
        final RectF rf = new RectF();
        final AnnotationRecord ar = new AnnotationRecord();
        annotation.getRect(rf);
        ar.page = annotation.getPageNum();
        ar.type = annotation.getAnnotType();
        ar.color = annotation.getColor();
        // Stroke width is truncated to int. The time comes from the modified date, else the
        // creation date, else 0.
        ar.strokeWidth = (int) annotation.getStrokeWidth();
        Date modifyDate = annotation.getModifiedDate();
        if (modifyDate == null) {
            modifyDate = annotation.getCreationDate();
        }
        ar.time = modifyDate == null ? 0 : modifyDate.getTime();
        ar.page = annotation.getPageNum();
        ar.bounds = rf;
        return ar;
    }

    @Override
    public AnnotationPoint createAnnotationPoint() {
        return null;
    }

    @Override
    public void dispose() {
        super.dispose();
    }
}
