/*
 * Edits a text markup annotation by letting the user drag the text selection on the render view,
 * then rewriting the annotation's rects from that selection. onEnter maps the hit annotation to a
 * selection, fetches the passive select controller view and seeds the undo cache with the
 * annotation's first state. Every touch callback goes through handleTouch. It snapshots the
 * selection on down and, on up or cancel, rewrites the annotation if the selection differs. Rect
 * and color edits are bracketed by recordAnnotation and commitRecord calls and pushed as
 * MarkupData onto the cache, which undo and redo replay through applyAnnotationState.
 */
package cn.norvavio.pdf.viewer.annotation.edit;

import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.annot.TextMarkupAnnotation;
import cn.norvavio.moffice.pdf.core.select.TextPosition;
import cn.norvavio.moffice.pdf.core.shared.pagecache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.tool.PagePoint;
import cn.norvavio.pdf.viewer.annotation.AnnotationUtil;
import cn.norvavio.pdf.viewer.annotation.markup2.MarkupData;
import cn.norvavio.pdf.viewer.annotation.markup2.PassiveSelectController;
import cn.norvavio.pdf.viewer.annotation.core.AnnotationResult;
import cn.norvavio.pdf.viewer.config.ColorConfig;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.controller.select.AnnotationSelector;
import cn.norvavio.pdf.viewer.util.MotionUtils;

import pdfs.apps.base.log.Logger;
import pdfs.apps.pdfs.apps.editores.appes.PageTextRange;

public class TextMarkupEditor extends BaseAnnotationEdit<AnnotationPoint, MarkupData, TextMarkupAnnotation> {
    /**
     * Annotation rectangle in view coordinates, set by updateBounds; null until then and after
     * dispose.
     */
    private RectF bounds = null;
    private AnnotationSelector selectionController = null;
    private PassiveSelectController controllerView = null;
    /**
     * Latches true once a move passes the slop and stays true until the gesture ends.
     */
    private boolean moved = false;
    /**
     * Clamped down position used by the slop test; reset to 0,0 on up or cancel.
     */
    private Point downPoint = new Point();
    /**
     * Selection start and end captured on ACTION_DOWN and compared against the selection on up.
     */
    private TextPosition[] downSelections = null;

    private void refreshPage(int nPage) {
        SharedPageCache.getInstance().obtainPage(nPage).getDocument().refresh();
    }

    private void clearSelection() {
        if (selectionController != null) {
            selectionController.clear();
        }
    }

    private TextPosition[] currentSelections() {
        // A two-element array of selection start and end, the shape selectionsChanged compares.
        return new TextPosition[]{
                getRenderView().getSelection().getStart(), getRenderView().getSelection().getEnd()};
    }

    private void updateQuadPoints() {
        if (!isAnnotationValid(annotation)) {
            Logger.error("TextMarkupAnnotationEdit", "updateAnnotationQuadPoints error , mAnnotation is null");
            return;
        }

        // The annotation is recorded before and after the change, and the pair is enclosed by two
        // commitRecord calls.
        commitRecord();

        recordAnnotation(annotation);

        MarkupData state = createState(this.annotation);

        // Rects are replaced by the current selection's rects, while the color is written back
        // from the annotation's own value.
        state.rects = this.getRenderView().getSelection().getSelectedRects();

        annotation.clearRects();

        this.annotation.setRects(state.rects);
        this.annotation.setColor(state.color);
        this.annotation.updateAppearance();

        refreshPage(annotation.getPageNum());

        recordAnnotation(annotation);

        AnnotationUtil.refreshRect(annotation.getPageNum(), new RectF());

        commitRecord();
    }

    @Override
    public void commit() {
        // Pushes a state marked selected, which applyAnnotationState replays as a detach.
        // createStateAndBegin pushes nothing when the controller is not editing.
        createStateAndBegin(annotation, true);

        int nPage = annotation.getPageNum();

        RectF dirty = new RectF();

        // The dirty rect is read before detach, while the area the markup covered is still known.
        annotation.getRect(dirty);

        annotation.detach();

        clearSelection();

        // Raises the top by 2 units so the redrawn area reaches slightly above the markup.
        dirty.top -= 2;

        notifyRect(nPage, dirty);

        super.commit();
    }

    @Override
    public RectF getBounds() {
        // Null before updateBounds has run or after dispose.
        return bounds;
    }

    @Override
    public PDFAnnotation.Type getType() {
        if (!isAnnotationValid(annotation)) {
            Logger.error("TextMarkupAnnotationEdit", "getType error, mAnnotation is null");
            // Returns null when the annotation is not valid.
            return null;
        }

        return annotation.getAnnotType();
    }

    @Override
    public AnnotationPoint createAnnotationPoint() {
        AnnotationPoint data = new AnnotationPoint();

        // Only the color is filled in; fontSize keeps its default.
        data.color = annotation.getColor();

        return data;
    }

