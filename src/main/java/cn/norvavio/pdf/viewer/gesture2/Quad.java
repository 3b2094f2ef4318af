package cn.norvavio.pdf.viewer.gesture2;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * A four-cornered shape (a text box, a line of selected text, a handle), in view or page
 * coordinates: a top left, b top right, c bottom right, d bottom left, the same points as
 * topLeft, topRight, bottomRight and bottomLeft. Page quads come as eight values, a to d as x,y
 * pairs.
 */
public class Quad {
    public final PointF a = new PointF();
    public final PointF b = new PointF();
    public final PointF c = new PointF();
    public final PointF d = new PointF();
    public final PointF topLeft = a;
    public final PointF topRight = b;
    public final PointF bottomRight = c;
    public final PointF bottomLeft = d;

    private float pivotX = Float.NaN;
    private float pivotY = Float.NaN;
    private float slop;

    public Quad() {
    }

    public Quad(float[] points) {
        set(points);
    }

    public void set(Quad quad) {
        a.set(quad.a);
        b.set(quad.b);
        c.set(quad.c);
        d.set(quad.d);
        pivotX = quad.pivotX;
        pivotY = quad.pivotY;
        slop = quad.slop;
    }

    /**
     * Takes eight values, a to d as x,y pairs; fewer leave the quad as it was.
     */
    public void set(float[] points) {
        if (points == null || points.length < 8) {
            return;
        }
        a.set(points[0], points[1]);
        b.set(points[2], points[3]);
        c.set(points[4], points[5]);
        d.set(points[6], points[7]);
    }

    /**
     * The same as set(float[]).
     */
    public void setValues(float[] points) {
        set(points);
    }

    public void reset() {
        a.set(0, 0);
        b.set(0, 0);
        c.set(0, 0);
        d.set(0, 0);
        pivotX = Float.NaN;
        pivotY = Float.NaN;
        slop = 0;
    }

    /**
     * The same as reset; quads are not pooled.
     */
    public void recycle() {
        reset();
    }

    /**
     * True when the quad has no area.
     */
    public boolean isEmpty() {
        float area = (b.x - a.x) * (d.y - a.y) - (b.y - a.y) * (d.x - a.x);
        return Math.abs(area) < 1e-6f;
    }

    public RectF getBounds() {
        RectF bounds = new RectF(a.x, a.y, a.x, a.y);
        bounds.union(b.x, b.y);
        bounds.union(c.x, c.y);
        bounds.union(d.x, d.y);
        return bounds;
    }

    /**
     * The same as getBounds.
     */
    public RectF bounds() {
        return getBounds();
    }

    public float getLeft() {
        return getBounds().left;
    }

    public void translate(float dx, float dy) {
        a.offset(dx, dy);
        b.offset(dx, dy);
        c.offset(dx, dy);
        d.offset(dx, dy);
        if (!Float.isNaN(pivotX)) {
            pivotX += dx;
            pivotY += dy;
        }
    }

    /**
     * The same as translate.
     */
    public void offset(float dx, float dy) {
        translate(dx, dy);
    }

    /**
     * Scales the corners about (px, py).
     */
    public void postScale(float scale, float px, float py) {
        for (PointF p : new PointF[]{a, b, c, d}) {
            p.set(px + (p.x - px) * scale, py + (p.y - py) * scale);
        }
    }

    /**
     * The same as postScale: a quad holds only its corners.
     */
    public void preScale(float scale, float px, float py) {
        postScale(scale, px, py);
    }

    public void setPivot(float x, float y) {
        pivotX = x;
        pivotY = y;
    }

    /**
     * The point the quad turns about: the one set, else its centre.
     */
    public float getPivotX() {
        return Float.isNaN(pivotX) ? (a.x + b.x + c.x + d.x) / 4f : pivotX;
    }

    public float getPivotY() {
        return Float.isNaN(pivotY) ? (a.y + b.y + c.y + d.y) / 4f : pivotY;
    }

    /**
     * The distance within which a point counts as near the quad when no other is given.
     */
    public void setSlop(float slop) {
        this.slop = slop;
    }

    public float getSlop() {
        return slop;
    }

    /**
     * Keeps the top left corner and the direction of the sides, and makes the quad width by
     * height.
     */
    public void setSize(float width, float height) {
        float[] u = unit(a, b, 1, 0);
        float[] v = unit(a, d, -u[1], u[0]);
        b.set(a.x + u[0] * width, a.y + u[1] * width);
        d.set(a.x + v[0] * height, a.y + v[1] * height);
        c.set(b.x + v[0] * height, b.y + v[1] * height);
    }

    /**
     * The angle of the top side, in degrees from the x axis (clockwise on screen).
     */
    public float getRotation() {
        return (float) Math.toDegrees(Math.atan2(b.y - a.y, b.x - a.x));
    }

    /**
     * True unless the top side runs along the x axis.
     */
    public boolean isRotated() {
        return Math.abs(getRotation()) > 0.5f;
    }

    /**
     * True when the sides run along the axes (turned by a multiple of 90 degrees).
     */
    public boolean isAxisAligned() {
        float r = Math.abs(getRotation()) % 90f;
        return r < 0.5f || r > 89.5f;
    }

    /**
     * True when the text runs up or down: the top side is steeper than flat.
     */
    public boolean isVertical() {
        return Math.abs(b.y - a.y) > Math.abs(b.x - a.x);
    }

    /**
     * The y of the top side (a to b) at x.
     */
    public float topYAt(float x) {
        return yAt(a, b, x);
    }

