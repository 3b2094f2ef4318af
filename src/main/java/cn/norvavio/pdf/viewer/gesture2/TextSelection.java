/*
 * Declares a text selection that can be begun, updated, ended, drawn, moved, hit-tested and read
 * back as text, indices, bounds or control points. A SelectionListener set on it receives the
 * changed control points and the selection's rectangle.
 */
package cn.norvavio.pdf.viewer.gesture2;

import android.graphics.Canvas;
import android.graphics.RectF;

import java.util.List;

public interface TextSelection {

    void begin();

    void update();

    void end();

    boolean hasSelection();

    void draw(Canvas canvas);

    void clear();

    void moveBy(float dx, float dy);

    boolean containsPoint(float x, float y);

    void finish();

    RectF getBounds();

    void setSelectionListener(SelectionListener listener);

    List<ControlPoint> getPoints();

    String getText();

    int[] getIndices();

    boolean isEmpty();

    boolean intersects(float left, float top, float right, float bottom);

    boolean hitTest(float x, float y);

    boolean isDirty();

    interface SelectionListener {
        void onSelectionChanged(List<ControlPoint> points);

        void onSelectionRect(float left, float top, float right, float bottom);

    }
}
