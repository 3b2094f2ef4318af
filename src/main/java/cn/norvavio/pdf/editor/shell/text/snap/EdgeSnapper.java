/*
 * Snaps a text box being dragged or resized to the edges and centres of other boxes that intersect
 * the visible draw window. snapMove shifts the selection quad in place by the smallest candidate
 * offset on each axis, and snapResize moves its left or right edge along x. Both return the
 * snapped coordinate for each axis, or -1 where nothing snapped. lastX and lastY, shared by both
 * methods, hold the pointer position at which a snap began. Once the pointer has drifted
 * snapRangeLarge from it, snapping on that axis is skipped and the drift is applied to the quad,
 * so the box can be pulled free; reset clears this state between gestures.
 */
package cn.norvavio.pdf.editor.shell.text.snap;

import android.graphics.RectF;
import android.view.MotionEvent;

import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.viewer.gesture2.Quad;
import cn.norvavio.pdf.viewer.reader.controller.drawwindow.DrawWindowController;

import java.util.List;

public class EdgeSnapper {

    /**
     * Snap distance of 4 dp in pixels: at density 2, an edge within 8 px of a candidate snaps.
     */
    private final float snapRange = 4 * ScreenInfo.getDensity();
    /**
     * Drift that breaks a snap, 8 dp: at density 2 the pointer must move 16 px from where the snap
     * began.
     */
    private final float snapRangeLarge = 8 * ScreenInfo.getDensity();
    // Pointer position at which the current snap started; -1 while not snapped.
    private float lastX = -1,lastY = -1;

    /**
     * In every predicate, callers pass the selection as target and the other box as source. Each
     * one requires the source edge to lie strictly inside viewRect and less than snapRange from
     * the matching selection edge.
     */
    private boolean isLeftAligned(RectF target,RectF source,RectF viewRect){
        return source.left > viewRect.left && source.left < viewRect.right &&
                Math.abs(source.left - target.left) < snapRange;
    }

    private boolean isRightAligned(RectF target,RectF source,RectF viewRect){
        return source.right > viewRect.left && source.right < viewRect.right &&
                Math.abs(source.right - target.right) < snapRange;
    }

    /**
     * Compares the source's right edge with the selection's left edge, for a selection lying just
     * past the source's right side.
     */
    private boolean isRightToLeft(RectF target,RectF source,RectF viewRect){
        return source.right > viewRect.left && source.right < viewRect.right &&
                Math.abs(source.right - target.left) < snapRange;
    }

    /**
     * Compares the source's left edge with the selection's right edge, for a selection lying just
     * before the source's left side.
     */
    private boolean isLeftToRight(RectF target,RectF source,RectF viewRect){
        return source.left > viewRect.left && source.left < viewRect.right &&
                Math.abs(source.left - target.right) < snapRange;
    }

    private boolean isTopAligned(RectF target,RectF source,RectF viewRect){
        return source.top > viewRect.top && source.top < viewRect.bottom &&
                Math.abs(source.top - target.top) < snapRange;
    }

    private boolean isBottomAligned(RectF target,RectF source,RectF viewRect){
        return source.bottom > viewRect.top && source.bottom < viewRect.bottom &&
                Math.abs(source.bottom - target.bottom) < snapRange;
    }

    /**
     * This and the next predicate pair opposite edges: source top with selection bottom here, and
     * source bottom with selection top below.
     */
    private boolean isTopToBottom(RectF target,RectF source,RectF viewRect){
        return source.top > viewRect.top && source.top < viewRect.bottom &&
                Math.abs(source.top - target.bottom) < snapRange;
    }

    private boolean isBottomToTop(RectF target,RectF source,RectF viewRect){
        return source.bottom > viewRect.top && source.bottom < viewRect.bottom &&
                Math.abs(source.bottom - target.top) < snapRange;
    }

    private boolean isCenterXAligned(RectF target,RectF source,RectF viewRect){
        return source.centerX() > viewRect.left && source.centerX() < viewRect.right &&
                Math.abs(source.centerX() - target.centerX()) < snapRange;
    }

    private boolean isCenterYAligned(RectF target,RectF source,RectF viewRect){
        return source.centerY() > viewRect.top && source.centerY() < viewRect.bottom &&
                Math.abs(source.centerY() - target.centerY()) < snapRange;
    }

    /**
     * Resize variants compare a source line with a single x, the edge being dragged.
     */
    private boolean isCenterXNear(float pos,RectF source, RectF viewRect){
        return source.centerX() > viewRect.left && source.centerX() < viewRect.right &&
                Math.abs(source.centerX() - pos) < snapRange;
    }

    private boolean isLeftNear(float pos,RectF source,RectF viewRect){
        return source.left > viewRect.left && source.left < viewRect.right &&
                Math.abs(source.left - pos) < snapRange;
    }

    private boolean isRightNear(float pos,RectF source,RectF viewRect){
        return source.right > viewRect.left && source.right < viewRect.right &&
                Math.abs(source.right - pos) < snapRange;
    }

