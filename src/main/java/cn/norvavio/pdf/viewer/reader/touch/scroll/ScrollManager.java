package cn.norvavio.pdf.viewer.reader.touch.scroll;

import pdfs.apps.common.lifecycle.Disposable;

/**
 * Scrolls and zooms the render view's content. Scales are view pixels per PDF point.
 */
public interface ScrollManager extends Disposable {
    float getScale();

    boolean stopScroll(boolean immediately);

    boolean onFling(float x, float y, boolean isAuto);

    boolean onScroll(float x, float y, int mode);

    boolean animateTransform(ScaleTransform scaleTransform, int scaleStep);

    boolean applyTransform(ScaleTransform scaleTransform);

    void update();

    void refresh();

    void reset();

    boolean isAtStart();

    boolean isAtEnd();

    boolean isScrolling();

    boolean onScale(float x, float y, float scale);

    void scrollBy(float x, float y);

    boolean canScroll(float x, float y);

    /**
     * The same as getScale.
     */
    default float getZoom() {
        return getScale();
    }

    /**
     * Moves the content one screen down (next) or up; false when it could not move.
     */
    default boolean scrollPage(boolean next) {
        return false;
    }

    default boolean isFlinging() {
        return isScrolling();
    }

    /**
     * Applies the transform over duration milliseconds.
     */
    default boolean applyTransform(ScaleTransform scaleTransform, int duration) {
        return animateTransform(scaleTransform, duration);
    }
}
