package cn.norvavio.pdf.viewer.reader.decor;

import android.graphics.Canvas;
import android.graphics.Rect;

import cn.norvavio.pdf.viewer.reader.layer.RenderLayer;

/**
 * A layer drawn on each page, in the page's draw rect.
 */
public interface DecorPage extends RenderLayer {
    void drawPage(Object page, Canvas canvas, Rect pageDrawRect);
}
