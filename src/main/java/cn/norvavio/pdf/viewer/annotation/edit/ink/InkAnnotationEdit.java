/*
 * Keeps one selected Ink annotation editable and mirrors its PDF rect as an outline in view
 * coordinates in bounds, which hit tests, dragging and drawing all use. A menu change (setData or
 * commit) or a finished drag changes the annotation and pushes an InkRecord snapshot onto the base
 * class's cache. Undo and redo take a record back from the cache, and apply rewrites the
 * annotation from it. onEnter has to run first, because it sets the bounds and puts the starting
 * state in the cache.
 */
package cn.norvavio.pdf.viewer.annotation.edit.ink;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.AnnotationUtil;
import cn.norvavio.pdf.viewer.annotation.core.AnnotationDataItem;
import cn.norvavio.pdf.viewer.annotation.core.AnnotationResult;
import cn.norvavio.pdf.viewer.annotation.edit.AnnotationPoint;
import cn.norvavio.pdf.viewer.annotation.edit.BaseAnnotationEdit;
import cn.norvavio.pdf.viewer.annotation.tool.PagePoint;
import pdfs.apps.pdfs.apps.editores.appes.PageTextRange;

/**
 * Edit of a selected Ink annotation: the menu changes its colour and stroke width or deletes it, a
 * drag moves it. Each change is recorded, so undo and redo step through colour, width, place and
 * deletion.
 */
public class InkAnnotationEdit extends BaseAnnotationEdit<AnnotationPoint, InkAnnotationEdit.InkRecord, PDFAnnotation> {
    /**
     * The annotation's rect in view pixels. It is empty when the annotation is invalid or its page
     * can't be mapped, and it moves with the finger during a drag.
     */
    private final RectF bounds = new RectF();
    private final Paint outlinePaint = new Paint();
    /**
     * Set by onTouchDown only when the press lands inside bounds, and cleared on touch up.
     * onScroll and onTouchUp do nothing while it is false.
     */
    private boolean dragging;
    /**
     * View position of the press. onTouchUp measures the whole drag from it, not from the last
     * scroll step.
     */
    private float dragX;
    private float dragY;

    public InkAnnotationEdit() {
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setColor(0xFF3F86F5);
        // The outline is 2 dp wide, so it keeps the same visible thickness on any screen density.
        outlinePaint.setStrokeWidth(2 * getRenderView().getResources().getDisplayMetrics().density);
    }

    @Override
    public void onEnter(PDFPage.HitResult hit, PageTextRange textRange) {
        super.onEnter(hit, textRange);
        updateBounds();
        // The cache is cleared and given the current state as its first record. The first undo
        // then has the state from entry to go back to.
        getCache().clear();
        getCache().push(snapshot());
        invalidateView();
    }

    /** The annotation's rect in view coordinates. */
    private void updateBounds() {
        bounds.setEmpty();
        if (!isAnnotationValid(annotation)) {
            return;
        }
        // The PDF rect is mapped to view space; a null result leaves bounds empty, which hides the
        // outline.
        RectF view = PagePoint.toViewRect(getRenderView(), annotation.getPageNum(), annotation.getRect());
        if (view != null) {
            bounds.set(view);
        }
    }

    private InkRecord snapshot() {
        InkRecord record = new InkRecord();
        record.color = annotation.getColor();
        record.strokeWidth = annotation.getStrokeWidth();
        record.rect = annotation.getRect();
        return record;
    }

    /**
     * A deleted record takes the annotation off its page. Any other record calls restore() before
     * it sets colour, width and rect, so undoing a deletion goes through the same path as undoing
     * a style change.
     */
    private void apply(InkRecord record) {
        if (record.deleted) {
            annotation.delete();
            AnnotationUtil.refreshPage(annotation.getPageNum());
            invalidateView();
            return;
        }
        annotation.restore();
        annotation.setColor(record.color);
        annotation.setLineWidth(record.strokeWidth);
        annotation.setRect(record.rect);
        annotation.updateAppearance();
        annotation.save();
        AnnotationUtil.refreshPage(annotation.getPageNum());
        updateBounds();
        invalidateView();
    }

