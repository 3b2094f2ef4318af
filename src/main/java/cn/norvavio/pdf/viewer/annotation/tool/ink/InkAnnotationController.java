/*
 * Turns a press-and-drag on a page into one Ink annotation per stroke. The field path holds the
 * stroke in progress and is shared by the three touch methods: onLongPress starts it, onScroll
 * adds points, and onTouchEnd ends it. While path is null, scroll and touch end return false.
 * Colour and width are read only when a stroke starts, so a change during a stroke applies to the
 * next one.
 */
package cn.norvavio.pdf.viewer.annotation.tool.ink;

import android.graphics.PointF;
import android.view.MotionEvent;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.AnnotationUtil;
import cn.norvavio.pdf.viewer.annotation.controller.AbstractAnnotationController;
import cn.norvavio.pdf.viewer.annotation.core.AnnotationDataItem;
import cn.norvavio.pdf.viewer.annotation.core.AnnotationResult;
import cn.norvavio.pdf.viewer.annotation.markup.AnnotationStyle;
import cn.norvavio.pdf.viewer.annotation.markup.SlideParam;
import cn.norvavio.pdf.viewer.annotation.tool.PagePoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Ink tool (slot 1): a press and drag on a page draws one stroke, which becomes an Ink annotation
 * in the current colour and width when the finger lifts. Undo takes the stroke off the page, redo
 * puts it back.
 */
public class InkAnnotationController extends AbstractAnnotationController<InkAnnotationController.InkData> {
    private static final float DEFAULT_WIDTH = 2.0f;
    private int color = 0xFFFF0000;
    private float strokeWidth = DEFAULT_WIDTH;
    /**
     * The stroke being drawn, in page coordinates; null when no stroke is in progress.
     */
    private InkPathInfo path;

    public InkAnnotationController() {
        super(1);
    }

    @Override
    public void onSlideParamChanged(SlideParam param) {
        // -1 means no colour, and a weight of 0 or less keeps the width; e.g. color -1 with weight
        // 3 keeps the colour and sets the width to 3.
        if (param.color != -1) {
            color = param.color;
        }
        if (param.weight > 0) {
            strokeWidth = param.weight;
        }
    }

    @Override
    public SlideParam buildSlideParam(PDFAnnotation annotation) {
        SlideParam param = new SlideParam();
        param.color = color;
        param.weight = strokeWidth;
        return param;
    }

    @Override
    public void onStyleChanged(AnnotationStyle style) {
        // Style id 4 carries a colour, 5 a width.
        if (style.id == 4) {
            color = style.color;
        } else if (style.id == 5) {
            strokeWidth = style.weight;
        }
    }

    @Override
    public boolean onLongPress(MotionEvent e) {
        PagePoint point = PagePoint.at(getView(), e.getX(), e.getY());
        if (point == null) {
            // Cleared so a drag that began off the pages cannot extend an earlier stroke.
            path = null;
            return false;
        }
        // The stroke takes the colour and width current at this moment.
        path = new InkPathInfo(point.pageNum, color, strokeWidth);
        path.points.add(new PointF(point.x, point.y));
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (path == null) {
            return false;
        }
        PagePoint point = PagePoint.at(getView(), e2.getX(), e2.getY());
        // Points off the stroke's page are left out.
        if (point != null && point.pageNum == path.pageNum) {
            path.points.add(new PointF(point.x, point.y));
        }
        return true;
    }

    @Override
    public boolean onTouchEnd(MotionEvent e) {
        if (path == null) {
            return false;
        }
        InkPathInfo finished = path;
        // Cleared before anything else so the next gesture starts fresh, even when this stroke
        // yields no annotation.
        path = null;
        // A press with no drag on the same page leaves one point; no annotation is made, but the
        // touch is still consumed.
        if (finished.points.size() < 2) {
            return true;
        }
        List<InkPathInfo> paths = new ArrayList<>();
        paths.add(finished);
        PDFAnnotation annotation = AnnotationUtil.buildInkAnnotation(paths, getContext());
        // When no annotation can be built, nothing goes into history and no change is reported.
        if (annotation != null) {
            InkData data = new InkData();
            data.annotation = annotation;
            getHistory().push(data);
            AnnotationController.getInstance().notifyModified(this);
        }
        return true;
    }

    @Override
    public AnnotationResult onConfirm() {
        InkData data = getHistory().undo();
        // Null means history has no entry to undo.
        if (data == null) {
            return null;
        }
        data.annotation.delete();
        // The page is redrawn so the removed stroke disappears.
        AnnotationUtil.refreshPage(data.annotation.getPageNum());
        return AnnotationResult.create(true, data.annotation);
    }

    @Override
    public AnnotationResult onRevert() {
        InkData data = getHistory().redo();
        // Null means history has no entry to redo.
        if (data == null) {
            return null;
        }
        data.annotation.restore();
        AnnotationUtil.refreshPage(data.annotation.getPageNum());
        return AnnotationResult.create(true, data.annotation);
    }

    /** History entry: one stroke's annotation. */
    public static class InkData implements AnnotationDataItem {
        public PDFAnnotation annotation;
    }
}
