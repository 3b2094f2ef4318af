/*
 * Overlay view above the PDF render view that turns touches into annotation selection and editing.
 * dispatchTouchEvent lets touches through while canStartEdit holds. Otherwise it routes them to
 * the current annotation edit or the controller's current tool, and to a gesture detector whose
 * confirmed single tap hit-tests the page. A hit on a link follows it; a hit on a supported
 * annotation makes a BaseAnnotationEdit current, hides the panel and builds an AnnotationMenu.
 * Mode, tool, orientation, size and busy-scroll events drop the edit through dismissCurrentEdit.
 */
package cn.norvavio.pdf.editor.shell.annotation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.outline.PDFDestination;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.editores.appes.AnnotationMenu;
import cn.norvavio.pdf.editor.manager.EditorManager;
import cn.norvavio.pdf.share.analytics.ShareLogger;
import cn.norvavio.pdf.share.ui.activity.OrientationActivity;
import cn.norvavio.pdf.share.util.SoftKeyboardUtil;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.AnnotationHost;
import cn.norvavio.pdf.viewer.annotation.AnnotationHolder;
import cn.norvavio.pdf.viewer.annotation.AnnotationUtil;
import cn.norvavio.pdf.viewer.annotation.edit.AnnotationPoint;
import cn.norvavio.pdf.viewer.annotation.edit.BaseAnnotationEdit;
import cn.norvavio.pdf.viewer.annotation.edit.FreeTextEditor;
import cn.norvavio.pdf.viewer.annotation.edit.RemarkAnnotationEdit;
import cn.norvavio.pdf.viewer.annotation.edit.TextMarkupEditor;
import cn.norvavio.pdf.viewer.annotation.edit.ink.InkAnnotationEdit;
import cn.norvavio.pdf.viewer.annotation.tool.AnnotationTool;
import cn.norvavio.pdf.viewer.annotation.tool.PagePoint;
import cn.norvavio.pdf.viewer.common.UriOpener;
import cn.norvavio.pdf.viewer.common.gesture.TouchHitListener;
import cn.norvavio.pdf.viewer.common.settings.ReaderSettings;
import cn.norvavio.pdf.viewer.common.settings.ShellStateListener;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.viewer.manager.ViewerManager;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.pdfs.apps.PageTile;

import pdfs.apps.base.DebugFlags;
import pdfs.apps.base.log.Logger;
import pdfs.apps.editores.appes.DebugCheck;
import pdfs.apps.pdfs.apps.core.link.LinkAction;
import pdfs.apps.pdfs.apps.editores.appes.PageTextRange;

/**
 * Serves as listener for its own gesture detector, as the host the controller asks for the
 * selection, and as listener for mode, tool, orientation, shell state and touch-hit events.
 */
public class PDFAnnotationView extends View implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, AnnotationController.ModeListener, OrientationActivity.OrientationListener, ShellStateListener, TouchHitListener, AnnotationController.ToolListener, AnnotationHost {
    private static final boolean DEBUG = DebugFlags.DEBUG;

    /**
     * Time in milliseconds of the last tap isDoubleTap took as a first tap; a tap inside the
     * double-tap timeout does not update it.
     */
    private long lastTapTime;

    /**
     * Fetched once from the editor by getPDFRenderView and cached.
     */
    private PDFRenderView renderView = null;
    /**
     * Menu for the latest reported selection; each report replaces it with a new one.
     */
    private AnnotationMenu editMenu = null;
    /**
     * Edit in progress, or null when nothing is selected; while set, touches go to it instead of
     * the current tool.
     */
    private BaseAnnotationEdit currentEdit = null;
    /**
     * Edits keyed by annotation handle cast to int; filled only while the controller is editing,
     * and disposed and emptied on each mode change.
     */
    private SparseArray<BaseAnnotationEdit> editCache = new SparseArray<>();


