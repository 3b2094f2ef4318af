/*
 * Float geometry helpers: tolerant rectangle comparison, scaling a rectangle about a focus point
 * and fitting it into bounds, clipping out a rectangle, and point distances. fitRectInView scales
 * and aligns into shared static scratch objects, then hands the result to centerOffset to derive a
 * point; because of that shared state it must be called from one thread at a time.
 */
package cn.norvavio.pdf.viewer.util;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;

import cn.norvavio.pdf.share.util.DensityUtil;

public class RectMath
{
    private static final Matrix scratchMatrix = new Matrix();

    private static final RectF scratchRect = new RectF();

    /**
     * Tolerance 0.001, inclusive.
     */
    public static boolean isNearlyEqual(float a, float b)
    {
        return Math.abs(a - b) <= 0.001f;
    }

    /**
     * Null on either side, both included, gives false.
     */
    public static boolean isRectEqual(RectF a, RectF b)
    {
        return a != null && b != null && isNearlyEqual(a.left, b.left) && isNearlyEqual(a.top, b.top)
                && isNearlyEqual(a.right, b.right)
                && isNearlyEqual(a.bottom, b.bottom);
    }

    /**
     * A null source returns null; a null target is allocated, otherwise it is filled in place and
     * returned.
     */
    public static RectF copyRect(Rect from, RectF to)
    {
        if (from == null)
        {
            return null;
        }

        if (to == null)
        {
            to = new RectF();
        }
        to.set(from.left, from.top, from.right, from.bottom);

        return to;
    }


    /**
     * Per axis, moves the center of inBounds by its half size times the center difference over
     * half the size gap, with the sign taken from the difference and the gap; an equal size gives
     * zero offset and avoids dividing by zero. Example: outOfBounds (0,0,100,100), inBounds
     * (-100,0,100,100): half gap -50, deltaX 50, x = 0 + 100 = 100, y stays 50.
     */
    public static float[] centerOffset(RectF outOfBounds, RectF inBounds)
    {

        float outOfBoundsCenterX = outOfBounds.centerX();
        float outOfBoundsCenterY = outOfBounds.centerY();

        float inBoundsCenterX = inBounds.centerX();
        float inBoundsCenterY = inBounds.centerY();
        float outOfBoundsHalfW = (outOfBounds.width() - inBounds.width()) * 0.5f;
        float outOfBoundsHalfH = (outOfBounds.height() - inBounds.height()) * 0.5f;

        float deltaX = outOfBoundsCenterX - inBoundsCenterX;
        float deltaY = outOfBoundsCenterY - inBoundsCenterY;

        boolean xNegative = deltaX < 0;
        boolean yNegative = deltaY < 0;

        float inBoundsHalfW = inBounds.width() * 0.5f;
        float inBoundsHalfH = inBounds.height() * 0.5f;

        float deltaX2 = outOfBoundsHalfW == 0 ? 0
                : (xNegative ? 1 : -1) * (inBoundsHalfW * Math.abs(deltaX) / outOfBoundsHalfW);
        float deltaY2 = outOfBoundsHalfH == 0 ? 0
                : (yNegative ? 1 : -1) * (inBoundsHalfH * Math.abs(deltaY) / outOfBoundsHalfH);

        return new float[] {
                inBoundsCenterX + deltaX2,
                inBoundsCenterY + deltaY2
        };
    }

