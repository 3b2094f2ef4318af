/*
 * Edits one free-text typewriter box on one page by driving the ralvaLor editor of the session's
 * document. The factories focus a box from an existing annotation or from a tap and return null if
 * nothing takes focus. While an editor lives, the session's annotating flag is off, and dispose
 * turns it back on. Touches go to FreeTextGestureHandler, which reports finished moves and resizes
 * through onMatrixUpdate and onMatrixReset, while FreeTextBorderPainter draws the box and caret.
 * Each text or style change records the area it touches in dirtyRect, then commitChange marks the
 * document modified, saves it and queues the page.
 */
package cn.norvavio.pdf.viewer.annotation.freetext;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.shared.pagecache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.RalvaLor;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.viewer.gesture2.ControlPoint;
import cn.norvavio.pdf.viewer.gesture2.GestureListener;
import cn.norvavio.pdf.viewer.gesture2.PageRenderer;
import cn.norvavio.pdf.viewer.gesture2.PageTransform;
import cn.norvavio.pdf.viewer.gesture2.PdfViewHelper;
import cn.norvavio.pdf.viewer.gesture2.Quad;
import cn.norvavio.pdf.viewer.gesture2.SelectionTransform;
import cn.norvavio.pdf.viewer.gesture2.TouchPoint;
import cn.norvavio.pdf.viewer.gesture2.ViewController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.controller.drawwindow.DrawWindowController;
import pdfs.apps.editores.appes.DebugCheck;
import pdfs.apps.pdfs.apps.editores.appes.PageTextRange;

import java.util.List;

public final class FreeTextEditor implements GestureListener.GestureCallback {
    /**
     * Set by selectAt or loadAnnotation; currentPage looks the page up from it on every call.
     */
    private int pageIndex;
    private int state;
    /**
     * Created when focus is first gained; getSelection refreshes its values from the engine before
     * each use.
     */
    private SelectionTransform textState;

    /**
     * Both are read once when the editor is built, so it stays tied to the document open at that
     * moment.
     */
    private PDFDocument pdfDocument = DocumentSession.getInstance().getDocument();
    private RalvaLor ralvaLor = pdfDocument.getEditor();
    /**
     * Reused holder returned by getCachedRange; its contents are overwritten on the next call.
     */
    private final Quad cachedRange = new Quad();
    /**
     * Grows over an edit to cover the box before and after it, so both areas get repainted.
     */
    private final RectF dirtyRect = new RectF();
    private boolean modified;
    private PDFRenderView renderView;
    private View view;
    /**
     * Field initializers run before the constructor body, so the painter and gesture handler get
     * this while it is still being built; they only store it, and the constructor then registers
     * the editor as the gesture callback.
     */
    private PageRenderer painter = new FreeTextBorderPainter(this);
    private GestureListener gesture = new FreeTextGestureHandler(this);


    public static FreeTextEditor createFromAnnotation(PDFAnnotation annotation) {
        FreeTextEditor editor = new FreeTextEditor();

        // On failure, dispose clears engine focus and turns the annotating flag back on before
        // null is returned.
        if (!editor.loadAnnotation(annotation)) {
            editor.dispose();
            editor = null;

        } else {
            // Annotating is switched off only for an editor that actually holds focus.
            DocumentSession.getInstance().setAnnotating(false);
        }

        return editor;
    }

    public static FreeTextEditor createAt(float x, float y) {
        FreeTextEditor editor = new FreeTextEditor();
        if (!editor.selectAt(x, y)) {
            editor.dispose();
            editor = null;

        } else {
            DocumentSession.getInstance().setAnnotating(false);
        }

        return editor;
    }

    private FreeTextEditor() {
        gesture.setCallback(this);
        renderView = AnnotationController.getInstance().getRenderView();
    }

    public PageTransform getSelection() {
        // Requires textState, which exists only after a successful selectAt or loadAnnotation.
        DebugCheck.assertValid(textState);
        // Re-reading the focus quad on each call keeps the transform in step with edits that moved
        // or resized the box.
        float[] quad = ralvaLor.getFocusQuad(currentPage());
        textState.setValues(quad);
        return textState.getTransform(renderView);
    }

    public void expandDirtyRect() {
        RectF dirty = dirtyRect;
        // Adds the box's current bounds to those recorded before the change. Example: before
        // (10,10,100,50) and after a font increase (10,10,120,60), the rect passed on is
        // (10,10,120,60).
        dirty.union(getSelection().getViewMatrix().bounds());

        PdfViewHelper.updateItem(AnnotationController.getInstance().getRenderView(), pageIndex, dirty, true);
    }