    public float[] snapMove(List<Quad> targetList,Quad selection, MotionEvent me){
        RectF viewRect = DrawWindowController.getInstance().getVisibleRect();
        // A -1 in a slot means no snap on that axis.
        float[] result = new float[]{-1,-1};
        float minOffsetX = Float.MAX_VALUE,minOffsetY = Float.MAX_VALUE;

        // Drift since the snap began, or 0 when not snapped: a snap started at x 100 with the
        // pointer now at 84 gives 16.
        float totalX = lastX < 0 ? 0 : lastX - me.getX();
        float totalY = lastY < 0 ? 0 : lastY - me.getY();

        RectF selectionRect = selection.getBounds();
        for (Quad quad : targetList) {
            RectF targetRectF = quad.getBounds();

            // Boxes wholly outside the visible rect are skipped, and one that only touches the
            // window at an edge counts as outside.
            if (targetRectF.left >= viewRect.right
                    || targetRectF.right <= viewRect.left
                    || targetRectF.top >= viewRect.bottom
                    || targetRectF.bottom <= viewRect.top) {
                continue;
            }

            // While drift stays under snapRangeLarge, all five x candidates are tried and the
            // strictly smallest absolute offset wins, so on a tie the earlier check or earlier box
            // is kept.
            if (Math.abs(totalX) < snapRangeLarge) {
                if (isCenterXAligned(selectionRect, targetRectF, viewRect)) {
                    // The offset is how far the selection must move; a positive value moves it
                    // toward larger x.
                    float offset = targetRectF.centerX() - selectionRect.centerX();
                    if (Math.abs(offset) < Math.abs(minOffsetX)) {
                        minOffsetX = offset;
                        result[0] = targetRectF.centerX();
                        // The first snapping pointer x is kept for the rest of the snap rather
                        // than overwritten.
                        lastX = lastX > 0 ? lastX : me.getX();
                    }
                }

                if (isLeftAligned(selectionRect, targetRectF, viewRect)) {
                    float offset = targetRectF.left - selectionRect.left;
                    if (Math.abs(offset) < Math.abs(minOffsetX)) {
                        minOffsetX = offset;
                        result[0] = targetRectF.left;
                        lastX = lastX > 0 ? lastX : me.getX();
                    }
                }

                if (isLeftToRight(selectionRect, targetRectF, viewRect)) {
                    // Here the selection's right edge, not its left, is brought onto the source's
                    // left.
                    float offset = targetRectF.left - selectionRect.right;
                    if (Math.abs(offset) < Math.abs(minOffsetX)) {
                        minOffsetX = offset;
                        result[0] = targetRectF.left;
                        lastX = lastX > 0 ? lastX : me.getX();
                    }
                }

                if (isRightToLeft(selectionRect, targetRectF, viewRect)) {
                    float offset = targetRectF.right - selectionRect.left;
                    if (Math.abs(offset) < Math.abs(minOffsetX)) {
                        minOffsetX = offset;
                        result[0] = targetRectF.right;
                        lastX = lastX > 0 ? lastX : me.getX();
                    }
                }

                if (isRightAligned(selectionRect, targetRectF, viewRect)) {
                    float offset = (targetRectF.right - selectionRect.right);
                    if (Math.abs(offset) < Math.abs(minOffsetX)) {
                        minOffsetX = offset;
                        result[0] = targetRectF.right;
                        lastX = lastX > 0 ? lastX : me.getX();
                    }
                }
            }

            // As for x, every candidate is compared on y and the nearest one wins.
            if (Math.abs(totalY) < snapRangeLarge) {
                if (isCenterYAligned(selectionRect, targetRectF, viewRect)) {
                    float offset = targetRectF.centerY() - selectionRect.centerY();
                    if (Math.abs(offset) < Math.abs(minOffsetY)) {
                        minOffsetY = offset;
                        result[1] = targetRectF.centerY();
                        lastY = lastY > 0 ? lastY : me.getY();
                    }
                }

                if (isTopAligned(selectionRect, targetRectF, viewRect)) {
                    float offset = targetRectF.top - selectionRect.top;
                    if (Math.abs(offset) < Math.abs(minOffsetY)) {
                        minOffsetY = offset;
                        result[1] = targetRectF.top;
                        lastY = lastY > 0 ? lastY : me.getY();
                    }
                }

                if (isTopToBottom(selectionRect, targetRectF, viewRect)) {
                    // The selection's bottom is brought onto the source's top.
                    float offset = targetRectF.top - selectionRect.bottom;
                    if (Math.abs(offset) < Math.abs(minOffsetY)) {
                        minOffsetY = offset;
                        result[1] = targetRectF.top;
                        lastY = lastY > 0 ? lastY : me.getY();
                    }
                }

                if (isBottomToTop(selectionRect, targetRectF, viewRect)) {
                    float offset = targetRectF.bottom - selectionRect.top;
                    if (Math.abs(offset) < Math.abs(minOffsetY)) {
                        minOffsetY = offset;
                        result[1] = targetRectF.bottom;
                        lastY = lastY > 0 ? lastY : me.getY();
                    }
                }

                if (isBottomAligned(selectionRect, targetRectF, viewRect)) {
                    float offset = targetRectF.bottom - selectionRect.bottom;
                    if (Math.abs(offset) < Math.abs(minOffsetY)) {
                        minOffsetY = offset;
                        result[1] = targetRectF.bottom;
                        lastY = lastY > 0 ? lastY : me.getY();
                    }
                }
            }

        }

        // Each axis is applied separately, so a box can snap on x, on y or on both.
        if (minOffsetX != Float.MAX_VALUE) {
            selection.offset(minOffsetX, 0);
        }

        if (minOffsetY != Float.MAX_VALUE) {
            selection.offset(0,minOffsetY);
        }

        // Break-out: offsetting by -totalX equals me.getX() - lastX, the pointer's move since the
        // snap began. With a start of 100 and the pointer at 84, the box moves by -16.
        if (lastX >= 0 && Math.abs(totalX) >= snapRangeLarge) {
            selection.offset(-totalX, 0);
        }

        if (lastY >= 0 && Math.abs(totalY) >= snapRangeLarge) {
            selection.offset(0,-totalY);
        }

        // An axis with no snap in this call forgets its start point, so after a break-out the next
        // call measures drift from zero and can snap again.
        lastX = result[0] < 0 ? -1 : lastX;

        lastY = result[1] < 0 ? -1 : lastY;

        return result;

    }

