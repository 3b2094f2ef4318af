package cn.norvavio.pdf.viewer.reader.pdfs.apps;

import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.LinkedList;

/**
 * State shared by the zoom and pan logic: the page tiles, the viewport, the zoom (the scale in
 * matrixValues) and its limits. A tile's view rect is its size scaled by the zoom and moved to its
 * offset.
 */
public abstract class PageTransformBase {

    protected final LinkedList<PageTile> tiles = new LinkedList<>();
    protected final RectF viewport = new RectF();
    /** Widest and tallest page at zoom 1; the zoom limits are derived from them. */
    protected float contentWidth;
    protected float contentHeight;
    protected float baseScale = 1.0f;
    protected float minScale = 1.0f;
    protected float maxScale = 5.0f;
    protected final Matrix matrix = new Matrix();
    protected final float[] matrixValues = new float[9];
    /** Follows every zoom about its pivot; view pixels of the content at zoom 1. */
    protected final Matrix baseTransform = new Matrix();
    /** Page number of the last tile. */
    protected int lastTileIndex;

    private final RectF contentBounds = new RectF();

    protected PageTransformBase() {
        matrix.reset();
        matrix.getValues(matrixValues);
    }

    /**
     * The tile of the page being read.
     */
    protected abstract PageTile getPageTile();

    /**
     * Called after every zoom or pan, once the tiles have their new rects.
     */
    protected abstract void refreshTiles();

    protected boolean isTileVisible(RectF bounds) {
        return RectF.intersects(bounds, viewport);
    }

    /**
     * The rect around all tiles, in view pixels; empty when there are none.
     */
    public RectF getContentBounds() {
        if (tiles.isEmpty()) {
            contentBounds.setEmpty();
            return contentBounds;
        }
        contentBounds.set(tiles.getFirst().bounds);
        for (PageTile tile : tiles) {
            contentBounds.union(tile.bounds);
        }
        return contentBounds;
    }

    protected void scaleBaseTransform(float sx, float sy, float pivotX, float pivotY) {
        baseTransform.postScale(sx, sy, pivotX, pivotY);
    }

    /**
     * Called after the content moved by (dx, dy) view pixels; refreshTiles has already run.
     */
    protected void notifyPanned(float dx, float dy) {
    }

    public RectF getViewport() {
        return viewport;
    }

    /**
     * The current zoom: view pixels per PDF point.
     */
    public float getScale() {
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * The zoom that fits the widest page to the viewport width.
     */
    public float getBaseScale() {
        return baseScale;
    }

    public float getMinScale() {
        return minScale;
    }

    public float getMaxScale() {
        return maxScale;
    }
}