    /** Records the annotation as it is now and redraws it. */
    private void commitChange() {
        // The appearance is rebuilt before save, so the saved annotation draws with its new
        // colour, width or rect. The snapshot is pushed after the change, so the top of the cache
        // is always the state now shown.
        annotation.updateAppearance();
        annotation.save();
        recordAnnotation(annotation);
        commitRecord();
        getCache().push(snapshot());
        AnnotationController.getInstance().notifyModified(this);
        AnnotationUtil.refreshPage(annotation.getPageNum());
        // The rect may have moved, so bounds is computed again from the saved annotation.
        updateBounds();
        invalidateView();
    }

    /** The menu's delete: the annotation is taken off its page; undo puts it back. */
    @Override
    public void commit() {
        if (isAnnotationValid(annotation)) {
            annotation.delete();
            // The snapshot is taken after delete and marked deleted, so undo and redo can tell
            // this step apart from style and move steps.
            InkRecord record = snapshot();
            record.deleted = true;
            getCache().push(record);
            AnnotationController.getInstance().notifyModified(this);
            AnnotationUtil.refreshPage(annotation.getPageNum());
        }
        super.commit();
    }

    @Override
    public AnnotationPoint createAnnotationPoint() {
        AnnotationPoint point = new AnnotationPoint();
        point.color = annotation.getColor();
        point.strokeWidth = annotation.getStrokeWidth();
        return point;
    }

    @Override
    public void setData(AnnotationPoint point) {
        if (!isAnnotationValid(annotation) || point == null) {
            return;
        }
        // A colour of 0 or a width of 0 or less leaves that property as it is. A point that
        // carries only a new width keeps the current colour.
        if (point.color != 0) {
            annotation.setColor(point.color);
        }
        if (point.strokeWidth > 0) {
            annotation.setLineWidth(point.strokeWidth);
        }
        commitChange();
    }

    @Override
    public RectF getBounds() {
        return bounds;
    }

    @Override
    public PDFAnnotation.Type getType() {
        return PDFAnnotation.Type.Ink;
    }

    @Override
    public boolean hitTest(float x, float y) {
        return bounds.contains(x, y);
    }

    @Override
    public boolean onTouchDown(MotionEvent e) {
        // A press outside the outline returns false, so the event goes on to other handlers and no
        // drag starts.
        dragging = bounds.contains(e.getX(), e.getY());
        dragX = e.getX();
        dragY = e.getY();
        return dragging;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!dragging) {
            return false;
        }
        // Scroll distances are the previous position minus the current one, so they are negated to
        // move the outline with the finger.
        bounds.offset(-distanceX, -distanceY);
        invalidateView();
        return true;
    }

    @Override
    public boolean onTouchUp(MotionEvent e) {
        if (!dragging) {
            return false;
        }
        dragging = false;
        RectF rect = annotation.getRect();
        // scale is view pixels per PDF unit. For example, with a rect 100 units wide shown 200 px
        // wide, scale is 2, and a 40 px drag to the right moves the rect 20 units. A zero-width
        // rect uses a scale of 1.
        float scale = rect.width() > 0 ? bounds.width() / rect.width() : 1f;
        float dx = (e.getX() - dragX) / scale;
        float dy = (e.getY() - dragY) / scale;
        // PDF page space has y up.
        rect.offset(dx, -dy);
        annotation.setRect(rect);
        commitChange();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn while bounds is empty.
        if (!bounds.isEmpty()) {
            canvas.drawRect(bounds, outlinePaint);
        }
    }

    @Override
    public AnnotationResult<PDFAnnotation> undo() {
        // Returns null when there is nothing to undo. Otherwise it applies the cache's current
        // record after the undo step.
        if (getCache().canUndo()) {
            getCache().undo();
            InkRecord record = getCache().current();
            if (record != null) {
                apply(record);
            }
            return AnnotationResult.of(false, annotation);
        }
        return null;
    }

    @Override
    public AnnotationResult<PDFAnnotation> redo() {
        // Returns null when there is nothing to redo.
        if (getCache().canRedo()) {
            apply(getCache().redo());
            return AnnotationResult.of(false, annotation);
        }
        return null;
    }

    /** Colour, width and rect of the ink annotation at one point of its edit. */
    public static class InkRecord implements AnnotationDataItem {
        /**
         * Fields are package-private and filled only by snapshot and commit.
         */
        int color;
        float strokeWidth;
        RectF rect;
        /**
         * True only for the record that commit pushes for a deletion.
         */
        boolean deleted;
    }
}
