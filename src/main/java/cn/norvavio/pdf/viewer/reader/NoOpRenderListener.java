/*
 * ScrollManager whose every method does nothing: each boolean query or action reports false,
 * getScale reports zero, and the void methods return at once. RenderFactory hands out one shared
 * instance of it for any render mode it has no scroll manager for, so callers can use the result
 * without a null check.
 */
package cn.norvavio.pdf.viewer.reader;

import cn.norvavio.pdf.viewer.reader.touch.scroll.ScaleTransform;
import cn.norvavio.pdf.viewer.reader.touch.scroll.ScrollManager;

final class NoOpRenderListener implements ScrollManager {
    NoOpRenderListener() {
    }

    @Override
    public float getScale() {
        // Zero, not the identity scale of one.
        return 0.0f;
    }

    @Override
    public boolean stopScroll(boolean immediately) {
        return false;
    }

    /**
     * Reports the fling as not handled, so no fling animation starts.
     */
    @Override
    public boolean onFling(float x, float y, boolean isAuto) {
        return false;
    }

    @Override
    public boolean onScroll(float x, float y, int mode) {
        return false;
    }

    @Override
    public boolean animateTransform(final ScaleTransform scaleTransform, final int scaleStep) {
        return false;
    }

    @Override
    public boolean applyTransform(ScaleTransform scaleTransform) {
        return false;
    }

    @Override
    public void update() {
    }

    @Override
    public void dispose() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void reset() {
    }

    @Override
    public boolean isAtStart() {
        return false;
    }

    @Override
    public boolean isAtEnd() {
        return false;
    }

    @Override
    public boolean isScrolling() {
        return false;
    }

    @Override
    public boolean onScale(float x, float y, float scale) {
        return false;
    }

    @Override
    public void scrollBy(float x, float y) {

    }

    /**
     * Reports that no scroll is possible in any direction.
     */
    @Override
    public boolean canScroll(float x, float y) {
        return false;
    }
}
