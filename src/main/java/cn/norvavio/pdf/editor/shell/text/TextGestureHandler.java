package cn.norvavio.pdf.editor.shell.text;

import android.view.MotionEvent;

import cn.norvavio.pdf.editor.shell.text.menu.ContextMenuAction;
import cn.norvavio.pdf.editor.shell.text.menu.MenuActionFactory;
import cn.norvavio.pdf.editor.shell.text.selection.SelectionGestureListener;
import cn.norvavio.pdf.editor.shell.text.selection.TextEditController;
import cn.norvavio.pdf.share.util.SoftKeyboardUtil;
import cn.norvavio.pdf.viewer.gesture.GestureAdapter;
import cn.norvavio.pdf.viewer.gesture2.PdfViewHelper;
import cn.norvavio.pdf.viewer.gesture2.TouchPoint;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.pdfs.apps.PageTile;

/**
 * The render view's gestures while text is edited (set by TextEditorManager.begin): a tap on a
 * text line opens it in the overlay (state 1, the box menu), a tap inside the open line puts the
 * caret there with the keyboard (state 2, the select menu; with a selection the copy/cut menu), a
 * tap elsewhere closes it; drags and long presses go to the open line's SelectionGestureListener,
 * which reports them to the line (its GestureCallback) and ends them when the finger lifts.
 */
final class TextGestureHandler extends GestureAdapter {
    private final PDFRenderView view;
    private final TextEditorOverlay overlay;
    private SelectionGestureListener selection;
    private TextEditController selectionHost;
    private ContextMenuAction menu;
    /** This touch's moves went to the open line. */
    private boolean dragged;

    TextGestureHandler(PDFRenderView view, TextEditorOverlay overlay) {
        this.view = view;
        this.overlay = overlay;
    }

    /** The open line's gesture listener, or null. */
    private SelectionGestureListener selection() {
        TextEditController session = overlay.getSession();
        if (session != selectionHost) {
            selectionHost = session;
            selection = session == null ? null : new SelectionGestureListener(session);
            if (selection != null) {
                selection.setCallback(session);
            }
        }
        return selection;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        dragged = false;
        SelectionGestureListener listener = selection();
        return listener != null && listener.onDownEvent(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        SelectionGestureListener listener = selection();
        dragged = listener != null && listener.onScroll(e1, e2, distanceX, distanceY);
        return dragged;
    }

    /** The finger lifted (the raw up event, before the detector's fling): a drag of the line ends. */
    @Override
    public boolean onUp(MotionEvent e) {
        SelectionGestureListener listener = selection();
        return listener != null && listener.onDownEvent(e);
    }

    /** A drag of the line, ended by onUp, takes its fling too: the page stays. */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        SelectionGestureListener listener = selection();
        return dragged || listener != null && listener.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onLongPress(MotionEvent e) {
        SelectionGestureListener listener = selection();
        if (listener != null) {
            listener.onLongPress(e);
        }
        return listener != null;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        TouchPoint point = PdfViewHelper.hitTest(view, e.getX(), e.getY());
        TextEditController session = overlay.getSession();
        if (!(point.item instanceof PageTile)) {
            overlay.releaseSession();
        } else if (session != null && session.getPageNum() == ((PageTile) point.item).pageNumber
                && session.contains(e.getX(), e.getY())) {
            if (!session.hasSelection()) {
                session.setState(2);
                session.setEditing(true);
                session.setCursorPosition(point.mappedX, point.mappedY);
            }
        } else {
            overlay.releaseSession();
            session = TextEditController.open(((PageTile) point.item).pageNumber, point.mappedX, point.mappedY);
            if (session != null) {
                session.setInvalidator(view::refresh);
            }
            overlay.setSession(session);
        }
        session = overlay.getSession();
        if (session != null && session.getState() == 2) {
            SoftKeyboardUtil.showSoftInput(view);
        }
        dismissMenu();
        menu = session == null ? null : MenuActionFactory.create(session.hasSelection() ? 3 : session.getState(), view);
        if (menu != null) {
            menu.setLastPoint(e.getX(), e.getY());
            menu.applyIndex(0);
        }
        view.refresh();
        return true;
    }

    /** The open line's menu goes (a new tap, or text editing ends). */
    void dismissMenu() {
        if (menu != null) {
            menu.dismissPresenter();
        }
    }

    /** The tap was taken by onSingleTapUp: the viewer's own tap (bars, links) stays off. */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return true;
    }
}
