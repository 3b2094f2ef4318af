package cn.norvavio.pdf.viewer.reader.render.highlight;

import android.graphics.Canvas;
import android.graphics.Rect;

import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.layer.RenderLayer;
import cn.norvavio.pdf.viewer.reader.mode.ReaderMode;
import cn.norvavio.pdf.viewer.reader.render.AbstractRenderer;

/**
 * The renderer of the render view: the view draws the pages itself (drawContent has nothing to
 * add), the renderer the layers over them. Keeps the stroke width markup and ink tools draw with.
 */
public class HighlightRender extends AbstractRenderer {
    private int strokeWidth;

    /**
     * Starts with the selection layer and the text editor layer.
     */
    public HighlightRender(PDFRenderView renderView, int renderMode) {
        super(renderView, renderMode);
        initSelection(RenderLayer.LayerType.decor_view);
        addDecorView(ReaderMode.TEXT_EDITOR);
    }

    @Override
    public void drawContent(Canvas canvas, Rect dirtyRect) {
    }

    /**
     * Called before the stroke style changes; what was drawn with the old style is drawn again.
     */
    public void prepareStyleChange() {
        invalidateAll();
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /**
     * The same as invalidateAll.
     */
    public void clearPages() {
        invalidateAll();
    }

    /**
     * Every page is drawn again.
     */
    public void invalidateAll() {
        if (renderView != null) {
            renderView.setPageRefresh(true);
        }
    }
}