    /**
     * 手势识别
     */
    private GestureDetector gestureDetector = null;
    /**
     * Registered with the viewer as a scroll callback in the constructor.
     */
    Runnable dismissRunnable = new DismissRunnable(this);

    public PDFAnnotationView(Context context) {
        this(context, (AttributeSet) null);
    }

    private void initGestureDetector(Context context) {
        this.gestureDetector = new GestureDetector(context, this);
        this.gestureDetector.setOnDoubleTapListener(this);
        // Long presses are not detected, so onLongPress is not reached from this detector.
        this.gestureDetector.setIsLongpressEnabled(false);
    }

    /**
     * Order matters: the menu goes first, the panel returns, the edit gets onExit before the field
     * is cleared, and then the view redraws without it. Returns true only when an edit existed,
     * which dispatchTouchEvent and isEditMode use.
     */
    private boolean dismissCurrentEdit() {
        if (currentEdit != null) {
            dismissMenu();
            AnnotationController.getInstance().setPanelVisible(true);
            currentEdit.onExit();
            currentEdit = null;
            invalidate();
            return true;
        }
        return false;
    }

    /**
     * Drops the annotation edit in progress, if any, with its menu.
     */
    public void cancelEdit() {
        dismissCurrentEdit();
    }

    private void dismissMenu() {
        // Dismisses only a menu whose presenter is showing; a null menu is a no-op.
        if (editMenu != null && editMenu.isPresenterShown()) {
            editMenu.dismissPresenter();
        }
    }

    // true while in mode 1 or 2 with no annotation being edited; touches then pass through
    private boolean canStartEdit() {
        return (AnnotationController.getInstance().getMode() == 1
                || AnnotationController.getInstance().getMode() == 2)
                && currentEdit == null;
    }


    private PDFRenderView getPDFRenderView() {
        if (renderView == null) {
            renderView = EditorManager.getInstance().getEditor().getRenderView();
        }
        return renderView;
    }

    /**
     * True only when no free text is active and canEditCurrent is false; it gates both
     * handleAnnotationHit and startEditing.
     */
    private boolean isEditingAllowed() {
        return !AnnotationController.getInstance().isFreeTextActive()
                && !AnnotationController.getInstance().canEditCurrent();
    }

    private boolean isMenuShowing() {
        return editMenu != null && editMenu.checkShowing();
    }