    /**
     * Returns {-1,-1} untouched for rotated quads. result[1] is always -1 here, because only x is
     * snapped.
     */
    public float[] snapResize(List<Quad> targetList,Quad selection,int index, MotionEvent me){
        float[] result = new float[]{-1,-1};
        if (selection.isRotated()) {
            return result;
        }

        RectF viewRect = DrawWindowController.getInstance().getVisibleRect();

        RectF selectionRect = selection.getBounds();

        // Index 1 snaps the left edge; any other index uses the right edge.
        float x = index == 1 ? selectionRect.left : selectionRect.right;

        // Shares lastX with snapMove, so a snap left over from a move affects the resize drift
        // unless reset is called.
        float totalX = lastX < 0 ? 0 : lastX - me.getX();

        float minOffset = Float.MAX_VALUE;

        for (Quad quad : targetList) {
            RectF targetRectF = quad.getBounds();
            if (targetRectF.left >= viewRect.right
                    || targetRectF.right <= viewRect.left
                    || targetRectF.top >= viewRect.bottom
                    || targetRectF.bottom <= viewRect.top) {
                continue;
            }
            // Uses the same drift gate and strictly-nearest rule as snapMove, but measures against
            // the single dragged x.
            if (Math.abs(totalX) < snapRangeLarge) {
                if (isCenterXNear(x, targetRectF, viewRect)) {
                    float offset = targetRectF.centerX() - x;
                    if (Math.abs(offset) < Math.abs(minOffset)) {
                        minOffset = offset;
                        result[0] = targetRectF.centerX();
                        lastX = lastX > 0 ? lastX : me.getX();
                    }
                }

                if (isLeftNear(x, targetRectF, viewRect)) {
                    float offset = targetRectF.left - x;
                    if (Math.abs(offset) < Math.abs(minOffset)) {
                        minOffset = offset;
                        result[0] = targetRectF.left;
                        lastX = lastX > 0 ? lastX : me.getX();
                    }
                }

                if (isRightNear(x, targetRectF, viewRect)) {
                    float offset = (targetRectF.right - x);
                    if (Math.abs(offset) < Math.abs(minOffset)) {
                        minOffset = offset;
                        result[0] = targetRectF.right;
                        lastX = lastX > 0 ? lastX : me.getX();
                    }
                }
            }
        }

        if (minOffset != Float.MAX_VALUE) {
            moveEdge(selection, index, minOffset);
        }

        // Break-out moves the edge by the pointer's travel since the snap began.
        if (lastX >= 0 && Math.abs(totalX) >= snapRangeLarge) {
            moveEdge(selection, index, -totalX);
        }

        lastX = result[0] < 0 ? -1 : lastX;

        return result;

    }

    /**
     * Index 1 moves both left corners, index 2 moves both right corners, and any other index
     * leaves the quad unchanged. Each new y is looked up before any corner is written, so topYAt
     * and bottomYAt see the quad's original edges.
     */
    private void moveEdge(Quad quad, int index,float offset){
        switch (index){
            case 1:
                float x = quad.topLeft.x + offset;
                float x2 = quad.bottomLeft.x + offset;
                float y = quad.topYAt(x);
                float y2 = quad.bottomYAt(x2);
                quad.topLeft.x = x;
                quad.bottomLeft.x = x2;
                quad.topLeft.y = y;
                quad.bottomLeft.y = y2;
                break;
            case 2:
                float xx = quad.topRight.x + offset;
                float xx2 = quad.bottomRight.x + offset;
                float yy = quad.topYAt(xx);
                float yy2 = quad.bottomYAt(xx2);
                quad.topRight.x = xx;
                quad.bottomRight.x = xx2;
                quad.topRight.y = yy;
                quad.bottomRight.y = yy2;
                break;
        }
    }

    /**
     * Clears both snap start points, so the next gesture starts unsnapped.
     */
    public void reset() {
        lastX = lastY = -1;
    }

}