    /**
     * Per axis, a scaled rect smaller than bounds is centered; otherwise a gap at the top or left
     * is closed, else one at the bottom or right. Example: bounds and rect (0,0,100,100), scale
     * 0.5 at (0,0) gives (0,0,50,50), centered to (25,25,75,75); scale 2 at (50,50) gives
     * (-50,-50,150,150), left as is, result (50,50). Null arguments give null.
     */
    public static float[] fitRectInView(RectF boundingRectF, RectF bounds, float scale,
                                        float focusPixelX, float focusPixelY)
    {
        if (boundingRectF == null || bounds == null)
        {
            return null;
        }
        scratchMatrix.reset();
        scratchRect.set(boundingRectF);
        scratchMatrix.postScale(scale, scale, focusPixelX, focusPixelY);
        scratchMatrix.mapRect(scratchRect);

        // Now check we are in the available bounds.
        // If this has scaled below 1 or otherwise not taking up the whole width/height,
        // centralize our scratchRect with respect to the bounds
        if (scratchRect.height() < bounds.height())
        {
            scratchRect.offset(0, bounds.centerY() - scratchRect.centerY());
        } else if (scratchRect.top > bounds.top)
        {
            scratchRect.offset(0, bounds.top - scratchRect.top);
        } else if (scratchRect.bottom < bounds.bottom)
        {
            scratchRect.offset(0, bounds.bottom - scratchRect.bottom);
        }

        if (scratchRect.width() < bounds.width())
        {
            scratchRect.offset(bounds.centerX() - scratchRect.centerX(), 0);
        } else if (scratchRect.left > bounds.left)
        {
            scratchRect.offset(bounds.left - scratchRect.left, 0);
        } else if (scratchRect.right < bounds.right)
        {
            scratchRect.offset(bounds.right - scratchRect.right, 0);
        }
        return centerOffset(boundingRectF, scratchRect);
    }

    /**
     * False only below API 18 on a hardware-accelerated canvas.
     */
    public static boolean supportsClip(Canvas canvas)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 && DensityUtil.isHardwareAccelerated(canvas))
        {
            return false;
        }
        return true;
    }

    public static void clipOutside(Canvas canvas, RectF rectF)
    {
        clipOutsetRect(canvas, rectF, 0, 0);
    }

    /**
     * Positive outsets shrink the rect before it is clipped out; the inverse inset restores the
     * caller's rect, so it changes only during the call.
     */
    public static void clipOutsetRect(Canvas canvas, RectF rectF, int outsetX, int outsetY)
    {
        rectF.inset(outsetX, outsetY);
        canvas.clipRect(rectF, Region.Op.DIFFERENCE);
        rectF.inset(-outsetX, -outsetY);
    }

    /**
     * The same as pointDistance.
     */
    public static double distance(double ax, double ay, double bx, double by)
    {
        return pointDistance(ax, ay, bx, by);
    }

    public static double pointDistance(double ax, double ay, double bx, double by)
    {
        double dx = ax - bx;
        double dy = ay - by;
        return Math.sqrt((dx * dx) + (dy * dy));
    }

    /**
     * Applies the law of cosines to the side lengths: a right or obtuse angle at P returns bp, one
     * at A returns ab; otherwise Heron's area over ap gives the distance from B to line AP.
     * Example: A (0,0), P (4,0), B (2,2) gives area 4, result 2. Near-zero ab or bp returns 0,
     * near-zero ap returns bp.
     */
    public static double pointToTriangleDistance(double px, double py, double ax, double ay,
                                                 double bx, double by)
    {
        final double epsilon = 0.000001;
        final double ap = pointDistance(px, py, ax, ay);
        final double bp = pointDistance(px, py, bx, by);
        final double ab = pointDistance(ax, ay, bx, by);
        if (ab <= epsilon || bp <= epsilon)
        {
            return 0;
        }
        if (ap <= epsilon)
        {
            return bp;
        }

        final double ab2 = ab * ab;
        final double ap2 = ap * ap;
        final double bp2 = bp * bp;
        if (ab2 >= ap2 + bp2)
        {
            return bp;
        } else if (bp2 >= ap2 + ab2)
        {
            return ab;
        } else
        {
            double p = (ap + bp + ab) / 2.0d;
            double s2 = p * (p - ap) * (p - bp) * (p - ab);
            double s = Math.sqrt(s2);
            return 2 * s / ap;
        }
    }
}