    public int getCursorPosition() {
        PDFPage page = currentPage();
        if (page == null) {
            // -1 signals that currentPage gave no page.
            return -1;
        }

        return ralvaLor.getCaretIndex(page);
    }

    public void setAlignment(int alignment) {
        PDFPage page = currentPage();
        if (page == null) {
            return;
        }

        ralvaLor.setCaretIndex(page, alignment);
    }

    public PDFAnnotation getFreeTextAnnotation() {
        PDFPage page = currentPage();
        if (page == null) {
            return null;
        }

        PDFAnnotation annotation = PDFAnnotation.getFocusedAnnotation(page);
        // Only a focused annotation of type FreeTextTypewriter counts; any other focused type
        // yields null.
        if (annotation == null || annotation.getType() != PDFAnnotation.Type.FreeTextTypewriter) {
            return null;
        }

        return annotation;
    }

    public String getTextBeforeCursor() {
        PDFPage page = currentPage();
        if (page == null) {
            return null;
        }
        int index = getCursorPosition();
        // Characters from 0 up to the caret index; getTextAfterCursor reads from the caret index
        // to the focus character count.
        return ralvaLor.getTextByRange(page.getHandle(), 0, index);
    }

    public String getTextAfterCursor() {
        PDFPage page = currentPage();
        if (page == null) {
            return null;
        }
        int index = getCursorPosition();
        return ralvaLor.getTextByRange(page.getHandle(), index, ralvaLor.getFocusCharCount(page.getHandle()));
    }

    public boolean containsPoint(float pageX, float pageY) {
        return getSelection().getViewMatrix().contains(pageX, pageY);
    }

    public Quad getCachedRange() {
        PageTextRange range = PdfViewHelper.getItemAt(renderView, pageIndex);
        if (range != null) {
            // Maps the caret quad into view coordinates through the page item. With no item for
            // the page, the previous value, or the quad as first constructed, is returned
            // unchanged.
            cachedRange.set(PdfViewHelper.transformPoints(renderView, range, ralvaLor.getCaretQuad(currentPage())));
        }
        return cachedRange;
    }

    public boolean setColor(int color) {
        // An unchanged color returns false without touching the text, the modified flag or the
        // saved file.
        if (getColor() == color) {
            return false;
        }

        // Old bounds are captured first; expandDirtyRect later unions them with the bounds after
        // the change.
        dirtyRect.set(getSelection().getViewMatrix().bounds());

        PDFPage page = currentPage();

        // Selecting all text makes the color apply to every character; the second setSelection
        // call drops that selection again.
        ralvaLor.setSelection(page.getHandle(), 0, -1);

        ralvaLor.setTextColor(page.getHandle(), color);

        ralvaLor.setSelection(page.getHandle(), -1, 0);

        commitChange();

        expandDirtyRect();

        return true;
    }

    public void onStart() {

    }

    public boolean onTouchDown(MotionEvent motionEvent) {
        return gesture.onDownEvent(motionEvent);
    }

    public boolean onTouchUp(MotionEvent motionEvent) {
        return gesture.onUpEvent(motionEvent);
    }

    public void setText(String newText) {
        // Equal text is a no-op; a null newText never matches and is written as an empty string.
        if (getText() != null && getText().equals(newText)) {
            return;
        }

        dirtyRect.set(getSelection().getViewMatrix().bounds());

        // The whole text is selected and replaced by the new one.
        PDFPage page = currentPage();
        ralvaLor.setSelection(page.getHandle(), 0, -1);
        ralvaLor.onChars(page.getHandle(), newText == null ? "" : newText);
        ralvaLor.setSelection(page.getHandle(), -1, 0);
        commitChange();
    }

    public String getHint() {
        return null;
    }

    public boolean onLongPress(MotionEvent motionEvent) {
        gesture.onLongPress(motionEvent);
        return true;
    }

    public void onTapAt(float x, float y) {
        // Taps on an empty box, off any page, or outside the box are ignored.
        if (isEmpty()) {
            return;
        }

        TouchPoint p = PdfViewHelper.hitTest(renderView, x, y);
        if (p.item == null || !containsPoint(x, y)) {
            return;
        }

        ralvaLor.onTouch(currentPage(), p.mappedX, p.mappedY);
        // Index 0 zeroes the painter's blink timestamp, so the caret shows at once in its new
        // place.
        painter.setIndex(0);
    }

