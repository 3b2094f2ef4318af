package cn.norvavio.pdf.viewer.annotation.controller;

import android.content.Context;
import android.graphics.Point;
import android.view.ViewConfiguration;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.AnnotationUtil;
import cn.norvavio.pdf.viewer.annotation.core.AnnotationCache;
import cn.norvavio.pdf.viewer.annotation.core.AnnotationDataItem;
import cn.norvavio.pdf.viewer.annotation.tool.AnnotationTool;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;

/**
 * Base of the annotation tools that keep their own undo history of T entries (markup, typewriter,
 * note, ink). Gives them the render view, the controller and page refreshes. The history outlives
 * a put-down (refresh), since the panel's undo steps still reach it; it goes with the tool.
 */
public abstract class AbstractAnnotationController<T extends AnnotationDataItem> extends AnnotationTool {
    protected final AnnotationController annotationManager;
    /**
     * Handle 0, no annotation: AnnotationUtil.removeAnnotation with it only draws the page again.
     */
    protected final DocumentHolder documentHolder = new DocumentHolder();
    private final AnnotationCache<T> history = new AnnotationCache<>();

    protected AbstractAnnotationController(int toolType) {
        super(toolType);
        annotationManager = AnnotationController.getInstance();
    }

    protected final AnnotationCache<T> getHistory() {
        return history;
    }

    protected final PDFRenderView getView() {
        return AnnotationController.getInstance().getRenderView();
    }

    protected final Context getContext() {
        return getView().getContext();
    }

    /** Draws the pages again. */
    protected final void refreshView() {
        AnnotationUtil.refreshRender();
    }

    /** Draws the annotation's page again. */
    protected final void insertAnnotation(PDFAnnotation annotation) {
        if (annotation != null) {
            AnnotationUtil.refreshPage(annotation.getPageNum());
        }
    }

    /** True once (x, y) lies beyond the touch slop of the point: the finger really moved. */
    protected final boolean isBeyondSlop(Point point, float x, float y) {
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        float dx = x - point.x;
        float dy = y - point.y;
        return dx * dx + dy * dy > (float) slop * slop;
    }

    /** See documentHolder. */
    protected static final class DocumentHolder {
        public long getHandle() {
            return 0L;
        }
    }
}
