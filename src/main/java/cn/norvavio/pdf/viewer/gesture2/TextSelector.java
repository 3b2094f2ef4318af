package cn.norvavio.pdf.viewer.gesture2;

import android.graphics.Canvas;
import android.graphics.RectF;

import java.util.List;

/**
 * Text selection inside a text box being edited: long press and tap select, the handles at its
 * ends are dragged (onTouchDown, onScroll), and it draws itself.
 */
public interface TextSelector {

    /**
     * Told when the selected quads change and while a handle is dragged.
     */
    interface SelectionListener {
        void onSelectionChanged(List<ControlPoint> quads);

        /**
         * A handle moved to (x, y) in the view; the finger is at (touchX, touchY).
         */
        void onHandleMoved(float x, float y, float touchX, float touchY);
    }

    void onLongPress(float x, float y);

    boolean onSingleTap(float x, float y);

    void clear();

    List<ControlPoint> getQuads();

    /**
     * The first and last selected character.
     */
    int[] getSelectionRange();

    boolean isSelecting();

    String getSelectedText();

    void selectAll();

    boolean isEmpty();

    void cancelSelection();

    void deleteSelection();

    boolean isDraggingHandle();

    void refresh();

    /**
     * @return true when a handle was touched
     */
    boolean onTouchDown(float x, float y);

    boolean onScroll(float s1x, float s1y, float s2x, float s2y);

    void draw(Canvas canvas);

    RectF getBounds();

    void setListener(SelectionListener listener);
}