    /**
     * Example with a 300 ms timeout: a tap at 1000 is recorded and returns false; a tap at 1200 is
     * 200 ms later, so it returns true and 1000 stays recorded; a tap at 1400 is 400 ms later, so
     * it returns false and becomes the new first tap.
     */
    private boolean isDoubleTap() {
        long curTimeStamp = System.currentTimeMillis();
        if (curTimeStamp - lastTapTime < ViewConfiguration.getDoubleTapTimeout()) {
            return true;
        } else {
            lastTapTime = curTimeStamp;
            return false;
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // The down goes to the current edit if there is one, else to the current tool; the view
        // redraws only when one of them handled it.
        boolean handled = false;
        if (currentEdit != null) {
            handled = currentEdit.onTouchDown(e);
        } else {
            AnnotationTool controller = AnnotationController.getInstance().getCurrentTool();
            if (controller != null) {
                handled = controller.onDown(e);
            }
        }
        if (handled) {
            invalidate();
        }
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the current edit is drawn; with no edit the overlay stays empty.
        if (currentEdit != null) {
            currentEdit.draw(canvas);
        }
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // Same routing as onDown: the edit first, else the current tool, with a redraw only when
        // handled.
        boolean handled = false;
        if (currentEdit != null) {
            handled = currentEdit.onScroll(e1, e2, distanceX, distanceY);
        } else {
            AnnotationTool controller = AnnotationController.getInstance().getCurrentTool();
            if (controller != null) {
                handled = controller.onScroll(e1, e2, distanceX, distanceY);
            }
        }
        if (handled) {
            invalidate();
        }
        return handled;
    }

    @Override
    public boolean onSingleTapUp(final MotionEvent e) {
        // Taps are handled in onSingleTapConfirmed, which the detector calls only once no second
        // tap follows.
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(final MotionEvent e) {
        // In mode 3 with a non-markup tool, the tap goes straight to the current tool and its
        // result is returned.
        if (AnnotationController.getInstance().getMode() == 3 && !AnnotationController.getInstance().isMarkupTool()) {
            return AnnotationController.getInstance().getCurrentTool().onSingleTap(e);
        }
        // With no edit, the tap hit-tests the page and may start one; with an edit, a tap outside
        // its bounds drops it and a tap inside keeps it.
        if (currentEdit == null) {
            isAnnotationHit(e.getX(), e.getY());
            invalidate();
        } else {
            if (!containsPoint(e.getX(), e.getY())) {
                dismissCurrentEdit();
            }
        }

        return true;
    }


    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    /**
     * Runs on each ACTION_UP before the gesture detector sees it; with an edit, the menu is
     * rebuilt for it before the edit takes the up.
     */
    private boolean handleTouchUp(final MotionEvent e) {
        boolean handled = false;
        if (currentEdit != null) {
            reportAnnotationSelected(currentEdit);
            handled = currentEdit.onTouchUp(e);
        } else {
            AnnotationTool controller = AnnotationController.getInstance().getCurrentTool();
            if (controller != null) {
                handled = controller.onTouchUp(e);
            }
        }
        if (handled) {
            invalidate();
        }
        return handled;
    }

    @Override
    public boolean onTouchHit(MotionEvent event) {
        return handleHitEvent(event);
    }

    /**
     * Ignored while the reader is busy or while the ink tool draws.
     */
    public boolean handleHitEvent(MotionEvent event) {
        if (ViewerManager.getInstance().isReaderBusy()) {
            return false;
        }
        // No hit testing unless the controller reports an active tool.
        if (!AnnotationController.getInstance().hasActiveTool()) {
            return false;
        }
        boolean result = isAnnotationHit(event.getX(), event.getY());
        if (result) {
            invalidate();
        }
        return result;
    }

    public PDFAnnotationView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PDFAnnotationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Registers this view with the controller, editor, settings and viewer; the gesture
        // detector is built before the view becomes the controller's host.
        AnnotationController.getInstance().setModeListener(this);
        AnnotationController.getInstance().setToolListener(this);
        EditorManager.getInstance().getEditor().getListeners().addListener(this);
        ReaderSettings.getInstance().addListener(this);
        ViewerManager.getInstance().addScrollCallback(dismissRunnable);
        initGestureDetector(context);
        AnnotationController.getInstance().setHost(this);
    }

    /**
     * Builds a new menu only for an enabled edit with non-empty bounds; each other case logs and
     * returns, leaving the previous menu in place.
     */
    private void reportAnnotationSelected(BaseAnnotationEdit annotationEdit) {
        if (annotationEdit == null) {
            Logger.i("AnnotationView",
                    "Ignore, createAndShowMenu error , annotationEdit is null");
            return;
        } else if (!annotationEdit.isEnabled()) {
            Logger.i("AnnotationView",
                    "Ignore, createAndShowMenu , should not Show AnnotationMenu ");
            return;
        }
        if (annotationEdit.getBounds() == null
                || annotationEdit.getBounds().isEmpty()) {
            Logger.i("AnnotationView",
                    "Ignore, createAndShowMenu error , annotationEdit.getRect is Illegal");
            return;
        }
        AnnotationPoint point = annotationEdit.createAnnotationPoint();
        // The menu is anchored at the point the edit computes, over the render view.
        editMenu = new AnnotationMenu(getPDFRenderView(), point, annotationEdit);
        isMenuShowing();
    }


    /**
     * Links are tried first, and a followed link ends the hit without selecting anything. Once
     * editing is allowed the hit counts as handled even when startEditing finds nothing to edit;
     * the menu is built only when it does.
     */
    private boolean handleAnnotationHit(PDFPage.HitResult result, PageTextRange pageCache) {
        if (!checkValidResult(result, pageCache)) {
            return false;
        }
        if (PDFAnnotation.Type.Link == result.type) {
            if (handleLinkAction(result)) {
                return true;
            }
        }
        if (!isEditingAllowed()) {
            return false;
        }
        if (this.startEditing(result, pageCache)) {
            reportAnnotationSelected(currentEdit);
        }
        return true;
    }

    /**
     * False when no edit is current, so any point counts as outside.
     */
    private boolean containsPoint(float x, float y) {
        if (currentEdit != null) {
            return currentEdit.hitTest(x, y);
        } else {
            return false;
        }
    }


    private boolean isPopupType(PDFAnnotation.Type type) {
        return AnnotationUtil.isMarkupType(type);
    }

    /**
     * Synchronized with clearEditCache, so lookup and disposal of the cache do not interleave.
     */
    private synchronized BaseAnnotationEdit getAnnotationEdit(PDFAnnotation annotation) {
        DebugCheck.check(annotation);
        if (annotation == null) {
            Logger.e("AnnotationView", "getBaseAnnotationEditCache error , annotation is null");
            return null;
        }
        // The handle is cast to int, so only its low 32 bits form the key.
        int id = (int) annotation.getHandle();
        BaseAnnotationEdit annotationEdit = editCache.get(id);
        if (annotationEdit == null) {
            PDFAnnotation.Type type = annotation.getType();
            //check to create AnnotationEdit
            if (type == PDFAnnotation.Type.Ink) {
                annotationEdit = new InkAnnotationEdit();
            } else if (isPopupType(type)) {
                annotationEdit = new TextMarkupEditor();
            } else if (type == PDFAnnotation.Type.FreeTextTypewriter) {
                annotationEdit = new FreeTextEditor();
            } else if (type == PDFAnnotation.Type.Text) {
                annotationEdit = new RemarkAnnotationEdit();
            }
            //only editing state to cache
            if (annotationEdit != null && AnnotationController.getInstance().isEditing()) {
                editCache.put(id, annotationEdit);
            }
        }
        return annotationEdit;
    }

    /**
     * Starts an edit only for a valid hit whose payload is a PDFAnnotation of a supported type,
     * and only while editing is allowed.
     */
    private boolean startEditing(PDFPage.HitResult result, PageTextRange pageCache) {
        if (!checkValidResult(result, pageCache)) {
            return false;
        }
        boolean startEdit = false;
        if (isEditingAllowed()) {
            Object payload = result.payload;
            if (payload instanceof PDFAnnotation) {
                // currentEdit is assigned before the null check, so an annotation with no matching
                // edit leaves it null.
                currentEdit = getAnnotationEdit((PDFAnnotation) payload);
                if (currentEdit != null) {
                    currentEdit.onEnter(result, pageCache);
                    startEdit = true;
                    // The panel is hidden only once an edit has entered; dismissCurrentEdit shows
                    // it again.
                    AnnotationController.getInstance().setPanelVisible(false);
                }
            }
        }
        return startEdit;
    }

    /**
     * The six listed types always count as editable; any other type counts only in mode 3.
     * Example: a Square annotation in mode 1 is not editable, so checkEditPermission allows its
     * moves without asking.
     */
    private boolean isEditableType(PDFAnnotation.Type type) {
        boolean result = (type == PDFAnnotation.Type.Text
                || type == PDFAnnotation.Type.Ink
                || type == PDFAnnotation.Type.FreeTextTypewriter
                || type == PDFAnnotation.Type.Underline
                || type == PDFAnnotation.Type.Highlight
                || type == PDFAnnotation.Type.StrikeOut);
        if (!result) {
            return AnnotationController.getInstance().getMode() == 3;
        }
        return true;
    }

    private boolean isAnnotationHit(float x, float y) {
        // A second tap within the double-tap timeout is ignored without hit testing.
        if (isDoubleTap()) {
            return false;
        }

        PDFPage.HitResult result = PagePoint.hitTest(getPDFRenderView(), x, y);
        PageTextRange pageCache = getPageCacheAt(x, y);
        // A point between pages has no tile, so nothing is hit there.
        if (pageCache == null) {
            Logger.e("AnnotationView", "isAnnotationHitted page cache is null");
            return false;
        }
        if (result == null) {
            Logger.i("AnnotationView", "Hit result is null");
            return false;
        }
        return handleAnnotationHit(result, pageCache);
    }

    /**
     * The page under the view point of the render view with its rect in view coordinates, or
     * null between the pages.
     */
    private PageTextRange getPageCacheAt(float x, float y) {
        PageTile tile = getPDFRenderView().getReadMgr().getTileAt(x, y);
        if (tile == null) {
            return null;
        }
        // Tile page numbers are converted to a zero-based index, so page 3 becomes index 2. The
        // tile's width and height are then replaced by its on-screen bounds size.
        PageTextRange range = new PageTextRange(tile.pageNumber - 1, tile.width, tile.height);
        range.width = tile.bounds.width();
        range.height = tile.bounds.height();
        range.getRect().set(tile.bounds);
        return range;
    }

    /**
     * When the current tool takes the event, the same event is also dispatched to the render view.
     */
    private boolean dispatchToAnnotation(MotionEvent event) {
        boolean handled = false;
        if (AnnotationController.getInstance().getCurrentTool() != null) {
            handled = AnnotationController.getInstance().getCurrentTool().dispatchTouch(event);
        }
        if (handled) {
            getPDFRenderView().dispatchTouchEvent(event);
        }
        return handled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning false here hands the whole touch to the views below while in mode 1 or 2 with
        // no edit.
        if (canStartEdit()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A down outside the current edit drops it. If the settings consume touches, the down
            // ends here; with a non-markup tool it passes through; with a markup tool it goes on,
            // so the same down can start a new selection.
            if (!containsPoint(event.getX(), event.getY())) {
                if (dismissCurrentEdit()) {
                    if (ReaderSettings.getInstance().isConsumeTouch()) {
                        return true;
                    }
                    if (!AnnotationController.getInstance().isMarkupTool()) {
                        return false;
                    }
                }
            }
        }
        // Moves on an editable type stop while ensureModifyPermission is false.
        if (MotionEvent.ACTION_MOVE == event.getActionMasked()) {
            // A move is refused while ensureModifyPermission is false, and that call asks for the
            // permission bit again.
            if (currentEdit != null && !checkEditPermission(currentEdit.getAnnotation().getType())) {
                return false;
            }
        }
        if (MotionEvent.ACTION_UP == event.getActionMasked()) {
            // The up reaches the edit or tool before the detector sees it.
            handleTouchUp(event);
        }
        // The tool sees each event before the gesture detector.
        boolean toolTook = dispatchToAnnotation(event);
        if (gestureDetector != null && gestureDetector.onTouchEvent(event)) {
            return true;
        }
        // A touch the tool takes stays with this view, so its taps reach the tool.
        return toolTook;
    }

    @Override
    public void onModeExit(int oldMode, int newMode) {
        // Leaving any mode drops the edit.
        dismissCurrentEdit();
    }

    @Override
    public void onModeEnter(int oldMode, int newMode) {
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // An orientation change drops the edit along with its menu.
        dismissCurrentEdit();
    }

    @Override
    public void onOrientationLayout(int orientation) {

    }

    @Override
    public void onToolSelected(final int type) {
        // Choosing another tool drops the edit.
        dismissCurrentEdit();
    }

    @Override
    public void onModeChanged(final int mode) {
        // Cached edits are disposed on every mode change. Mode 1 enables scrolling, modes 2 and 3
        // disable it, and any other mode leaves it as it was.
        dismissCurrentEdit();
        clearEditCache();
        switch (mode) {
            case 1:
                ViewerManager.getInstance().setScrollEnabled(true);
                break;
            case 2:
            case 3:
                ViewerManager.getInstance().setScrollEnabled(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSizeChanged(int newWidth, int newHeight) {
        // A size change drops the edit.
        dismissCurrentEdit();
    }


    @Override
    public void onLayoutChanged(int width, int height) {
    }

    /**
     * Returns true at once when the permission bit is held. Otherwise it asks for it with a
     * password callback and returns false, so the current move is refused whatever the later
     * answer.
     */
    public boolean ensureModifyPermission() {
        DocumentSession docSession = DocumentSession.getInstance();
        if (docSession.getPermissions().hasPermBit8()) {
            return true;
        }
        docSession.getPermissions().requestPermBit8(getContext(), new StringCallbackAdapter(this));
        return false;
    }

    /**
     * Disposes each non-null cached edit before emptying the cache; an empty cache returns at
     * once.
     */
    private synchronized void clearEditCache() {
        int size = editCache.size();
        if (size < 1) {
            return;
        }
        for (int i = 0; i < size; i++) {
            if (editCache.valueAt(i) != null) {
                editCache.valueAt(i).dispose();
            }
        }
        editCache.clear();
    }

    /**
     * GoTo jumps to the destination page; a URI counts only when UriOpener opens it, and the soft
     * keyboard is then hidden if an input method is active. Other link types and failed opens
     * return false, so handleAnnotationHit goes on to editing.
     */
    private boolean handleLinkAction(PDFPage.HitResult result) {
        PDFRenderView view = getPDFRenderView();
        LinkAction linkAction = (LinkAction) result.payload;
        LinkAction.LinkType type = linkAction.getType();
        if (type == LinkAction.LinkType.GoTo) {
            PDFDestination dest = linkAction.getDestination();
            view.gotoPage(dest.getPageNum());
            return true;
        } else if (type == LinkAction.LinkType.URI) {
            String uri = linkAction.getUri();
            if (UriOpener.getInstance().openUri(uri)) {
                InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager.isActive()) {
                    SoftKeyboardUtil.hideSoftInput(view);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Logs both values when either is null.
     */
    private boolean checkValidResult(PDFPage.HitResult result, PageTextRange pageCache) {
        if (result == null || pageCache == null) {
            Logger.e("AnnotationView", "checkValid failed, Illegal Arguments: result = " + result + " , pageCache = " + pageCache);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Types that are not editable need no permission.
     */
    private boolean checkEditPermission(PDFAnnotation.Type type) {
        if (!isEditableType(type)) {
            return true;
        }
        return ensureModifyPermission();
    }

    @Override
    public AnnotationHolder getSelection() {
        // The current edit as the host's selection, or null.
        return this.currentEdit;
    }

    private void logSelectNote(PDFAnnotation.Type type) {
        // Only Text annotations log a select-note event.
        switch (type) {
            case Text:
                ShareLogger.logEvent("reading", "annotator", R.string.als_annotation_selectnote);
                break;
            default:
                break;
        }
    }

    /**
     * Unlike the tap path, it skips the double-tap check and builds no menu; on success it logs
     * the select-note event.
     */
    @Override
    public boolean trySelect(PDFPage.HitResult result, PageTextRange pageCache) {
        boolean selected = startEditing(result, pageCache);
        if (selected) {
            logSelectNote(result.type);
        }
        return selected;
    }

    @Override
    public boolean isSelectable(PDFAnnotation annotation) {
        // True only for the annotation of the current edit, compared with equals.
        if (currentEdit != null && annotation != null) {
            return annotation.equals(currentEdit.getAnnotation());
        }
        return false;
    }

    @Override
    public boolean isEditMode() {
        // Drops the current edit and reports whether one existed; DismissRunnable relies on this.
        return dismissCurrentEdit();
    }
}
