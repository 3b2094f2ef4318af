/*
 * Turns a text selection into a highlight, strike-out or underline annotation and keeps an
 * undo/redo history of those inserts. Touches pass through onInterceptTouch and handleTouchEvent.
 * Single-finger gestures go to a MarkAnnotationSelectController, and multi-finger gestures are
 * handed to the render view. When a selection finishes, the select controller calls insertMarkup,
 * which builds the annotation from the selection rects and pushes a MarkupData snapshot. onConfirm
 * undoes that history and onRevert redoes it. onSlideParamChanged must run before any touch
 * arrives, because it creates the select controller and sets the color.
 */
package cn.norvavio.pdf.viewer.annotation.markup2;

import android.graphics.Point;
import android.view.MotionEvent;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.annot.TextMarkupAnnotation;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.share.analytics.ShareLogger;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.AnnotationUtil;
import cn.norvavio.pdf.viewer.annotation.controller.AbstractAnnotationController;
import cn.norvavio.pdf.viewer.annotation.tool.PagePoint;
import cn.norvavio.pdf.viewer.annotation.core.AnnotationResult;
import cn.norvavio.pdf.viewer.annotation.markup.AnnotationStyle;
import cn.norvavio.pdf.viewer.annotation.markup.SlideParam;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.controller.select.SelectController;

import pdfs.apps.base.DebugFlags;
import pdfs.apps.base.log.Logger;
import pdfs.apps.editores.appes.DebugCheck;

public abstract class AbstractMarkAnnotationController extends AbstractAnnotationController<MarkupData> {
    protected static final boolean DEBUG = DebugFlags.DEBUG;
    /**
     * Last annotation this controller inserted or restored; only addTextMarkupAnnotation,
     * onConfirm and onRevert set it.
     */
    private PDFAnnotation annotation;
    /**
     * Color for new markups: seeded from the slide parameters and replaced by style events with id
     * 4.
     */
    private int annotationColor;
    /**
     * Null until onSlideParamChanged and again after onDestroy; onInterceptTouch reads it without
     * a null check, so no touches may be intercepted while it is null.
     */
    private SelectController selectController;

    /**
     * True once the current press has moved beyond the touch slop; cleared on down, up and cancel.
     */
    private boolean pressHit;
    /**
     * Down position in view pixels, after negatives are clamped to zero.
     */
    private Point touchPoint;
    /**
     * Set when the down lands on an annotation of this controller's markup type. While it is set,
     * no event reaches the select controller, the closing up or cancel included, because the flag
     * is cleared only after that dispatch.
     */
    private boolean annotationTouched;
    /**
     * True while a gesture belongs to the render view instead of the selection; onInterceptTouch
     * returns it to claim events.
     */
    private boolean multiTouchActive;
    /**
     * Allows the synthetic up/down handoff at most once per gesture; it is cleared as soon as the
     * handoff is sent.
     */
    private boolean pendingActionUp;

    public AbstractMarkAnnotationController(int controllerId) {
        super(controllerId);
        annotation = null;
        annotationColor = 0;
        selectController = null;
        pressHit = false;
        touchPoint = new Point();
        annotationTouched = false;
        multiTouchActive = false;
        pendingActionUp = false;
    }

    /**
     * Logs an insert with a tag chosen by markup type; for any other type the tag stays null and
     * is passed as null.
     */
    private void reportAnnotationInsert() {
        String tag = null;
        if (isHighlight()) {
            tag = getContext().getString(R.string.als_annotation_inserthighlight);
        } else if (isStrikeOut()) {
            tag = getContext().getString(R.string.als_annotation_insertstrikethrough);
        } else if (isUnderline()) {
            tag = getContext().getString(R.string.als_annotation_insertunderline);
        }
        ShareLogger.log("reading", "annotator", tag);
    }

    private boolean isHighlight() {
        return getMarkupType() == PDFAnnotation.Type.Highlight;
    }

    private boolean isStrikeOut() {
        return getMarkupType() == PDFAnnotation.Type.StrikeOut;
    }

    private boolean isUnderline() {
        return getMarkupType() == PDFAnnotation.Type.Underline;
    }

    @Override
    public void onStyleChanged(AnnotationStyle style) {
        applyColorEvent(style);
    }

    /**
     * Long press, scroll and touch end all go through handleTouchEvent, which always returns true.
     */
    @Override
    public boolean onLongPress(MotionEvent e) {
        return handleTouchEvent(e);
    }

