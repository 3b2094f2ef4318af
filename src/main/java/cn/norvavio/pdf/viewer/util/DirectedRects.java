/*
 * Describes how a visible rectangle moved between two frames when it only slid: which way, the
 * overlap of old and new, and the strip that newly needs rendering. computeDirection fills a
 * holder taken from the pool through obtain; recycle hands it back, and RectHolderPool clears it
 * through reset.
 */
package cn.norvavio.pdf.viewer.util;

import android.graphics.RectF;

import pdfs.apps.pdfs.apps.base.util.ObjectPool;

public class DirectedRects {
    private static final ObjectPool<DirectedRects> pool = new ObjectPool<>(new RectHolderPool());
    // 旧矩形
    public RectF srcRect = new RectF();
    // 当前矩形
    public RectF dstRect = new RectF();
    // 新旧矩形的重叠区域
    public RectF unionRect = new RectF();
    // 需要渲染的区域
    public RectF renderRect = new RectF();
    // 上
    public boolean directionUp = false;
    // 下
    public boolean directionDown = false;
    // 左
    public boolean directionLeft = false;
    // 右
    public boolean directionRight = false;

    /**
     * Called by RectHolderPool.reset so a reused holder starts empty with no direction.
     */
    final void reset() {
        this.srcRect.setEmpty();
        this.dstRect.setEmpty();
        this.unionRect.setEmpty();
        this.renderRect.setEmpty();
        this.directionUp = false;
        this.directionDown = false;
        this.directionLeft = false;
        this.directionRight = false;
    }

    public void recycle() {
        pool.release(this);
    }

    @Override
    public String toString() {
        // Reports the first set flag in Up, Down, Left, Right order, or null when none is set.
        String direction = null;
        if (this.directionUp) {
            direction = "Up";
        } else if (this.directionDown) {
            direction = "Down";
        } else if (this.directionLeft) {
            direction = "Left";
        } else if (this.directionRight) {
            direction = "Right";
        }
        return "Direct-->" + direction + " <unionRect>" + this.unionRect + " <renderRect>"
                + this.renderRect;
    }

    public static DirectedRects obtain() {
        return pool.acquire();
    }

    /**
     * 判断两个矩形的方向。计算需要渲染部分的矩形。
     */
    public static DirectedRects computeDirection(RectF oldRect, RectF curRect, DirectedRects directedRects) {
        // 缩放中，主要由宽高的变化 判断
        if (Math.abs(curRect.height() - oldRect.height()) > 1 || Math.abs(curRect.width() - oldRect.width()) > 1) {
            return null;
        }
        //未发生缩放的情况 根据相对运动的方向判断
        directedRects.srcRect.set(oldRect);
        directedRects.dstRect.set(curRect);
        directedRects.directionUp = false;
        directedRects.directionDown = false;
        directedRects.directionLeft = false;
        directedRects.directionRight = false;

        // Strict comparisons make rectangles that merely touch count as disjoint. src and dst are
        // already overwritten when null returns, so callers must test the result, not the holder.
        boolean hasIntersect = oldRect.left < curRect.right && curRect.left < oldRect.right && oldRect.top < curRect.bottom && curRect.top < oldRect.bottom;
        if (!hasIntersect) {
            return null;
        }

        // Example: old (0,0,100,200), cur (0,50,100,250) gives Up, unionRect (0,50,100,200),
        // renderRect (0,198,100,250), reaching 2 px into the overlap. An unmoved rect takes the
        // else branch: Down with a 2 px renderRect at its top.
        if (isNear(oldRect.left, curRect.left) && isNear(oldRect.right, curRect.right)) {
            if (curRect.top > oldRect.top) {
                directedRects.directionUp = true;
                directedRects.unionRect.set(curRect.left, curRect.top, curRect.right, oldRect.bottom);
                directedRects.renderRect.set(curRect.left, oldRect.bottom - 2, curRect.right, curRect.bottom);
            } else {
                directedRects.directionDown = true;
                directedRects.unionRect.set(curRect.left, oldRect.top, curRect.right, curRect.bottom);
                directedRects.renderRect.set(curRect.left, curRect.top, curRect.right, oldRect.top + 2);
            }
        } else if (isNear(oldRect.top, curRect.top) && isNear(oldRect.bottom, curRect.bottom)) {
            if (curRect.right > oldRect.right) {
                directedRects.directionLeft = true;
                directedRects.unionRect.set(curRect.left, curRect.top, oldRect.right, curRect.bottom);
                directedRects.renderRect.set(oldRect.right - 2, curRect.top, curRect.right, curRect.bottom);
            } else {
                directedRects.directionRight = true;
                directedRects.unionRect.set(oldRect.left, curRect.top, curRect.right, curRect.bottom);
                directedRects.renderRect.set(curRect.left, curRect.top, oldRect.left + 2, curRect.bottom);
            }
        } else {
            return null;
        }
        return directedRects;
    }

    /**
     * Edges less than 1 px apart, strictly, count as equal.
     */
    static boolean isNear(float a, float b) {
        return Math.abs(a - b) < 1;
    }
}
