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
import cn.norvavio.pdf.viewer.reader.touch.scroll.ScrollManager;
import pdfs.apps.editores.appes.DebugCheck;
import pdfs.apps.pdfs.apps.editores.appes.PageTextRange;

import java.util.List;

/**
 * Edits one focused typewriter free-text annotation on a single page. Instances come only from the
 * two factory methods, which return null when nothing gets focus. While an instance is live, the
 * session's annotating flag is false.
 */
public final class FreeTextEditor implements ViewController, GestureListener.GestureCallback {
    private int pageIndex;
    private int state;
    private SelectionTransform textState;

    private PDFDocument pdfDocument = DocumentSession.getInstance().getDocument();
    private RalvaLor ralvaLor = pdfDocument.getEditor();
    private final Quad cachedRange = new Quad();
    private final RectF dirtyRect = new RectF();
    private boolean modified;
    private PDFRenderView renderView;
    private View view;
    private PageRenderer painter = new FreeTextBorderPainter(this);
    private GestureListener gesture = new FreeTextGestureHandler(this);


    public static FreeTextEditor createFromAnnotation(PDFAnnotation annotation) {
        FreeTextEditor editor = new FreeTextEditor();

        // On failure, dispose() clears editor focus and turns annotating back on, so a failed
        // attempt leaves the session as it was.
        if (!editor.loadAnnotation(annotation)) {
            editor.dispose();
            editor = null;

        } else {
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

    /**
     * The painter and gesture fields are built before this body runs, so the gesture callback can
     * only be wired here.
     */
    private FreeTextEditor() {
        gesture.setCallback(this);
        renderView = AnnotationController.getInstance().getRenderView();
    }

    @Override
    public PageTransform getSelection() {
        DebugCheck.assertValid(textState);
        float[] quad = ralvaLor.getFocusQuad(currentPage());
        textState.setValues(quad);
        return textState.getTransform(renderView);
    }

    @Override
    public void expandDirtyRect() {
        // dirtyRect already holds the bounds from before the edit. A union with the new bounds
        // repaints both the old and the new area.
        RectF dirty = dirtyRect;
        dirty.union(getSelection().getViewMatrix().bounds());

        PdfViewHelper.updateItem(AnnotationController.getInstance().getRenderView(), pageIndex, dirty, true);
    }

    @Override
    public int getCursorPosition() {
        PDFPage page = currentPage();
        if (page == null) {
            // -1 means there is no loaded page. The text getters pass this value on as a range
            // index unchecked.
            return -1;
        }

        return ralvaLor.getCaretIndex(page);
    }

    @Override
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

        // Only a focused annotation of the typewriter free-text type counts; any other type gives
        // null.
        PDFAnnotation annotation = PDFAnnotation.getFocusedAnnotation(page);
        if (annotation == null || annotation.getType() != PDFAnnotation.AnnotationType.FreeTextTypewriter) {
            return null;
        }

        return annotation;
    }

    @Override
    public String getTextBeforeCursor() {
        PDFPage page = currentPage();
        if (page == null) {
            return null;
        }
        int index = getCursorPosition();
        return ralvaLor.getTextByRange(page.getHandle(), 0, index);
    }

    @Override
    public String getTextAfterCursor() {
        PDFPage page = currentPage();
        if (page == null) {
            return null;
        }
        int index = getCursorPosition();
        return ralvaLor.getTextByRange(page.getHandle(), index, ralvaLor.getFocusCharCount(page.getHandle()));
    }

    @Override
    public boolean containsPoint(float pageX, float pageY) {
        return getSelection().getViewMatrix().contains(pageX, pageY);
    }

    @Override
    public Quad getCachedRange() {
        PageTextRange range = PdfViewHelper.getItemAt(renderView, pageIndex);
        if (range != null) {
            cachedRange.set(PdfViewHelper.transformPoints(renderView, range, ralvaLor.getCaretQuad(currentPage())));
        }
        return cachedRange;
    }

    @Override
    public boolean setColor(int color) {
        // An unchanged colour returns false and skips the commit, so nothing is marked modified or
        // saved.
        if (getColor() == color) {
            return false;
        }

        dirtyRect.set(getSelection().getViewMatrix().bounds());

        PDFPage page = currentPage();

        // Selecting 0..-1 covers all the text so the colour reaches every character. The following
        // -1..0 selection collapses it again.
        ralvaLor.setSelection(page.getHandle(), 0, -1);

        ralvaLor.setTextColor(page.getHandle(), color);

        ralvaLor.setSelection(page.getHandle(), -1, 0);

        commitChange();

        expandDirtyRect();

        return true;
    }

    @Override
    public void onStart() {

    }

    @Override
    public boolean onTouchDown(MotionEvent motionEvent) {
        return gesture.onUpEvent(motionEvent);
    }

    @Override
    public boolean onTouchUp(MotionEvent motionEvent) {
        return gesture.onDownEvent(motionEvent);
    }

    @Override
    public void setText(String newText) {
        // The comparison ignores case, so a value differing only in case is not stored.
        if (getText() != null && getText().equalsIgnoreCase(newText)) {
            return;
        }

        dirtyRect.set(getSelection().getViewMatrix().bounds());

        PDFPage page = currentPage();
        ralvaLor.setFontStyle(page.getHandle(), newText);
        commitChange();
    }

    @Override
    public String getHint() {
        return null;
    }

    @Override
    public boolean onLongPress(MotionEvent motionEvent) {
        gesture.onLongPress(motionEvent);
        return true;
    }

    @Override
    public void onTapAt(float x, float y) {
        // Taps on an empty box are ignored; only the first character is read to decide emptiness.
        if (isEmpty()) {
            return;
        }

        TouchPoint p = PdfViewHelper.hitTest(renderView, x, y);
        // The caret moves only when the tap hits a page and lies inside this box.
        if (p.item == null || !containsPoint(x, y)) {
            return;
        }

        ralvaLor.onTouch(currentPage(), p.mappedX, p.mappedY);
        // Index 0 restarts the caret blink, so the caret shows at once in its new place.
        painter.setIndex(0);
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent1, MotionEvent motionEvent2, float distanceX, float distanceY) {
        boolean result = gesture.onScroll(motionEvent1, motionEvent2, distanceX, distanceY);
        if (result) {
            invalidateView();
        }

        return result;
    }

    @Override
    public boolean isDragging() {
        return gesture.canScroll();
    }

    @Override
    public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float velocityX, float velocityY) {
        return gesture.onFling(motionEvent1, motionEvent2, velocityX, velocityY);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }


    @Override
    public void onFocusChanged(boolean gainFocus) {

    }

    @Override
    public void setRangeListener(ViewController.OnRefreshListener listener) {

    }

    @Override
    public void setSelectionListener(OnIndexChangeListener listener) {
    }

    @Override
    public void setChangeListener(OnMatrixListener listener) {
    }

    @Override
    public void setStyleListener(OnTouchListener listener) {
    }

    @Override
    public void invalidateView() {
        RectF rect = getSelection().getViewMatrix().bounds();

        // Requires setView to have been called and dispose not yet run. The blink handler calls
        // this every 500 ms.
        view.postInvalidate(
                (int) rect.left,
                (int) rect.top,
                (int) rect.right,
                (int) rect.bottom);
    }

    @Override
    public boolean isFocused() {
        return false;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void setEditable(boolean enabled) {

    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onEditStart() {

    }

    @Override
    public void onEditEnd() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public void dispose() {
        // painter.dispose removes the pending blink messages, so no further redraws are queued for
        // this editor.
        view = null;
        painter.dispose();

        ralvaLor.clearEditorFocus();
        DocumentSession.getInstance().setAnnotating(true);
    }

    @Override
    public boolean isHandleTouched() {
        return gesture.canFling();
    }

    @Override
    public boolean isAnimating() {
        return false;
    }

    @Override
    public PageTransform getDisplayRange() {
        return gesture.getPageTransform();
    }


    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        painter.onSizeChanged(width, height);
    }

    @Override
    public PointF getTouchPoint() {
        return gesture.getCenter();
    }

    @Override
    public void scrollIntoView() {
        // Scrolls with a duration of 800, passed to ScrollManager.scrollBy.
        scrollToCenter(800);
    }

    @Override
    public void scrollBy(float offsetX, float offsetY) {
    }

    @Override
    public void scaleBy(float fromScale, float toScale, float centerX, float centerY) {
    }

    @Override
    public void scaleTo(float fromScale, float toScale, float centerX, float centerY) {
    }

    @Override
    public boolean canDragTo(float x, float y) {
        return false;
    }

    @Override
    public void onDragMatrix(Quad quad, MotionEvent event) {
    }

    @Override
    public boolean canResizeTo(float x, float y) {
        return false;
    }

    @Override
    public void insertDots(int dotCount) {
        updateDirtyRect();

        PDFPage page = currentPage();
        for (int i = 0; i < dotCount; i++) {
            // Sends key code 0x2E once per requested dot; a count of 0 or less sends nothing.
            ralvaLor.onKeyDown(page.getHandle(), 0x2E);
        }

        commitChange();
    }

    @Override
    public boolean insertText(String text) {
        updateDirtyRect();

        PDFPage page = currentPage();
        // The text is inserted only into an editable document with a loaded page; otherwise this
        // returns false and commits nothing.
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

        // All existing text is selected first, so the typed characters overwrite it.
        ralvaLor.setSelection(page.getHandle(), 0, -1);
        ralvaLor.onChars(page.getHandle(), newText);

        commitChange();
        return true;
    }

    public void setView(View view) {
        this.view = view;
    }

    @Override
    public boolean isEmpty() {
        // Reads only the first character; a null or empty result means empty.
        String text = ralvaLor.getTextByRange(currentPage().getHandle(), 0, 1);
        return TextUtils.isEmpty(text);
    }

    @Override
    public String getText() {
        return ralvaLor.getFontStyle(currentPage().getHandle());
    }

    @Override
    public void clearText() {
        commitChange();

        // The bounds are taken before deleting, so the area the text covered is still repainted.
        dirtyRect.set(getSelection().getViewMatrix().bounds());
        ralvaLor.delete(currentPage().getHandle());
    }

    @Override
    public boolean canUndo() {
        return false;
    }

    public void restoreStyle(float fontSize, int borderColor, String fontstyle) {
        dirtyRect.set(getSelection().getViewMatrix().bounds());
        PDFPage page = currentPage();
        ralvaLor.setSelection(page.getHandle(), 0, -1);
        // Only attributes that differ are changed, all while the whole text is selected. There is
        // one commit at the end.
        if (getColor() != borderColor) {
            ralvaLor.setTextColor(page.getHandle(), borderColor);
        }
        if (getFontSize() != fontSize) {
            ralvaLor.setFontSize(page.getHandle(), fontSize);
        }
        if (getText() == null || !getText().equalsIgnoreCase(fontstyle)) {
            ralvaLor.setFontStyle(page.getHandle(), fontstyle);
        }
        ralvaLor.setSelection(page.getHandle(), -1, 0);
        commitChange();
    }

    @Override
    public float getFontSize() {
        return ralvaLor.getFontSize(currentPage().getHandle());
    }

    @Override
    public boolean setFontSize(float fontSize) {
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

    @Override
    public int getColor() {
        return ralvaLor.getTextColor(currentPage().getHandle());
    }

    @Override
    public void onMatrixUpdate(Quad quad) {
        dirtyRect.set(getSelection().getViewMatrix().bounds());
        // Writes the rectangle back only when the page quad really changed, which avoids a save
        // after a no-op drag. View bounds are mapped to page coordinates through getItemRect.
        if (!quad.equals(getSelection().getPageMatrix())) {
            ralvaLor.setFocusWriterRect(currentPage(), PdfViewHelper.getItemRect(renderView, pageIndex, quad.bounds()));

            expandDirtyRect();

            commitChange();
        }
    }

    @Override
    public void onMatrixReset(Quad matrix) {
        dirtyRect.set(getSelection().getViewMatrix().bounds());
        if (!matrix.equals(getSelection().getPageMatrix())) {
            ralvaLor.setFocusWriterRect(currentPage(), PdfViewHelper.getItemRect(renderView, pageIndex, matrix.bounds()));
            expandDirtyRect();

            commitChange();
        }
    }

    @Override
    public void onItemTouch(Quad quad, int index, MotionEvent event) {
    }

    @Override
    public void setPainterState(int state) {
        painter.setIndex(state);
    }

    @Override
    public List<ControlPoint> getControlPoints() {
        return null;
    }

    private void scrollToCenter(int duration) {
        ScrollManager scrollMgr = renderView.getScrollMgr();
        RectF bounds = getSelection().getViewMatrix().bounds();

        RectF visible = DrawWindowController.getInstance().getVisibleRect();

        // Horizontally centres the box in the visible rect. Vertically, its centre lands 200
        // density units from the top; at density 2 that is 400 px.
        float offsetX = visible.centerX() - bounds.centerX();
        float offsetY = 200 * ScreenInfo.getDensity() - bounds.centerY();

        scrollMgr.scrollBy(offsetX, offsetY, duration);
    }

    private PDFPage currentPage() {
        // May return null for a page that is not cached; several callers here use the result
        // without a check.
        return SharedPageCache.close().getPage2(pageIndex);
    }


    private void commitChange() {
        // Every edit ends here: mark modified, save, and queue the page for re-render.
        modified = true;
        AnnotationController.getInstance().saveChanges();
        AnnotationController.getInstance().addPendingPage(pageIndex);
    }

    private boolean selectAt(float px, float py) {
        TouchPoint p = PdfViewHelper.hitTest(renderView, px, py);
        if (p != null && p.item != null) {
            pageIndex = p.item.pageIndex;

            // pageIndex must be set before currentPage() is called here. textState is created only
            // once, even if this is called again.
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
        if (!ralvaLor.onTouchAnnotation(annotation)) {
            return false;
        }

        // Same order as selectAt: fix the page, then read the focus quad from it.
        pageIndex = annotation.getPage().getPageNumber();

        float[] quad = ralvaLor.getFocusQuad(currentPage());
        if (textState == null) {
            textState = new SelectionTransform(pageIndex, quad);
        }

        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        painter.draw(canvas);
    }

    @Override
    public boolean replaceRange(int start, int end, String newText) {
        updateDirtyRect();

        PDFPage page = currentPage();

        // In both branches start..end is selected first. An empty newText then removes the range
        // with key 0x08; otherwise newText replaces it.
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

    @Override
    public void deleteChars(int charCount) {
        updateDirtyRect();

        PDFPage page = currentPage();

        // Sends key 0x08 once per count, each relative to the current caret.
        for (int i = 0; i < charCount; i++) {
            ralvaLor.onKeyDown(page.getHandle(), 0x08);
        }

        commitChange();
    }

    private void updateDirtyRect() {
        RectF originRect = getSelection().getViewMatrix().bounds();
        RectF dirty = dirtyRect;

        // The rect only grows here, so several edits before a repaint share one region. Only set()
        // in other methods shrinks it.
        if (dirty.isEmpty()) {
            dirty.set(originRect);
        } else {
            if (!dirty.contains(originRect)) {
                dirty.union(originRect);
            }
        }
    }

}
