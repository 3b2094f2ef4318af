package cn.norvavio.pdf.editor.shell.text.selection;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.moffice.pdf.core.std.RalvaLor;
import cn.norvavio.pdf.editor.shell.text.TextEditorManager;
import cn.norvavio.pdf.editor.manager.EditorManager;
import cn.norvavio.pdf.editor.shell.text.snap.EdgeSnapper;
import cn.norvavio.pdf.viewer.gesture2.ControlPoint;
import cn.norvavio.pdf.viewer.gesture2.GestureListener;
import cn.norvavio.pdf.viewer.gesture2.PageTransform;
import cn.norvavio.pdf.viewer.gesture2.PdfViewHelper;
import cn.norvavio.pdf.viewer.gesture2.Quad;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import pdfs.apps.pdfs.apps.editores.appes.PageTextRange;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The text box being edited on one page, over the engine's editor: caret, selection, typing,
 * deleting, style, and writing the box back into the page. Points are in PDF page space.
 * <p>
 * States (setState/getState): 0 closed, 1 selected (box chosen, no caret), 2 editing (caret
 * shown, keys go in).
 * <p>
 * It draws the box (SelectionRenderer, and MagnifierDrawer while the caret is dragged) and takes
 * the drags of its SelectionGestureListener: the box moved or a side dot dragged (snapped to the
 * page's other boxes while alignment is on, written into the page on release), the caret dragged.
 */
public class TextEditController implements GestureListener.GestureCallback {
    /** Engine key codes. */
    static final int KEY_BACK = 0x08;
    static final int KEY_DELETE = 0x2E;

    private final int pageNum;
    private int state;
    private boolean editing;
    private boolean alignEnabled = true;
    private int selectionStart = -1;
    private int selectionEnd = -1;
    private Runnable invalidator;
    private final List<OnMatrixListener> matrixListeners = new ArrayList<>();
    private final List<OnRefreshListener> refreshListeners = new ArrayList<>();
    private final List<OnIndexChangeListener> indexListeners = new ArrayList<>();
    private TextBox textBox;
    private final PageTransform selection = new PageTransform();
    private final EditState editState = new EditState();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refresher = this::refresh;
    private boolean cursorMoving;
    private boolean maskMode;
    private PointF touchPoint;
    private SelectionRenderer renderer;
    private MagnifierDrawer magnifier;
    /** The caret's point and the finger's while the caret is dragged, in view pixels. */
    private final float[] cursorDrag = new float[4];
    private final EdgeSnapper snapper = new EdgeSnapper();
    /** The box as dragged (view pixels) while a move or resize is on, else null. */
    private Quad dragged;
    /** The page's other boxes (view pixels), taken when a drag starts: what it snaps to. */
    private List<Quad> snapTargets;

    /** Told when the box's size or place changed, with the box's quad in view space. */
    public interface OnMatrixListener {
        void onMatrixChanged(Quad quad);
    }

    /** Told when the box was drawn again. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /** Told when the caret moved, with its new character index. */
    public interface OnIndexChangeListener {
        void onIndexChanged(int index);
    }

    /** pageNum is 1-based, as PDFDocument.getPage takes it. */
    public TextEditController(int pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * Opens the text line at (x, y) on pageNum (state 1: the box is chosen), the engine's caret
     * going to the touched character. Null when there is no document or no text there.
     */
    public static TextEditController open(int pageNum, float x, float y) {
        TextEditController controller = new TextEditController(pageNum);
        RalvaLor editor = controller.editor();
        PDFPage page = controller.page();
        if (editor == null || page == null || !editor.onTouch(page, x, y)) {
            return null;
        }
        controller.state = 1;
        return controller;
    }

    private static PDFDocument document() {
        DocumentSession session = DocumentSession.getInstance();
        PDFDocument doc = session == null ? null : session.getDocument();
        return doc == null || !doc.isLoaded() ? null : doc;
    }

    private RalvaLor editor() {
        PDFDocument doc = document();
        return doc == null ? null : doc.getEditor();
    }

    /** The box's text or style changed: the document has changes to save, the history a new step. */
    private static void changed() {
        PDFDocument doc = document();
        if (doc != null) {
            doc.markModified();
        }
        TextEditorManager.getInstance().notifyState();
    }

    /** The box's style changed: written into the page and drawn again at once, as typed text is on flush. */
    private void restyled() {
        changed();
        commit();
        redraw();
    }

    private PDFPage page() {
        PDFDocument doc = document();
        if (doc == null || pageNum < 1 || pageNum > doc.getPageCount()) {
            return null;
        }
        return doc.getPage(pageNum);
    }

    private long handle() {
        PDFPage page = page();
        return page == null ? 0L : page.getHandle();
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setEditState(int state) {
        setState(state);
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    /** Makes the engine's editor take text touches, as TextEditorManager.begin does. */
    public void prepareEditing() {
        TextEditorManager.getInstance().begin();
    }

    /** Moves the caret to the character at (x, y). */
    public void setCursorPosition(float x, float y) {
        RalvaLor editor = editor();
        PDFPage page = page();
        if (editor == null || page == null) {
            return;
        }
        int index = editor.getCharIndexAtPos(page.getHandle(), x, y);
        if (index >= 0) {
            clearSelection();
            editor.setCaretIndex(page, index);
            notifyIndexChanged();
        }
    }

    public int getCursorIndex() {
        RalvaLor editor = editor();
        PDFPage page = page();
        return editor == null || page == null ? -1 : editor.getCaretIndex(page);
    }

    public int getCount() {
        RalvaLor editor = editor();
        return editor == null ? 0 : editor.getFocusCharCount(handle());
    }

    public String getText() {
        RalvaLor editor = editor();
        return editor == null ? "" : editor.getTextByRange(handle(), 0, getCount());
    }

    public boolean hasSelection() {
        return selectionStart >= 0 && selectionEnd > selectionStart;
    }

    public void setSelection(int start, int end) {
        RalvaLor editor = editor();
        if (editor != null && editor.setSelection(handle(), start, end)) {
            selectionStart = start;
            selectionEnd = end;
        }
    }

    public void selectAll() {
        setSelection(0, getCount());
    }

    /** Selects the word around the caret. */
    public void selectWord() {
        String text = getText();
        int caret = Math.max(0, Math.min(getCursorIndex(), text.length()));
        int start = caret;
        int end = caret;
        while (start > 0 && !Character.isWhitespace(text.charAt(start - 1))) {
            start--;
        }
        while (end < text.length() && !Character.isWhitespace(text.charAt(end))) {
            end++;
        }
        if (end > start) {
            setSelection(start, end);
        }
    }

    public void clearSelection() {
        if (hasSelection()) {
            RalvaLor editor = editor();
            if (editor != null) {
                editor.setSelection(handle(), -1, -1);
            }
        }
        selectionStart = -1;
        selectionEnd = -1;
    }

    /** Asks the engine for the selection again after a change of the text. */
    public void refreshSelection() {
        if (hasSelection()) {
            setSelection(selectionStart, Math.min(selectionEnd, getCount()));
        }
    }

    public String getSelectedText() {
        RalvaLor editor = editor();
        if (editor == null || !hasSelection()) {
            return "";
        }
        return editor.getTextByRange(handle(), selectionStart, selectionEnd);
    }

    /** Types text at the caret, replacing the selection. */
    public void insertText(String text) {
        RalvaLor editor = editor();
        if (editor == null || text == null || text.isEmpty()) {
            return;
        }
        editor.onChars(handle(), text);
        changed();
        selectionStart = -1;
        selectionEnd = -1;
        notifyIndexChanged();
        notifyMatrixChanged();
    }

    /** Deletes the selection, else the character before the caret; the box only chosen (state 1), its whole text. */
    public void delete() {
        if (state == 1) {
            selectAll();
        }
        key(KEY_BACK);
    }

    /** Deletes the selection, else the character after the caret. */
    public void deleteForward() {
        key(KEY_DELETE);
    }

    public void deleteSelection() {
        if (hasSelection()) {
            key(KEY_BACK);
        }
    }

    private void key(int code) {
        RalvaLor editor = editor();
        if (editor != null) {
            editor.onKeyDown(handle(), code);
            changed();
        }
        selectionStart = -1;
        selectionEnd = -1;
        notifyIndexChanged();
        notifyMatrixChanged();
    }

    public int getFontSize() {
        RalvaLor editor = editor();
        return editor == null ? 0 : Math.round(editor.getFontSize(handle()));
    }

    public void setFontSize(float size) {
        RalvaLor editor = editor();
        if (editor != null) {
            editor.setFontSize(handle(), size);
            restyled();
            notifyMatrixChanged();
        }
    }

    public String getFontName() {
        RalvaLor editor = editor();
        String name = editor == null ? null : editor.getFontStyle(handle());
        return name == null ? "" : name;
    }

    /** Sets the font of the box by name (bold and italic are fonts of their own). */
    public void setFontName(String name) {
        RalvaLor editor = editor();
        if (editor != null && name != null) {
            editor.setFontStyle(handle(), name);
            restyled();
            notifyMatrixChanged();
        }
    }

    public int getTextColor() {
        RalvaLor editor = editor();
        return editor == null ? 0 : editor.getTextColor(handle());
    }

    public void setTextColor(int color) {
        RalvaLor editor = editor();
        if (editor != null) {
            editor.setTextColor(handle(), color);
            restyled();
        }
    }

    /** The line height: the font size, as the engine lays one line per box. */
    public float getLineSpacing() {
        return getFontSize();
    }

    public boolean isAlignEnabled() {
        return alignEnabled;
    }

    public void setAlignEnabled(boolean alignEnabled) {
        this.alignEnabled = alignEnabled;
    }

    public void addMatrixListener(OnMatrixListener listener) {
        if (listener != null && !matrixListeners.contains(listener)) {
            matrixListeners.add(listener);
        }
    }

    public void addRefreshListener(OnRefreshListener listener) {
        if (listener != null && !refreshListeners.contains(listener)) {
            refreshListeners.add(listener);
        }
    }

    public void addIndexChangeListener(OnIndexChangeListener listener) {
        if (listener != null && !indexListeners.contains(listener)) {
            indexListeners.add(listener);
        }
    }

    public void clearListeners() {
        matrixListeners.clear();
        refreshListeners.clear();
        indexListeners.clear();
    }

    private void notifyIndexChanged() {
        int index = getCursorIndex();
        for (OnIndexChangeListener listener : new ArrayList<>(indexListeners)) {
            listener.onIndexChanged(index);
        }
    }

    private void notifyMatrixChanged() {
        if (matrixListeners.isEmpty()) {
            return;
        }
        Quad quad = getTextBox().getViewQuad();
        for (OnMatrixListener listener : new ArrayList<>(matrixListeners)) {
            listener.onMatrixChanged(quad);
        }
    }

    /** The box's outline on its page and in the view. */
    public TextBox getTextBox() {
        if (textBox == null) {
            textBox = new TextBox(this);
        }
        return textBox;
    }

    /** The engine's quad of the box, in the page's display points (y down); null when none. */
    float[] getFocusQuad() {
        RalvaLor editor = editor();
        PDFPage page = page();
        return editor == null || page == null ? null : editor.getFocusQuad(page);
    }

    /** The render layer's way to draw the box again. */
    public void setInvalidator(Runnable invalidator) {
        this.invalidator = invalidator;
    }

    /** Reads the selection again and has the box drawn again. */
    public void redraw() {
        refreshSelection();
        if (invalidator != null) {
            invalidator.run();
        }
        for (OnRefreshListener listener : new ArrayList<>(refreshListeners)) {
            listener.onRefresh();
        }
    }

    /** Writes the box into its page; the box stays open. */
    public void commit() {
        RalvaLor editor = editor();
        if (editor != null) {
            editor.saveWriter(handle(), true);
        }
    }

    /** Writes the box into its page and closes it. */
    public void dispose() {
        RalvaLor editor = editor();
        if (editor != null && state != 0) {
            editor.saveWriter(handle(), false);
        }
        state = 0;
        editing = false;
        selectionStart = -1;
        selectionEnd = -1;
        if (renderer != null) {
            renderer.dispose();
        }
    }

    /** The page number as the view's items take it (1-based). */
    public int getPageIndex() {
        return pageNum;
    }

    /** The box's quad in view pixels, as the handles and gestures use it (as dragged, during a drag). */
    public PageTransform getSelection() {
        if (dragged != null) {
            selection.getQuad().set(dragged);
            return selection;
        }
        float[] points = viewPoints(getFocusQuad());
        if (points == null) {
            selection.reset();
        } else {
            selection.setValues(points);
        }
        return selection;
    }

    public EditState getEditState() {
        return editState;
    }

    /** The caret's quad in view pixels; an empty quad when no caret is shown. */
    public Quad getCursorQuad() {
        Quad quad = new Quad();
        RalvaLor editor = editor();
        PDFPage page = page();
        if (editor == null || page == null || state == 0) {
            return quad;
        }
        float[] points = viewPoints(editor.getCaretQuad(page));
        if (points != null) {
            quad.set(points);
        }
        return quad;
    }

    public boolean isCursorVisible() {
        return editing && state == 2 && !hasSelection();
    }

    /** The selected lines, in the page's display points. */
    public List<ControlPoint> getLines() {
        List<ControlPoint> lines = new ArrayList<>();
        float[] quad = hasSelection() ? getFocusQuad() : null;
        if (quad != null) {
            lines.add(new ControlPoint(pageNum, quad));
        }
        return lines;
    }

    public boolean hasLines() {
        return hasSelection();
    }

    public int getSelectedIndex() {
        return hasSelection() ? selectionStart : -1;
    }

    /** Moves the caret to the character under the view point (x, y). */
    public void setCursor(float x, float y) {
        float[] point = toPagePoint(x, y);
        if (point != null) {
            setCursorPosition(point[0], point[1]);
        }
    }

    /** True when the view point (x, y) is on a text line of the page. */
    public boolean isOnText(float x, float y) {
        RalvaLor editor = editor();
        float[] point = toPagePoint(x, y);
        return editor != null && point != null && editor.hasText(handle(), point[0], point[1]);
    }

    /** True when the view point (x, y) is inside the box. */
    public boolean contains(float x, float y) {
        return getTextBox().getViewQuad().contains(x, y);
    }

    public boolean isEmpty() {
        return getCount() == 0;
    }

    public boolean isCursorMoving() {
        return cursorMoving;
    }

    public void setCursorMoving(boolean cursorMoving) {
        this.cursorMoving = cursorMoving;
    }

    public boolean isMaskMode() {
        return maskMode;
    }

    public void setMaskMode(boolean maskMode) {
        this.maskMode = maskMode;
    }

    /** The touched view point a mask is drawn around; null when none. */
    public PointF getTouchPoint() {
        return touchPoint;
    }

    public void setTouchPoint(PointF touchPoint) {
        this.touchPoint = touchPoint;
    }

    /** Draws the box again now. */
    public void refresh() {
        handler.removeCallbacks(refresher);
        redraw();
    }

    /** Draws the box again after delay ms. */
    public void refresh(int delay) {
        handler.removeCallbacks(refresher);
        handler.postDelayed(refresher, delay);
    }

    /**
     * Draws the chosen box: its border and side dots, its blinking caret while typing (renderer
     * index 0; 1 draws no caret) and the magnifier while the caret is dragged.
     */
    public void draw(Canvas canvas) {
        PDFRenderView view = renderView();
        PDFPage page = page();
        if (state == 0 || view == null || getFocusQuad() == null) {
            return;
        }
        if (renderer == null) {
            renderer = new SelectionRenderer(this);
            magnifier = new MagnifierDrawer(view, this);
        }
        int index = isCursorVisible() ? 0 : 1;
        if (renderer.getIndex() != index) {
            renderer.setIndex(index);
        }
        renderer.draw(canvas);
        if (cursorMoving) {
            magnifier.drawPageOverlay(page, cursorDrag[0], cursorDrag[1], cursorDrag[2], cursorDrag[3]);
            magnifier.drawOverlay(canvas);
        }
    }

    /** The view is drawn again (the pages as they are). */
    private static void invalidate() {
        PDFRenderView view = renderView();
        if (view != null) {
            view.postInvalidate();
        }
    }

    /** The page's boxes but this one (what overlaps it), in view pixels. */
    private List<Quad> otherBoxes() {
        List<Quad> boxes = new ArrayList<>();
        RalvaLor editor = editor();
        PDFPage page = page();
        RectF own = getTextBox().getViewQuad().getBounds();
        int count = editor == null || page == null ? 0 : editor.getTextEditorCount(page.getHandle());
        for (int i = 0; i < count; i++) {
            float[] points = viewPoints(editor.getTextEditorQuad(page, i));
            if (points != null && !RectF.intersects(own, new Quad(points).getBounds())) {
                boxes.add(new Quad(points));
            }
        }
        return boxes;
    }

    /** The box is dragged to quad: it snaps to the other boxes while alignment is on. */
    @Override
    public void onDrag(Quad quad, MotionEvent event) {
        if (dragged == null) {
            snapTargets = otherBoxes();
        }
        if (alignEnabled) {
            snapper.snapMove(snapTargets, quad, event);
        }
        dragged = quad;
        invalidate();
    }

    @Override
    public void onDragEnd(Quad quad) {
        place(quad);
    }

    /** A side dot (1 left, 2 right) is dragged: that side snaps to the other boxes while alignment is on. */
    @Override
    public void onHandleMove(Quad quad, int handle, MotionEvent event) {
        if (dragged == null) {
            snapTargets = otherBoxes();
        }
        if (alignEnabled) {
            snapper.snapResize(snapTargets, quad, handle, event);
        }
        dragged = quad;
        invalidate();
    }

    @Override
    public void onHandleRelease(Quad quad) {
        place(quad);
    }

    /** The drag ended with the box at quad (view pixels): the box goes there and into its page. */
    private void place(Quad quad) {
        dragged = null;
        snapper.reset();
        RalvaLor editor = editor();
        PDFPage page = page();
        PDFRenderView view = renderView();
        if (editor != null && page != null && view != null && !quad.isEmpty() && !quad.equals(getSelection().getQuad())
                && editor.setFocusWriterRect(page, PdfViewHelper.getItemRect(view, pageNum, quad.getBounds()))) {
            changed();
            commit();
            notifyMatrixChanged();
        }
        redraw();
    }

    /** The caret is dragged from (x, y), the finger at (touchX, touchY): the magnifier shows. */
    @Override
    public void onCursorStart(float x, float y, float touchX, float touchY) {
        cursorMoving = true;
        onCursorMove(x, y, touchX, touchY);
    }

    @Override
    public void onCursorMove(float x, float y, float touchX, float touchY) {
        cursorDrag[0] = x;
        cursorDrag[1] = y;
        cursorDrag[2] = touchX;
        cursorDrag[3] = touchY;
        invalidate();
    }

    @Override
    public void onCursorEnd(float x, float y) {
        cursorMoving = false;
        invalidate();
    }

    /** The view's own scrolls, zooms and turns are the reader's: a text box takes none of them. */
    @Override
    public void onScrollBy(float distanceX, float distanceY) {
    }

    @Override
    public void onScaleBy(float scaleBy, float px, float py, float distance) {
    }

    @Override
    public void onMatrixUpdate(Quad matrix) {
    }

    @Override
    public void onDragMatrix(Quad matrix, MotionEvent event) {
    }

    @Override
    public void onItemTouch(Quad matrix, int action, MotionEvent ev) {
    }

    @Override
    public void onRotateBy(float degrees, float px, float py, float degrees1) {
    }

    @Override
    public void onMatrixReset(Quad matrix) {
    }

    private static PDFRenderView renderView() {
        EditorManager manager = EditorManager.getInstance();
        return manager == null || manager.getEditor() == null ? null : manager.getEditor().getRenderView();
    }

    /** Page display points (x,y pairs) to view pixels; null without a view or page item. */
    float[] viewPoints(float[] points) {
        PDFRenderView view = renderView();
        if (points == null || view == null) {
            return null;
        }
        PageTextRange item = PdfViewHelper.getItemAt(view, pageNum);
        return item == null ? null : PdfViewHelper.transformPoints(view, item, points);
    }

    /** A view point to PDF page space (y up); null without a view or page. */
    float[] toPagePoint(float x, float y) {
        PDFRenderView view = renderView();
        PDFPage page = page();
        if (view == null || page == null) {
            return null;
        }
        float[] point = PdfViewHelper.getItemPoints(view, pageNum, x, y);
        Matrix inverse = point == null ? null : page.getInverseMatrix();
        if (inverse != null) {
            inverse.mapPoints(point);
        }
        return point;
    }

    /** The quads the render layer draws while editing, in view pixels. */
    public class EditState {
        /** The box's frame (as dragged, during a drag). */
        public Quad getFrameQuad() {
            return getSelection().getBorderQuad();
        }

        /** The masked area: the box, while mask mode is on; empty otherwise. */
        public Quad getMaskQuad() {
            return maskMode ? getTextBox().getViewQuad() : new Quad();
        }
    }
}
