package cn.norvavio.pdf.viewer.gesture2;

import cn.norvavio.pdf.share.ScreenInfo;

/**
 * Pairs a page quad with a view quad. Scaling the view copies it into the page; setValues rebuilds
 * the view from the page.
 */
public class PageTransform {

    /**
     * 10 density-independent pixels, in screen pixels.
     */
    private float touchSlop = 10f * ScreenInfo.getDensity();

    private Quad pageMatrix = new Quad();
    private Quad viewMatrix = new Quad();

    /**
     * The view starts from the page state, then takes touchSlop as pivot and slop.
     */
    private void resetViewMatrix() {
        viewMatrix.set(pageMatrix);
        viewMatrix.setPivot(touchSlop, touchSlop);
        viewMatrix.setSlop(touchSlop);
    }

    /**
     * After every scale the page takes the view state, then its size is set to touchSlop.
     */
    private void syncPageMatrix() {
        pageMatrix.set(viewMatrix);
        pageMatrix.setSize(touchSlop, touchSlop);
    }

    public void copyFrom(PageTransform transform) {
        pageMatrix.set(transform.getPageMatrix());
        viewMatrix.set(transform.getViewMatrix());
    }


    public Quad getViewMatrix() {
        return viewMatrix;
    }

    /**
     * True only when both quads are non-null and non-empty.
     */
    public boolean getCenter() {
        if (pageMatrix == null || pageMatrix.isEmpty()) return false;
        if (viewMatrix == null || viewMatrix.isEmpty()) return false;

        return true;
    }

    public void reset() {
        viewMatrix.reset();
        pageMatrix.reset();
    }

    public void postScale(float scaleBy, float px, float py) {
        viewMatrix.postScale(scaleBy, px, py);
        syncPageMatrix();
    }

    public void setValues(float[] values) {
        pageMatrix.setValues(values);
        resetViewMatrix();
    }

    /**
     * Both quads move together, with no sync between them.
     */
    public void translate(float dx, float dy) {
        viewMatrix.translate(dx, dy);
        pageMatrix.translate(dx, dy);
    }

    /**
     * False while either quad is empty; otherwise a hit within touchSlop of the view quad.
     */
    public boolean containsPoint(float x, float y) {

        if (!getCenter()) return false;

        return viewMatrix.isNear(x, y, touchSlop);
    }

    public Quad getPageMatrix() {
        return pageMatrix;
    }

    public void preScale(float scaleBy, float px, float py) {
        viewMatrix.preScale(scaleBy, px, py);
        syncPageMatrix();
    }

    /**
     * The view quad; the same as getViewMatrix.
     */
    public Quad getQuad() {
        return viewMatrix;
    }

    /**
     * A copy of the view quad, whose sides the handles sit on.
     */
    public Quad getBorderQuad() {
        Quad border = new Quad();
        border.set(viewMatrix);
        return border;
    }

    /**
     * The same as containsPoint.
     */
    public boolean contains(float x, float y) {
        return containsPoint(x, y);
    }

    /**
     * True while a state is held (both quads set), as during a handle drag.
     */
    public boolean isFixed() {
        return getCenter();
    }

    /**
     * The same as translate.
     */
    public void offset(float dx, float dy) {
        translate(dx, dy);
    }

    /**
     * Moves the view quad's left side to x, keeping it at least minWidth left of the right side.
     */
    public void moveStart(float x, float y, float minWidth) {
        float right = Math.min(viewMatrix.b.x, viewMatrix.c.x);
        float newX = Math.min(x, right - minWidth);
        float dx = newX - Math.min(viewMatrix.a.x, viewMatrix.d.x);
        viewMatrix.a.x += dx;
        viewMatrix.d.x += dx;
    }

    /**
     * Moves the view quad's right side to x, keeping it at least minWidth right of the left side.
     */
    public void moveEnd(float x, float y, float minWidth) {
        float left = Math.max(viewMatrix.a.x, viewMatrix.d.x);
        float newX = Math.max(x, left + minWidth);
        float dx = newX - Math.max(viewMatrix.b.x, viewMatrix.c.x);
        viewMatrix.b.x += dx;
        viewMatrix.c.x += dx;
    }
}
