package cn.norvavio.pdf.viewer.reader.controller.select;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import cn.norvavio.moffice.pdf.core.select.TextPosition;
import cn.norvavio.pdf.viewer.manager.ViewerManager;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.decor.selection.TextSelection;
import cn.norvavio.pdf.viewer.reader.touch.handler.TouchHandler;

/**
 * Selects text with a finger: the character under the down point starts the selection, moving
 * stretches it to the character under the finger (on the same page), lifting finishes it. The
 * selection is the render view's TextSelection (selectionOverlay).
 */
public class TextSelectHandler extends TouchHandler {
    protected final PDFRenderView view;
    protected final TextSelection selectionOverlay;
    private TextPosition anchor;
    private boolean visible = true;

    public TextSelectHandler(int type, PDFRenderView view) {
        super(type);
        this.view = view;
        this.selectionOverlay = view.getSelection();
    }

    @Override
    public boolean isEnabled() {
        return selectionOverlay != null && ViewerManager.getInstance().isDocumentLoaded();
    }

    /**
     * Locked handlers take no touches.
     */
    public boolean isLocked() {
        return !isEnabled();
    }

    /**
     * The finger was lifted over a selection.
     */
    protected void onSelectionFinished() {
    }

    /**
     * The selection was cleared.
     */
    protected void onCleared() {
    }

    public void clear() {
        anchor = null;
        if (selectionOverlay != null) {
            selectionOverlay.clearSelection();
        }
        onCleared();
    }

    /**
     * The same as onTouchEvent.
     */
    public boolean onTouch(MotionEvent event) {
        return onTouchEvent(event);
    }

    /**
     * The same as onTouchEvent.
     */
    public boolean dispatchTouch(MotionEvent event) {
        return onTouchEvent(event);
    }

    /**
     * Whether the view point lies on the selected text.
     */
    public boolean hitTest(int x, int y) {
        if (selectionOverlay == null || !selectionOverlay.hasSelection()) {
            return false;
        }
        RectF bounds = selectionOverlay.getSelectionRect();
        return bounds.contains(x, y);
    }

    @Override
    public boolean onTouchDown(MotionEvent event) {
        return isEnabled() && selectionOverlay.findPosition(event.getX(), event.getY()) != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                anchor = selectionOverlay.findPosition(event.getX(), event.getY());
                if (anchor == null) {
                    return false;
                }
                selectionOverlay.selectRange(anchor, anchor);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (anchor == null) {
                    return false;
                }
                TextPosition current = selectionOverlay.findPosition(event.getX(), event.getY());
                if (current != null && current.getPage() == anchor.getPage()) {
                    boolean forward = current.getCharIndex() >= anchor.getCharIndex();
                    selectionOverlay.selectRange(forward ? anchor : current, forward ? current : anchor);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (anchor == null) {
                    return false;
                }
                anchor = null;
                if (selectionOverlay.hasSelection()) {
                    onSelectionFinished();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                anchor = null;
                return true;
            default:
                return anchor != null;
        }
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    /**
     * The selection draws itself as a layer of the renderer.
     */
    @Override
    public void draw(Canvas canvas, Rect rect) {
    }

    @Override
    public void reset() {
        anchor = null;
    }
}
