/*
 * Wraps a free text typewriter annotation in an editor view built from that annotation, and routes
 * touches, hit tests, drawing and color or font size changes to the view. onEnter rebuilds the
 * view from the hit payload, and onUpdate rebuilds it from the stored annotation. Each rebuild
 * disposes the old view first, then copies the view's color and font size into the shared
 * AnnotationPoint that createAnnotationPoint hands out. Changes notify the controller and refresh
 * the active document. commit, dispose, onExit, undo and redo release the view, after which hit
 * tests, touch-down and scroll return false and nothing is drawn.
 */
package cn.norvavio.pdf.viewer.annotation.edit;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.AnnotationUtil;
import cn.norvavio.pdf.viewer.annotation.core.AnnotationDataItem;
import cn.norvavio.pdf.viewer.annotation.core.AnnotationResult;
import cn.norvavio.pdf.viewer.annotation.typewriter.EditorSessionFacade;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;

import pdfs.apps.pdfs.apps.editores.appes.PageTextRange;

/**
 * Edits a free text typewriter annotation through a cn.norvavio.pdf.viewer.annotation.freetext.FreeTextEditor. Undo and redo go through the
 * editor session and always return null.
 */
public class FreeTextEditor extends BaseAnnotationEdit<AnnotationPoint, AnnotationDataItem, PDFAnnotation> {
    /**
     * Session facade that undo and redo go through; created once in the constructor.
     */
    private EditorSessionFacade selectionHelper;
    /**
     * Live editing view: null until onEnter or onUpdate builds it and again after it is released,
     * so every method that uses it checks for null first.
     */
    private cn.norvavio.pdf.viewer.annotation.freetext.FreeTextEditor annotationView;
    /**
     * Single instance returned by createAnnotationPoint, so callers see the values that onEnter,
     * onUpdate and setData write here, not a copy.
     */
    private final AnnotationPoint state = new AnnotationPoint();

    public FreeTextEditor() {
        this.selectionHelper = new EditorSessionFacade();
    }

    /**
     * Tells the controller this edit changed, then refreshes the session document only when one
     * exists and is active.
     */
    private void notifyAnnotationChanged() {
        AnnotationController.getInstance().notifyModified(this);

        if (DocumentSession.getInstance().getDocument() != null && DocumentSession.getInstance().getDocument().isActive()) {
            DocumentSession.getInstance().getDocument().refresh();
        }
    }

    @Override
    public boolean hitTest(float x, float y) {
        if (annotationView == null) {
            return false;
        }

        // Touch margin of 20 density-independent pixels in screen pixels, e.g. 40 px at density
        // 2.0.
        final float ENLARGE = 20 * ScreenInfo.getDensity();

        RectF rect = new RectF(annotationView.getSelection().getViewMatrix().bounds());
        // Only left and right are widened; top and bottom stay at the view bounds.
        rect.left -= ENLARGE;

        rect.right += ENLARGE;

        // A focused or dragging view claims every point, so an edit in progress keeps receiving
        // touches wherever they land.
        return annotationView.isFocused() || annotationView.isDragging() || rect.contains(x, y);
    }

    @Override
    public RectF getBounds() {
        if (annotationView != null) {
            return annotationView.getSelection().getViewMatrix().bounds();
        }

        return new RectF();
    }

    @Override
    public PDFAnnotation.Type getType() {
        return PDFAnnotation.Type.FreeTextTypewriter;
    }

    @Override
    public void recycle() {
        // Queues a hit on the current annotation. Mode 1 shows the panel, modes 2 and 3 apply the
        // pending hit at once, and any other mode leaves it queued. The editor is disposed in
        // every case.
        PDFPage.HitResult hitResult = PDFPage.HitResult.ofAnnotation(annotation);
        AnnotationController.getInstance().setPendingHit(hitResult);
        if (AnnotationController.getInstance().getMode() == 1) {
            AnnotationController.getInstance().showPanel();
        }

        if (AnnotationController.getInstance().getMode() == 2) {
            AnnotationController.getInstance().applyPendingHit();
        }

        if (AnnotationController.getInstance().getMode() == 3) {
            AnnotationController.getInstance().applyPendingHit();
        }

        dispose();
    }

    @Override
    public AnnotationPoint createAnnotationPoint() {
        return state;
    }

    @Override
    public void onExit() {
        super.onExit();
        disposeView();
    }

    @Override
    protected void onUpdate() {
        if (annotationView != null) {
            annotationView.dispose();
        }

        // createFromAnnotation may return null; the state fields then keep their previous values
        // and nothing is redrawn.
        annotationView = cn.norvavio.pdf.viewer.annotation.freetext.FreeTextEditor.createFromAnnotation(annotation);

        if (annotationView != null) {
            annotationView.setView(AnnotationController.getInstance().getRenderView());
            annotationView.setState(1);
            annotationView.setPainterState(1);

            state.color = annotationView.getColor();
            state.fontSize = annotationView.getFontSize();

            postInvalidateView();
        }
    }

