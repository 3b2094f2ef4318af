/*
 * Declares a controller for an editable, paged text view. It draws, takes touch and gesture
 * events, scales and moves, and edits and selects text with undo, redo and save. It also tracks an
 * index and a transform, and reports through four nested listener interfaces.
 */
package cn.norvavio.pdf.viewer.gesture2;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.List;

public interface ViewController {

    String getText();

    void setIndex(int index);

    void setSize(int w, int h);

    void draw(Canvas canvas);

    void setText(String text);

    void setOnIndexChangeListener(OnIndexChangeListener listener);

    void setEditable(boolean editable);

    boolean scaleBy(float scale);

    boolean insertText(int start, int count, String text);

    boolean onTouchEvent(MotionEvent event);

    void commit();

    void moveBy(float distanceX, float distanceY);

    void setMode(int mode);

    void setSelectable(boolean selectable);

    boolean onInterceptTouch(MotionEvent event);

    boolean selectText(String text);

    PointF getCenter();

    void setSelectedIndex(int index);

    boolean containsPoint(float x, float y);

    String getSelectedText();

    boolean hitTest(float x, float y);

    boolean hitTestControlPoint(float x, float y);

    int getCount();

    boolean isEditing();

    String getName();

    int getState();

    void undo();

    boolean isEmpty();

    void redo();

    void save();

    boolean canUndo();

    boolean canRedo();

    int getPageCount();

    /**
     * onDoubleTap through onScroll take the same events as GestureListener's gesture methods, but
     * onLongPress here returns a boolean where GestureListener's returns nothing.
     */
    boolean onDoubleTap(MotionEvent event);

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    boolean onLongPress(MotionEvent event);

    boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    boolean isSelected();

    float getScale();

    int getCurrentIndex();

    String getLabel();

    boolean hasSelection();

    List<ControlPoint> getControlPoints();

    /**
     * Both transform getters return a PageTransform, whose translate moves its view and page quads
     * together and whose scale calls copy the view quad into the page quad.
     */
    PageTransform getTransform();

    PageTransform getCurrentTransform();

    Quad getQuad();

    void setOnTouchListener(OnTouchListener listener);

    void resetTransform();

    void clearHistory();

    void clearTransaction();

    void dispose();

    /**
     * onItemTouch has the same parameters as GestureCallback.onItemTouch, and onDragTouch those of
     * onDragMatrix, so those callback events can be forwarded unchanged.
     */
    interface OnTouchListener {
        void onItemTouch(Quad matrix, int action, MotionEvent ev);

        void onDragTouch(Quad matrix, MotionEvent event);

        void onTouchStart();

        void onTouchEnd();
    }

    void onEditBegin();

    void onEditEnd();

    void clearControlPoints();

    boolean hasChanges();

    void setOnRefreshListener(OnRefreshListener refreshListener);

    void refresh();

    void scrollToPage(int index);

    void setOnMatrixListener(OnMatrixListener listener);

    void setPageMode(int pageMode);

    boolean isPageVisible(int pageIndex);

    interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Receives a Quad, as GestureCallback.onMatrixUpdate and onMatrixReset do.
     */
    interface OnMatrixListener {
        void onMatrixChanged(Quad matrix);
    }

    interface OnIndexChangeListener {
        void onIndexChanged(int index);
    }
}