    public boolean onScroll(MotionEvent motionEvent1, MotionEvent motionEvent2, float distanceX, float distanceY) {
        boolean result = gesture.onScroll(motionEvent1, motionEvent2, distanceX, distanceY);
        if (result) {
            // Repaints only when the gesture handler consumed the scroll, that is while a handle
            // or the box is being moved.
            invalidateView();
        }

        return result;
    }

    public boolean isDragging() {
        // The gesture handler reports body drags through canScroll and handle drags through
        // canFling; the painter uses both to choose which quad to outline.
        return gesture.canScroll();
    }

    public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float velocityX, float velocityY) {
        return gesture.onFling(motionEvent1, motionEvent2, velocityX, velocityY);
    }

    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }


    public void onFocusChanged(boolean gainFocus) {

    }

    public void setRangeListener(ViewController.OnRefreshListener listener) {

    }

    public void setSelectionListener(ViewController.OnIndexChangeListener listener) {
    }

    public void setChangeListener(ViewController.OnMatrixListener listener) {
    }

    public void setStyleListener(ViewController.OnTouchListener listener) {
    }

    public void invalidateView() {
        // Needs a view from setView; postInvalidate may be called off the UI thread, as the
        // painter's handler does. The int casts truncate: (10.7, 20.2, 100.9, 50.5) invalidates
        // (10, 20, 100, 50).
        RectF rect = getSelection().getViewMatrix().bounds();

        view.postInvalidate(
                (int) rect.left,
                (int) rect.top,
                (int) rect.right,
                (int) rect.bottom);
    }

    public boolean isFocused() {
        return false;
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void setEditable(boolean enabled) {

    }

    public boolean isLocked() {
        return false;
    }

    public void onDetach() {

    }

    public void onEditStart() {

    }

    public void onEditEnd() {

    }

    public void onCancel() {

    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void dispose() {
        // The painter's queued redraws are cancelled, engine focus is cleared, then the session
        // may annotate again.
        view = null;
        painter.dispose();

        ralvaLor.clearEditorFocus();
        DocumentSession.getInstance().setAnnotating(true);
    }

    public boolean isHandleTouched() {
        return gesture.canFling();
    }

    public boolean isAnimating() {
        return false;
    }

    public PageTransform getDisplayRange() {
        return gesture.getPageTransform();
    }


    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void onSizeChanged(int width, int height) {
        painter.onSizeChanged(width, height);
    }

    public PointF getTouchPoint() {
        return gesture.getCenter();
    }

    public void scrollIntoView() {
        // Brings the box near the top of the visible area.
        scrollToCenter(800);
    }

    public void scrollBy(float offsetX, float offsetY) {
    }

    public void scaleBy(float fromScale, float toScale, float centerX, float centerY) {
    }

    public void scaleTo(float fromScale, float toScale, float centerX, float centerY) {
    }

    public boolean canDragTo(float x, float y) {
        return false;
    }

    @Override
    public void onScrollBy(float distanceX, float distanceY) {
        // The box is moved through onDragMatrix; plain scrolls are the reader's.
    }

    @Override
    public void onScaleBy(float scaleBy, float px, float py, float distance) {
        // The box keeps its size; its font size changes through the menu.
    }

    @Override
    public void onRotateBy(float degrees, float px, float py, float degrees1) {
        // Typewriter boxes are not rotated.
    }

    @Override
    public void onDragMatrix(Quad quad, MotionEvent event) {
    }

    public boolean canResizeTo(float x, float y) {
        return false;
    }

    public void deleteAfter(int length) {
        // Only merges the pre-change bounds into dirtyRect; nothing is repainted here.
        updateDirtyRect();

        PDFPage page = currentPage();
        for (int i = 0; i < length; i++) {
            // Sends the engine's forward-delete key (0x2E) once per character; a length of 0 or
            // less sends nothing.
            ralvaLor.onKeyDown(page.getHandle(), 0x2E);
        }

        commitChange();
    }

    /** Selects the characters start..end of the text being edited. */
    public void onSelectionChanged(int start, int end) {
        PDFPage page = currentPage();
        if (page != null) {
            ralvaLor.setSelection(page.getHandle(), start, end);
            expandDirtyRect();
        }
    }

    public boolean insertText(String text) {
        updateDirtyRect();

        PDFPage page = currentPage();
        // Text goes in only for an editable document on a loaded page; otherwise false is returned
        // and nothing is committed, though dirtyRect has already grown.
        if (pdfDocument.isEditable() && page.isLoaded()) {
            ralvaLor.onChars(page.getHandle(), text);
            commitChange();
            return true;
        }

        return false;
    }

    public boolean replaceText(String newText) {
        updateDirtyRect();

        PDFPage page = currentPage();

        // Everything is selected so onChars overwrites the whole text; there is no equality check
        // and the result is always true.
        ralvaLor.setSelection(page.getHandle(), 0, -1);
        ralvaLor.onChars(page.getHandle(), newText);

        commitChange();
        return true;
    }

    public void setView(View view) {
        this.view = view;
    }

    public boolean isEmpty() {
        // Reading only the first character tells empty from non-empty; a null or empty result
        // counts as empty.
        String text = ralvaLor.getTextByRange(currentPage().getHandle(), 0, 1);
        return TextUtils.isEmpty(text);
    }

    public String getText() {
        long handle = currentPage().getHandle();
        // The focus character count bounds the read, so the whole text of the focused box is
        // returned.
        return ralvaLor.getTextByRange(handle, 0, ralvaLor.getFocusCharCount(handle));
    }

    public void clearText() {
        dirtyRect.set(getSelection().getViewMatrix().bounds());
        // dirtyRect holds the bounds from before the deletion.
        ralvaLor.delete(currentPage().getHandle());

        commitChange();
    }

    public boolean canUndo() {
        return false;
    }

    public void restoreStyle(float fontSize, int borderColor, String fontstyle) {
        dirtyRect.set(getSelection().getViewMatrix().bounds());
        PDFPage page = currentPage();
        // All differing attributes are applied under one whole-text selection and saved with a
        // single commitChange.
        ralvaLor.setSelection(page.getHandle(), 0, -1);
        if (getColor() != borderColor) {
            ralvaLor.setTextColor(page.getHandle(), borderColor);
        }
        // Exact float comparison: any difference, however small, applies the new size.
        if (getFontSize() != fontSize) {
            ralvaLor.setFontSize(page.getHandle(), fontSize);
        }
        String currentStyle = ralvaLor.getFontStyle(page.getHandle());
        // Style names match without regard to case; a null current style is always overwritten.
        if (currentStyle == null || !currentStyle.equalsIgnoreCase(fontstyle)) {
            ralvaLor.setFontStyle(page.getHandle(), fontstyle);
        }
        ralvaLor.setSelection(page.getHandle(), -1, 0);
        commitChange();
    }

    public float getFontSize() {
        return ralvaLor.getFontSize(currentPage().getHandle());
    }

    public boolean setFontSize(float fontSize) {
        // Same flow as setColor: returns false when equal, otherwise applies to all text, commits
        // and repaints the old and new bounds.
        if (getFontSize() == fontSize) {
            return false;
        }

        dirtyRect.set(getSelection().getViewMatrix().bounds());

        PDFPage page = currentPage();

        ralvaLor.setSelection(page.getHandle(), 0, -1);

        ralvaLor.setFontSize(page.getHandle(), fontSize);

        ralvaLor.setSelection(page.getHandle(), -1, 0);

        commitChange();

        expandDirtyRect();

        return true;
    }

    public int getColor() {
        return ralvaLor.getTextColor(currentPage().getHandle());
    }

    @Override
    public void onMatrixUpdate(Quad quad) {
        dirtyRect.set(getSelection().getViewMatrix().bounds());
        // FreeTextGestureHandler calls this when a body drag ends. A quad equal to the current
        // page matrix changes nothing; otherwise its bounds are converted to a page-item rect for
        // the engine, then the box is repainted and saved.
        if (!quad.equals(getSelection().getPageMatrix())) {
            ralvaLor.setFocusWriterRect(currentPage(), PdfViewHelper.getItemRect(renderView, pageIndex, quad.bounds()));

            expandDirtyRect();

            commitChange();
        }
    }

    @Override
    public void onMatrixReset(Quad matrix) {
        dirtyRect.set(getSelection().getViewMatrix().bounds());
        // Same steps as onMatrixUpdate; the gesture handler calls this when a corner handle is
        // released.
        if (!matrix.equals(getSelection().getPageMatrix())) {
            ralvaLor.setFocusWriterRect(currentPage(), PdfViewHelper.getItemRect(renderView, pageIndex, matrix.bounds()));
            expandDirtyRect();

            commitChange();
        }
    }

    @Override
    public void onItemTouch(Quad quad, int index, MotionEvent event) {
    }

    public void setPainterState(int state) {
        // Caret mode for the painter: 1 hides the caret, 2 keeps it shown, other values blink it.
        painter.setIndex(state);
    }

    public List<ControlPoint> getControlPoints() {
        return null;
    }

    private void scrollToCenter(int duration) {
        RectF bounds = getSelection().getViewMatrix().bounds();

        RectF visible = DrawWindowController.getInstance().getVisibleRect();

        // Horizontally the box center moves to the visible rect's center; vertically it moves to
        // 200 density-scaled pixels from the view's top. Example: visible centerX 540, box centerX
        // 300, density 3 and box centerY 900 give offsets (240, -300).
        float offsetX = visible.centerX() - bounds.centerX();
        float offsetY = 200 * ScreenInfo.getDensity() - bounds.centerY();

        renderView.getReadMgr().scrollBy(offsetX, offsetY);
        renderView.requestRedraw();
    }

    private PDFPage currentPage() {
        // Fetched from the shared cache on each call, keyed by pageIndex, rather than held by the
        // editor.
        return SharedPageCache.getInstance().obtainPage(pageIndex);
    }


    private void commitChange() {
        // Order: local flag, document flag, save through the controller, then queue the page.
        modified = true;
        pdfDocument.markModified();
        AnnotationController.getInstance().saveChanges();
        AnnotationController.getInstance().addPendingPage(pageIndex);
    }

    private boolean selectAt(float px, float py) {
        TouchPoint p = PdfViewHelper.hitTest(renderView, px, py);
        // Only a hit on a page item can focus a box; pageIndex comes from that item before the
        // engine is touched.
        if (p != null && p.item != null) {
            pageIndex = p.item.pageNum;

            // The engine's answer decides whether the factory keeps this editor.
            boolean focused = ralvaLor.onTouch(currentPage(), p.mappedX, p.mappedY);
            if (focused) {
                float[] quad = ralvaLor.getFocusQuad(currentPage());
                if (textState == null) {
                    textState = new SelectionTransform(pageIndex, quad);
                }
            }
            return focused;
        }

        return false;
    }

    private boolean loadAnnotation(PDFAnnotation annotation) {
        // The engine must accept focus on the annotation; pageIndex then comes from the
        // annotation's page.
        if (!ralvaLor.onTouchAnnotation(annotation)) {
            return false;
        }

        pageIndex = annotation.getPage().getPageNumber();

        float[] quad = ralvaLor.getFocusQuad(currentPage());
        if (textState == null) {
            textState = new SelectionTransform(pageIndex, quad);
        }

        return true;
    }

    public void draw(Canvas canvas) {
        painter.draw(canvas);
    }

    public boolean replaceRange(int start, int end, String newText) {
        updateDirtyRect();

        PDFPage page = currentPage();

        // An empty newText deletes the selected range with key code 0x08; otherwise onChars types
        // over it. Example: start 3, end 5 and "ab" select 3..5 and replace the selection with
        // "ab". The result is always true.
        if (end - start == 1 && TextUtils.isEmpty(newText)) {
            ralvaLor.setSelection(page.getHandle(), start, end);
            ralvaLor.onKeyDown(page.getHandle(), 0x08);

        } else {
            ralvaLor.setSelection(page.getHandle(), start, end);
            if (TextUtils.isEmpty(newText)) {
                ralvaLor.onKeyDown(page.getHandle(), 0x08);
            } else {
                ralvaLor.onChars(page.getHandle(), newText);
            }
        }

        commitChange();
        return true;
    }

    public void deleteChars(int charCount) {
        updateDirtyRect();

        PDFPage page = currentPage();

        // Key code 0x08 is sent once per character; a count of 0 or less sends nothing.
        for (int i = 0; i < charCount; i++) {
            ralvaLor.onKeyDown(page.getHandle(), 0x08);
        }

        commitChange();
    }

    private void updateDirtyRect() {
        RectF originRect = getSelection().getViewMatrix().bounds();
        RectF dirty = dirtyRect;

        // First use copies the bounds; later uses grow the rect only when it does not already
        // cover them. Example: dirty (0,0,50,50) and bounds (40,40,80,60) give (0,0,80,60).
        if (dirty.isEmpty()) {
            dirty.set(originRect);
        } else {
            if (!dirty.contains(originRect)) {
                dirty.union(originRect);
            }
        }
    }

}