    /**
     * Decides whether an event is claimed for the render view instead of the selection. Codes are
     * MotionEvent actions: 0 down, 1 up, 2 move, 3 cancel. getAction is not masked, so
     * pointer-down and pointer-up events match no case and just return multiTouchActive. Example:
     * one finger down returns false. A second finger joins, and the next two-pointer move sets
     * multiTouchActive, sends the handoff pair and returns true. Later one-pointer moves return
     * false, and the final up returns true and resets both flags.
     */
    @Override
    public boolean onInterceptTouch(MotionEvent e) {
        if (selectController.isLocked()) {
            return false;
        }
        switch (e.getAction()) {
            // A down while the view is still flinging is claimed at once, and pendingActionUp is
            // cleared so no handoff pair is sent later.
            case 0:
                multiTouchActive = false;
                pendingActionUp = true;
                if (getView().getScrollMgr().isFlinging()) {
                    multiTouchActive = true;
                    pendingActionUp = false;
                    break;
                }
                break;
            // Reports whether the gesture ended as multi-touch and re-arms both flags for the next
            // gesture.
            case 1:
                boolean wasMultiTouch = multiTouchActive;
                multiTouchActive = false;
                pendingActionUp = true;
                return wasMultiTouch;
            case 2:
                if (multiTouchActive || e.getPointerCount() > 1) {
                    multiTouchActive = true;
                    // End the selection gesture once and hand the rest to the render view
                    if (pendingActionUp) {
                        pendingActionUp = false;
                        // The pair is built from copies, so the original event keeps its action;
                        // each copy is recycled after use.
                        MotionEvent ev = MotionEvent.obtain(e);
                        ev.setAction(1);
                        dispatchSelectionEvent(ev);
                        ev.recycle();
                        ev = MotionEvent.obtain(e);
                        ev.setAction(0);
                        getView().dispatchTouchEvent(ev);
                        ev.recycle();
                    }
                }
                // Single-pointer moves are never intercepted, even while multiTouchActive is set.
                if (e.getPointerCount() == 1) {
                    return false;
                }
                break;
            // Cancel is treated exactly like up.
            case 3:
                boolean wasMultiTouchEnd = multiTouchActive;
                multiTouchActive = false;
                pendingActionUp = true;
                return wasMultiTouchEnd;
        }
        return multiTouchActive;
    }

    /**
     * The clamped coordinates are used only to store the down point and for the hit and slop
     * checks; the select controller still receives the raw event.
     */
    public boolean handleTouchEvent(MotionEvent ev) {
        float x = Math.max(0.0f, ev.getX());
        float y = Math.max(0.0f, ev.getY());

        switch (ev.getActionMasked()) {
            case 0:
                touchPoint.set((int) x, (int) y);
                pressHit = false;
                // Pressing on an existing markup of the same type mutes the selection for the
                // whole press.
                if (isTouchOnAnnotation(x, y)) {
                    annotationTouched = true;
                }
                dispatchSelectionEvent(ev);
                break;
            case 1:
            case 3:
                // While the gesture belongs to the render view, the real up or cancel is not
                // forwarded.
                if (!multiTouchActive) {
                    dispatchSelectionEvent(ev);
                }
                annotationTouched = false;
                pressHit = false;
                break;
            case 2:
                // A move reaches the selection only after the press has left the touch slop of the
                // down point.
                if (!multiTouchActive && isNearTouchPoint(x, y)) {
                    dispatchSelectionEvent(ev);
                    break;
                }
        }
        return true;
    }

    /**
     * After this, dispatchSelectionEvent ignores touches until onSlideParamChanged creates a new
     * select controller.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (selectController != null) {
            selectController.clear();
            selectController = null;
        }
    }

    /**
     * Called by MarkAnnotationSelectController when a selection ends. The log entry is written
     * even when the selection had no rects and nothing was inserted.
     */
    public void insertMarkup() {
        addTextMarkupAnnotation(getMarkupType(), annotationColor);
        reportAnnotationInsert();
    }

    /**
     * Only id 4 changes the color; the new color applies to markups inserted afterwards, not to
     * existing ones.
     */
    private void applyColorEvent(AnnotationStyle event) {
        if (event.id == 4) {
            annotationColor = event.color;
        }
    }

    /**
     * Each call replaces the select controller with a new one of type 3 on the current view and
     * resets the color from the parameters.
     */
    @Override
    public void onSlideParamChanged(SlideParam param) {
        super.onSlideParamChanged(param);
        annotationColor = param.color;
        selectController = new MarkAnnotationSelectController(3, getView());
    }

    /**
     * Pops the newest undo entry, or returns null when there is none. If the entry's annotation is
     * still valid, it is passed to insertAnnotation, deleted and removed from its page through
     * AnnotationUtil, with a view refresh before and after. The page index is read before the
     * delete. The annotation is returned as a success whether or not it was valid.
     */
    @Override
    public AnnotationResult<PDFAnnotation> onConfirm() {
        if (!getHistory().hasUndo()) {
            return null;
        }
        MarkupData data = getHistory().undo();
        int pageIndex = data.annotation.getPageIndex();
        if (data.annotation.isValid()) {
            refreshView();
            insertAnnotation(data.annotation);
            data.annotation.delete();
            AnnotationUtil.removeAnnotation(pageIndex, documentHolder.getHandle());
            refreshView();
        }
        annotation = data.annotation;
        return AnnotationResult.create(true, annotation);
    }

