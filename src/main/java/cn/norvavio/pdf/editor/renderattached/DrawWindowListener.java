package cn.norvavio.pdf.editor.renderattached;

import android.graphics.RectF;

/**
 * Told when the rect the pages are drawn into changes, for the render-attached views. A listener
 * of the reader's DrawWindowController: its change (the new draw rect) is handed on as drawRect;
 * the controller reports no page number or visible rect, so pageNo is -1 and visibleRect is the
 * draw rect too.
 */
public interface DrawWindowListener extends cn.norvavio.pdf.viewer.reader.controller.drawwindow.DrawWindowListener {
    void onDrawWindowChanged(int pageNo, RectF drawRect, RectF visibleRect);

    @Override
    default void onWindowChanged(int width, RectF oldRect, RectF newRect) {
        onDrawWindowChanged(-1, newRect, newRect);
    }
}
