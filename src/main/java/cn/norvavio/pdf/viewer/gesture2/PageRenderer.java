/*
 * Declares a page renderer's set-up, resizing, drawing, index access and teardown calls.
 */
package cn.norvavio.pdf.viewer.gesture2;

import android.graphics.Canvas;

public interface PageRenderer {
    void init();

    void onSizeChanged(int w, int h);

    void draw(Canvas canvas);

    int getIndex();

    void setIndex(int index);

    void release();

    void dispose();
}