    @Override
    public void setData(AnnotationPoint state) {
        // Values are stored even without a view; the next onEnter or onUpdate overwrites them from
        // the rebuilt view.
        this.state.color = state.color;
        this.state.fontSize = state.fontSize;

        // Both setColor and setFontSize always run; the view is updated if either reports a change.
        if (annotationView != null
                && (annotationView.setColor(this.state.color) | annotationView.setFontSize(this.state.fontSize))) {
            notifyAnnotationChanged();
            postInvalidateView();
        }
    }

    @Override
    public AnnotationResult<PDFAnnotation> undo() {
        // The session edit goes through the facade before updatePageAfterEdit reads the page index
        // from the still-live view; the view is disposed only after that.
        selectionHelper.commitEdit();
        updatePageAfterEdit();
        disposeView();
        postInvalidateView();
        AnnotationUtil.refreshRender();
        return null;
    }

    @Override
    public AnnotationResult<PDFAnnotation> redo() {
        // Same sequence as undo, but the facade call is cancelEdit instead of commitEdit.
        selectionHelper.cancelEdit();
        updatePageAfterEdit();
        disposeView();
        postInvalidateView();
        AnnotationUtil.refreshRender();
        return null;
    }

    @Override
    public void commit() {
        if (annotationView != null) {
            // recycleEditor clears the text and disposes the view, so the field is nulled right
            // after to keep draw and hit tests away from it.
            recycleEditor(annotationView);

            annotationView = null;

            postInvalidateView();

            notifyAnnotationChanged();
        }

        // The base commit runs whether or not a view existed.
        super.commit();
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn here while the controller reports free text as active.
        if (annotationView != null && !AnnotationController.getInstance()
                .isFreeTextActive()) {
            annotationView.draw(canvas);
        }
    }

    @Override
    public void onEnter(PDFPage.HitResult hitResult, PageTextRange textRangeInfo) {
        super.onEnter(hitResult, textRangeInfo);

        // recreate the view
        if (annotationView != null) {
            annotationView.dispose();
        }

        // Built from the hit payload, which must be a PDFAnnotation; super.onEnter has already
        // run.
        annotationView = cn.norvavio.pdf.viewer.annotation.freetext.FreeTextEditor.createFromAnnotation(
                (PDFAnnotation) hitResult.payload);
        if (annotationView != null) {
            annotationView.setPainterState(1);
            annotationView.setView(AnnotationController.getInstance().getRenderView());
            annotationView.setState(1);

            state.color = annotationView.getColor();
            state.fontSize = annotationView.getFontSize();

            postInvalidateView();
        }
    }

    @Override
    public boolean onTouchUp(MotionEvent ev) {
        // reset the enable state
        setEnabled(true);

        // forward to freetext view
        if (annotationView != null) {
            // The view reports whether the selection changed, and only then is the change
            // broadcast. Enabling was restored above, undoing the setEnabled(false) from onScroll.
            boolean selectionChanged = annotationView.onTouchUp(ev);

            if (selectionChanged) {
                notifyAnnotationChanged();
            }
        }

        // consume all events
        return true;
    }

    /**
     * Reads the page index before clearText and dispose, then redraws that page and reports it to
     * the session document as edited.
     */
    public static void recycleEditor(cn.norvavio.pdf.viewer.annotation.freetext.FreeTextEditor editor) {
        int nPage = editor.getPageIndex();
        editor.clearText();
        editor.dispose();
        AnnotationUtil.refreshPage(nPage);
        DocumentSession.getInstance().getDocument().onPageEdited(editor.getPageIndex());
    }

    @Override
    public boolean onTouchDown(MotionEvent ev) {
        if (annotationView == null) {
            return false;
        }

        return annotationView.onTouchDown(ev);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Disables the editor for the rest of the gesture; onTouchUp enables it again.
        setEnabled(false);
        if (annotationView == null) {
            return false;
        }
        return annotationView.onScroll(e1, e2, distanceX, distanceY);
    }

    private void updatePageAfterEdit() {
        // The page comes from the view, else from the annotation, else -1. Only a page number
        // above 0 is reported to the document.
        int page = 0;

        if (annotationView != null) {
            page = annotationView.getPageIndex();
        } else {
            PDFAnnotation annot = this.getAnnotation();

            if (annot != null) {
                page = annot.getPageNum();
            } else {
                // we have no selected annotation, just do nothing.
                page = -1;
            }
        }

        if (page > 0) {
            DocumentSession.getInstance().getDocument().onPageChanged(page);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        disposeView();
    }

    /**
     * Can be called repeatedly; a second call finds the field null and only assigns null again.
     */
    private void disposeView() {

        if (annotationView != null) {
            annotationView.dispose();
        }

        annotationView = null;
    }
}
