package cn.norvavio.pdf.viewer.reader.layer;

import android.graphics.Canvas;
import android.graphics.Rect;

import cn.norvavio.pdf.viewer.reader.render.AbstractRenderer;

/**
 * Something a renderer draws over the pages, kept under a ReaderMode key. Also imported as
 * reader.decor.RenderLayer; this package is the one most callers use.
 */
public interface RenderLayer {

    /**
     * Layers drawn once over the whole view, or once per page.
     */
    enum LayerType {
        decor_view,
        decor_page
    }

    /**
     * Draws the layer over the pages; a layer that only holds state draws nothing.
     */
    default void draw(Canvas canvas, Rect dirty) {
    }

    /**
     * The renderer took this layer in.
     */
    default void attach(AbstractRenderer renderer) {
    }

    /**
     * The renderer let this layer go.
     */
    default void detach(AbstractRenderer renderer) {
    }

    /**
     * Told before the renderer draws a frame.
     */
    default void onRenderStart(AbstractRenderer renderer) {
    }

    /**
     * Told after the renderer drew a frame.
     */
    default void onRenderFinish(AbstractRenderer renderer) {
    }
}