    /**
     * The y of the bottom side (d to c) at x.
     */
    public float bottomYAt(float x) {
        return yAt(d, c, x);
    }

    /**
     * The same as topYAt.
     */
    public float topEdgeY(float x) {
        return topYAt(x);
    }

    /**
     * The same as bottomYAt.
     */
    public float bottomEdgeY(float x) {
        return bottomYAt(x);
    }

    /**
     * The x below which a handle strip hangs its knob: the middle of its bottom side.
     */
    public float getAnchorX() {
        return (c.x + d.x) / 2f;
    }

    public boolean contains(float x, float y) {
        return side(a, b, x, y) * side(c, d, x, y) >= 0 && side(b, c, x, y) * side(d, a, x, y) >= 0;
    }

    /**
     * Inside the quad or within slop of its sides.
     */
    public boolean isNear(float x, float y, float slop) {
        return contains(x, y) || distanceToSegment(a, b, x, y) <= slop || distanceToSegment(b, c, x, y) <= slop
                || distanceToSegment(c, d, x, y) <= slop || distanceToSegment(d, a, x, y) <= slop;
    }

    /**
     * Within slop of the left side (a to d).
     */
    public boolean hitLeftEdge(float x, float y, float slop) {
        return distanceToSegment(a, d, x, y) <= slop;
    }

    /**
     * Within slop of the right side (b to c).
     */
    public boolean hitRightEdge(float x, float y, float slop) {
        return distanceToSegment(b, c, x, y) <= slop;
    }

    /**
     * Within radius of the first handle, the top left corner.
     */
    public boolean isNearFirst(float x, float y, float radius) {
        return Math.hypot(x - a.x, y - a.y) <= radius;
    }

    /**
     * Within radius of the second handle, the bottom right corner.
     */
    public boolean isNearSecond(float x, float y, float radius) {
        return Math.hypot(x - c.x, y - c.y) <= radius;
    }

    /**
     * The point moved inside the quad, at least inset from each side (the middle where the quad is
     * narrower than twice inset).
     */
    public float[] adjustPoint(float x, float y, float inset) {
        float[] u = unit(a, b, 1, 0);
        float[] v = unit(a, d, -u[1], u[0]);
        float width = (float) Math.hypot(b.x - a.x, b.y - a.y);
        float height = (float) Math.hypot(d.x - a.x, d.y - a.y);
        float pu = (x - a.x) * u[0] + (y - a.y) * u[1];
        float pv = (x - a.x) * v[0] + (y - a.y) * v[1];
        pu = clamp(pu, inset, width - inset);
        pv = clamp(pv, inset, height - inset);
        return new float[]{a.x + u[0] * pu + v[0] * pv, a.y + u[1] * pu + v[1] * pv};
    }

    /**
     * The point on the quad's middle line (halfway between its top and bottom sides) nearest to
     * (x, y), where a character of the quad's line is found. scale is the view's zoom; the middle
     * line does not depend on it.
     */
    public float[] projectPoint(float x, float y, float scale) {
        float sx = (a.x + d.x) / 2f;
        float sy = (a.y + d.y) / 2f;
        float ex = (b.x + c.x) / 2f;
        float ey = (b.y + c.y) / 2f;
        float dx = ex - sx;
        float dy = ey - sy;
        float length = dx * dx + dy * dy;
        if (length == 0) {
            return new float[]{sx, sy};
        }
        float t = ((x - sx) * dx + (y - sy) * dy) / length;
        return new float[]{sx + t * dx, sy + t * dy};
    }

    /**
     * Adds the quad's outline to path.
     */
    public void appendTo(Path path) {
        path.moveTo(a.x, a.y);
        path.lineTo(b.x, b.y);
        path.lineTo(c.x, c.y);
        path.lineTo(d.x, d.y);
        path.close();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Quad)) {
            return false;
        }
        Quad q = (Quad) o;
        return a.equals(q.a.x, q.a.y) && b.equals(q.b.x, q.b.y) && c.equals(q.c.x, q.c.y) && d.equals(q.d.x, q.d.y);
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(a.x) * 31 + Float.floatToIntBits(c.y);
    }

    private static float clamp(float value, float min, float max) {
        if (min > max) {
            return (min + max) / 2f;
        }
        return Math.max(min, Math.min(max, value));
    }

    /**
     * The unit vector from p to q, or (fx, fy) when they coincide.
     */
    private static float[] unit(PointF p, PointF q, float fx, float fy) {
        float dx = q.x - p.x;
        float dy = q.y - p.y;
        float length = (float) Math.hypot(dx, dy);
        return length == 0 ? new float[]{fx, fy} : new float[]{dx / length, dy / length};
    }

    private static float yAt(PointF p, PointF q, float x) {
        if (q.x == p.x) {
            return p.y;
        }
        return p.y + (q.y - p.y) * (x - p.x) / (q.x - p.x);
    }

    private static float side(PointF p, PointF q, float x, float y) {
        return (q.x - p.x) * (y - p.y) - (q.y - p.y) * (x - p.x);
    }

    private static float distanceToSegment(PointF p, PointF q, float x, float y) {
        float dx = q.x - p.x;
        float dy = q.y - p.y;
        float length = dx * dx + dy * dy;
        float t = length == 0 ? 0 : Math.max(0, Math.min(1, ((x - p.x) * dx + (y - p.y) * dy) / length));
        return (float) Math.hypot(x - (p.x + t * dx), y - (p.y + t * dy));
    }
}
