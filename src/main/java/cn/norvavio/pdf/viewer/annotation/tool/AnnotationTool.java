package cn.norvavio.pdf.viewer.annotation.tool;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.viewer.annotation.core.AnnotationResult;
import cn.norvavio.pdf.viewer.annotation.markup.AnnotationStyle;
import cn.norvavio.pdf.viewer.annotation.markup.SlideParam;

/**
 * One annotation tool of the AnnotationController (slots 0..5: note, ink, highlight, underline,
 * strike-out, typewriter). The controller and the annotation view call the public entry points
 * (activate, onDown, onScroll, onTouchUp, onSingleTap, applyStyle, accepts, paramFor, refresh);
 * tools override the on... hooks they need.
 */
public abstract class AnnotationTool {
    private final int toolType;

    protected AnnotationTool(int toolType) {
        this.toolType = toolType;
    }

    /** The tool's slot in the controller. */
    public int getToolType() {
        return toolType;
    }

    /** The tool is selected with the panel's current style. */
    public void activate(SlideParam param) {
        onSlideParamChanged(param == null ? new SlideParam() : param);
    }

    /** A press on the page starts the tool's gesture, as a long press does. */
    public boolean onDown(MotionEvent e) {
        if (onInterceptTouch(e)) {
            return false;
        }
        return onLongPress(e);
    }

    public boolean onTouchUp(MotionEvent e) {
        return onTouchEnd(e);
    }

    /** Every touch of the annotation view passes here first; true takes it from the gestures. */
    public boolean dispatchTouch(MotionEvent e) {
        return onInterceptTouch(e);
    }

    public boolean onSingleTap(MotionEvent e) {
        return onTap(e);
    }

    public void applyStyle(AnnotationStyle style) {
        onStyleChanged(style);
    }

    /** Whether the tool takes a hit on one of its annotations; noPanel when no panel is open. */
    public boolean accepts(PDFPage.HitResult hit, boolean noPanel) {
        return onHitSelected(hit, noPanel);
    }

    public SlideParam paramFor(PDFAnnotation annotation) {
        return buildSlideParam(annotation);
    }

    /** Leaves the tool: it is deselected or another is picked. */
    public void refresh() {
        onDestroy();
    }

    public SlideParam buildSlideParam(PDFAnnotation annotation) {
        return new SlideParam();
    }

    public void onSlideParamChanged(SlideParam param) {
    }

    public void onStyleChanged(AnnotationStyle style) {
    }

    public boolean onInterceptTouch(MotionEvent e) {
        return false;
    }

    public boolean onLongPress(MotionEvent e) {
        return false;
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    public boolean onTouchEnd(MotionEvent e) {
        return false;
    }

    public boolean onTap(MotionEvent e) {
        return false;
    }

    public boolean onHitSelected(PDFPage.HitResult hit, boolean fromTap) {
        return false;
    }

    public void onDraw(Canvas canvas, RectF bounds) {
    }

    public void onReset() {
    }

    public void onDestroy() {
    }

    /** Undoes the tool's last change; null when there is none. */
    public AnnotationResult onConfirm() {
        return null;
    }

    /** Redoes the tool's last undone change; null when there is none. */
    public AnnotationResult onRevert() {
        return null;
    }
}
