package cn.norvavio.pdf.viewer.reader;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Draws the render view's content and what lies over it.
 */
public interface Renderer {
    void draw(Canvas canvas, Rect dirtyRect);
}
