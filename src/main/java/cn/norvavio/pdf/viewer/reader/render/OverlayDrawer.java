/*
 * Callback the renderer invokes after its layers, to draw on top of them.
 */
package cn.norvavio.pdf.viewer.reader.render;

import android.graphics.Canvas;

public interface OverlayDrawer {
    void drawOverlay(Canvas canvas);
}
