package cn.norvavio.pdf.viewer.reader.controller.drawwindow;

import android.graphics.RectF;

/**
 * Told when the area the pages are drawn into changes. newRect is the current draw rect.
 */
public interface DrawWindowListener {
    void onWindowChanged(int width, RectF oldRect, RectF newRect);
}