    @Override
    public void onExit() {
        super.onExit();

        clearSelection();

        if (bounds != null) {
            bounds.setEmpty();
        }

        // Dropped here and recreated by the next onEnter; hitTest and handleTouch dereference
        // controllerView, so they need onEnter first.
        selectionController = null;
        controllerView = null;
    }

    @Override
    protected void onUpdate() {
        super.onUpdate();
        // An attached annotation gets its selection rebuilt from its page; a detached one has the
        // selection cleared.
        if (annotation.isAttached()) {
            TextPosition[] annotSels = selectionController.getSelections(annotation, annotation
                    .getPageNum());
            selectionController.setSelections(annotSels, true);
        } else {
            selectionController.clear();
        }
    }

    private void updateAnnotationColor(int newColor) {
        if (!isAnnotationValid(annotation)) {
            Logger.error("TextMarkupAnnotationEdit", "updateAnnotationColor: failed , the annotation is null");
            return;
        }

        // The same record bracket as updateQuadPoints, around a color change only.
        commitRecord();

        recordAnnotation(annotation);

        annotation.setColor(newColor);
        annotation.updateAppearance();

        refreshPage(annotation.getPageNum());

        recordAnnotation(annotation);

        notifyRect(annotation.getPageNum(), new RectF());

        commitRecord();
    }

    @Override
    public void onEnter(PDFPage.HitResult hit, PageTextRange textRangeInfo) {
        super.onEnter(hit, textRangeInfo);

        // Bounds are computed before setupSelection, which seeds the cache only when it is empty.
        updateBounds(annotation);

        setupSelection(hit, textRangeInfo);
    }

    @Override
    public AnnotationResult undo() {
        // Clears the selection, steps the cache back and replays the state that is now current.
        // Returns null when there is nothing to undo.
        if (getCache().canUndo()) {
            clearSelection();

            getCache().undo();

            MarkupData state = getCache().getCurrent();

            applyAnnotationState(state);

            return AnnotationResult.of(true, annotation);
        }

        return null;
    }

    @Override
    public AnnotationResult redo() {
        // Mirror of undo, stepping the cache forward.
        if (getCache().canRedo()) {
            clearSelection();

            getCache().redo();

            MarkupData state = getCache().getCurrent();

            applyAnnotationState(state);

            return AnnotationResult.of(true, annotation);
        }

        return null;
    }

    @Override
    public void setData(AnnotationPoint state) {
        // A color of 0 is rejected and nothing is changed or recorded.
        int color = state.color;

        if (color == 0) {
            Logger.error("TextMarkupAnnotationEdit", "update: the color is invalid");
            return;
        }

        // The annotation is recolored and recorded first, the color is then saved in ColorConfig
        // under this annotation's key, and finally an unselected state is pushed for undo.
        updateAnnotationColor(color);

        setColorAction(color);

        createStateForEdit(annotation);
    }

    private boolean handleTouch(MotionEvent ev) {
        // Events the controller view does not accept return false and leave the gesture state
        // untouched.
        if (!controllerView.dispatchTouch(ev)) {
            return false;
        }

        float x = ev.getX();
        float y = ev.getY();

        // Negative coordinates are clamped to 0 before use.
        x = Math.max(0, x);
        y = Math.max(0, y);

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // record down selections
                downSelections = currentSelections();
                moved = false;
                downPoint.set((int) x, (int) y);
                break;

            case MotionEvent.ACTION_MOVE:
                // Moves are always consumed; from the first move past the slop the editor is
                // disabled.
                if (isMoveBeyondSlop(x, y)) {
                    // disable while moving
                    setEnabled(false);
                }
                return true;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Cancel is handled like up, so a cancelled drag that changed the selection still
                // updates the annotation. With no prior down, downSelections is null and no change
                // is detected, or DEBUG throws.
                TextPosition[] selections = currentSelections();
                if (selectionsChanged(selections, downSelections)) {
                    updateQuadPoints();

                    createStateForEdit(annotation);

                    updateBounds(annotation);
                }

                moved = false;

                downPoint.set(0, 0);

                // reset the enable state
                setEnabled(true);
                break;
        }

