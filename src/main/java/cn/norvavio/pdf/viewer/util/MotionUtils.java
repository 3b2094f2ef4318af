/*
 * Decides whether a touch has travelled far enough from its down position to count as a drag,
 * using the system touch slop of the annotation render view.
 */
package cn.norvavio.pdf.viewer.util;

import android.graphics.Point;
import android.view.View;
import android.view.ViewConfiguration;

import cn.norvavio.pdf.viewer.annotation.AnnotationController;

import pdfs.apps.base.DebugFlags;
import pdfs.apps.base.log.Logger;

public class MotionUtils {
    private static final boolean isDebug = DebugFlags.DEBUG;

    /**
     * Strictly greater on either axis: with slop 8, a 9 px move counts and 8 px does not. Without
     * a render view it logs an error and returns false.
     */
    public static boolean isMoving(Point down, float downX, float downY) {
        View renderView = AnnotationController.getInstance().getRenderView();
        if (renderView == null) {
            Logger.error("MotionEventUtils", "isMoving: error , mReadView is null");
            return false;
        }
        int touchSlop = ViewConfiguration.get(renderView.getContext()).getScaledTouchSlop();
        float moveX = down.x - downX;
        float moveY = down.y - downY;
        if (Math.abs(moveX) > touchSlop || Math.abs(moveY) > touchSlop) {
            return true;
        }
        if (isDebug) {
            Logger.debug("MotionEventUtils", "is not Moving because of too small slop");
        }

        return false;
    }
}