    /**
     * Reapplies the newest redo entry through applyMarkupData, or returns null when there is
     * nothing to redo; the debug check expects a valid annotation.
     */
    @Override
    public AnnotationResult<PDFAnnotation> onRevert() {
        if (getHistory().hasRedo()) {
            MarkupData data = getHistory().redo();
            DebugCheck.check(data.annotation.isValid());
            annotation = applyMarkupData(data);
            return AnnotationResult.create(true, annotation);
        }
        return null;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return handleTouchEvent(e2);
    }

    /**
     * Does nothing when the render view's selection has no rects. Otherwise it creates an
     * annotation of the given type on the selection's page; the cast requires a
     * TextMarkupAnnotation. It then copies the rects and color, commits with update, repaints that
     * page, records a history entry and sets the current annotation.
     */
    private void addTextMarkupAnnotation(PDFAnnotation.Type type, int color) {
        if (DEBUG) {
            Logger.log("AbstractMarkAnnotationController", "addTextMarkupAnnotation ");
        }
        PDFRenderView renderView = annotationManager.getRenderView();
        if (!renderView.getSelection().getRects().isEmpty()) {
            int pageIndex = renderView.getSelection().getPageIndex();
            TextMarkupAnnotation annotation = (TextMarkupAnnotation) PDFAnnotation.create(pageIndex, type);
            annotation.setRects(renderView.getSelection().getRects());
            annotation.setColor(color);
            annotation.update();
            AnnotationUtil.refreshPages(new int[]{pageIndex});
            saveMarkupData(annotation);
            this.annotation = annotation;
        }
    }

    protected abstract PDFAnnotation.Type getMarkupType();

    /**
     * The only path by which events reach the select controller; an event is skipped when there is
     * no select controller or when the press started on a matching annotation.
     */
    private void dispatchSelectionEvent(MotionEvent e) {
        if (selectController != null && !annotationTouched) {
            selectController.onTouch(e);
        }
    }

    @Override
    public boolean onTouchEnd(MotionEvent ev) {
        return handleTouchEvent(ev);
    }

    /**
     * True only when the hit payload is an annotation of exactly this controller's type, so a
     * highlight controller ignores underlines, for example.
     */
    private boolean isTouchOnAnnotation(float x, float y) {
        PDFPage.HitResult result = PagePoint.hitTest(getView(), x, y);
        if (result != null && result.payload != null && (result.payload instanceof PDFAnnotation)) {
            return ((PDFAnnotation) result.payload).getType() == getMarkupType();
        }
        return false;
    }

    /**
     * Restores an entry's annotation and writes its saved rects and color back. The entry's
     * modifiedTime is refreshed from the restored annotation before those changes. Removal uses
     * the page index saved in the entry.
     */
    private TextMarkupAnnotation applyMarkupData(MarkupData temp) {
        temp.annotation.restore();
        TextMarkupAnnotation annotation = temp.annotation;
        temp.modifiedTime = annotation.getModifiedTime();
        int index = temp.pageIndex;
        annotation.setRects(temp.rects);
        annotation.setColor(temp.color);
        annotation.update();
        refreshView();
        insertAnnotation(annotation);
        AnnotationUtil.removeAnnotation(index, documentHolder.getHandle());
        refreshView();
        return annotation;
    }

    /**
     * Returns true only after the press has moved beyond the slop of the down point.
     */
    private boolean isNearTouchPoint(float x, float y) {
        // Once a move leaves the touch slop of the down point, pressHit stays true, so all later
        // moves of that press pass.
        if (!pressHit && isBeyondSlop(touchPoint, x, y)) {
            pressHit = true;
        }
        return pressHit;
    }

    /**
     * Snapshots the type, color, page, rects and modified time that applyMarkupData later writes
     * back; bounds and selected keep their defaults. It then tells the annotation controller that
     * this tool changed the document.
     */
    private void saveMarkupData(TextMarkupAnnotation annotation) {
        MarkupData data = new MarkupData();
        data.annotation = annotation;
        data.modifiedTime = annotation.getModifiedTime();
        data.color = annotation.getColor();
        data.pageIndex = annotation.getPageIndex();
        data.markupType = annotation.getType();
        data.rects = annotation.getRects();
        getHistory().push(data);
        AnnotationController.getInstance().notifyModified(this);
    }
}