        return true;
    }

    @Override
    public boolean onTouchDown(MotionEvent ev) {
        return handleTouch(ev);
    }

    @Override
    public boolean hitTest(float x, float y) {
        // Coordinates are truncated to int for the controller view's hit test.
        return controllerView.hitTest((int) x, (int) y);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Only e2, the current event, is handled.
        return handleTouch(e2);
    }

    @Override
    public boolean onTouchUp(MotionEvent ev) {
        return handleTouch(ev);
    }

    private void setupSelection(PDFPage.HitResult hitResult, PageTextRange textRangeInfo) {
        // Takes the controller view at index 4 of the render view's controller views and casts it
        // to PassiveSelectController.
        controllerView = (PassiveSelectController) getRenderView().getControllerViews().getView(4);

        selectionController = new AnnotationSelector();
        TextPosition[] selections = selectionController.getSelections((PDFAnnotation) hitResult.payload,
                textRangeInfo.pageNum);
        selectionController.setSelections(selections, true);

        // Seeds the cache with the starting state only once, so re-entering keeps the existing
        // history.
        if (getCache().isEmpty()) {
            MarkupData state = createState(annotation);

            getCache().push(state);
        }
    }

    @Override
    public void dispose() {
        super.dispose();

        bounds = null;
        annotation = null;
        selectionController = null;
    }

    private boolean selectionsChanged(TextPosition[] s1, TextPosition[] s2) {
        // Null or unequal-length arrays throw in DEBUG and otherwise count as unchanged.
        if (s1 == null || s2 == null || s1.length != s2.length) {
            if (DEBUG) {
                throw new IllegalArgumentException();
            }

            return false;
        }

        int len = s1.length;
        for (int i = 0; i < len; i++) {
            // Null entries in s1 are skipped. For example, s1 = {null, B} and s2 = {A, B} returns
            // false.
            if (s1[i] != null) {
                if (!s1[i].equals(s2[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    private void applyAnnotationState(MarkupData state) {
        commitRecord();

        recordAnnotation(annotation);

        // A selected state detaches the annotation. Otherwise an invalid annotation is re-attached
        // through applyMarkup, and a valid one has its rects and color overwritten.
        if (state.selected) {
            if (annotation.isAttached()) {
                annotation.detach();
            }
        } else {
            if (!isAnnotationValid(annotation)) {
                annotation = applyMarkup(state);
            } else {
                annotation.clearRects();

                annotation.setRects(state.rects);
                annotation.setColor(state.color);
                annotation.updateAppearance();
            }

            recordAnnotation(annotation);

            refreshAndNotify(annotation.getPageNum(), state.color);
        }

        // Bounds and the page redraw run for both branches, with the redraw using the state's page
        // index.
        updateBounds(annotation);

        notifyRect(state.pageIndex, new RectF());

        commitRecord();
    }

    private void notifyRect(int nPage, RectF rect) {
        AnnotationUtil.refreshRect(nPage, rect);
    }

    private TextMarkupAnnotation applyMarkup(MarkupData markupAnnotationState) {
        // Re-attaches the existing annotation field and returns that same object.
        annotation.attach();

        annotation.setRects(markupAnnotationState.rects);
        annotation.setColor(markupAnnotationState.color);

        annotation.updateAppearance();

        return annotation;
    }

    private MarkupData createStateAndBegin(TextMarkupAnnotation annotation, boolean selected) {
        // Returns null and pushes nothing when the controller is not editing.
        if (!AnnotationController.getInstance().isEditing()) {
            return null;
        }

        MarkupData state = createState(annotation);

        state.selected = selected;

        getCache().push(state);

        AnnotationController.getInstance().notifyModified(this);

        return state;
    }

    private void updateBounds(PDFAnnotation annotation) {
        if (!isAnnotationValid(annotation)) {
            // An invalid annotation empties the existing bounds rect instead of replacing it.
            bounds.setEmpty();
            return;
        }

        RectF rect = new RectF();
        annotation.getRect(rect);

        bounds = toScreenRect(rect);
    }

    private MarkupData createState(TextMarkupAnnotation annotation) {
        MarkupData state = new MarkupData();

        state.color = annotation.getColor();
        state.pageIndex = annotation.getPageNum();
        state.markupType = annotation.getAnnotType();
        state.rects = annotation.getRects();
        // state.bounds is filled in place by getRect.
        annotation.getRect(state.bounds);

        return state;
    }

    private void setColorAction(int color) {
        ColorConfig.getInstance().setColor(ColorConfig.keyOf(annotation), color);
    }


    private boolean isMoveBeyondSlop(float x, float y) {
        // Once set, moved stays true without another distance check.
        if (moved) {
            return true;
        }

        if (MotionUtils.isMoving(downPoint, x, y)) {
            moved = true;
        }

        return moved;
    }

    private MarkupData createStateForEdit(TextMarkupAnnotation annotation) {
        return createStateAndBegin(annotation, false);
    }

    private void refreshAndNotify(int nPage, int color) {
        refreshPage(nPage);

        // Saves the color under this annotation's ColorConfig key, as setColorAction does.
        ColorConfig.getInstance().setColor(ColorConfig.keyOf(annotation), color);
    }

    // 转换rect
    private RectF toScreenRect(RectF annotationRect) {
        int nPage = this.annotation.getPageNum();
        // A null result from toViewRect is logged and replaced by an empty rect, so this method
        // never returns null.
        RectF tmpRect = PagePoint.toViewRect(AnnotationController.getInstance().getRenderView(), nPage, annotationRect);
        if (tmpRect == null) {
            Logger.error("TextMarkupAnnotationEdit", "getScreenMappingRect: error , getPageCache failed , pageNum = " + nPage);
        }

        if (tmpRect == null) {
            tmpRect = new RectF();
        }

        return tmpRect;
    }
}
