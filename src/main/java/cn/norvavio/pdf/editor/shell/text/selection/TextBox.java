package cn.norvavio.pdf.editor.shell.text.selection;

import android.graphics.RectF;

import cn.norvavio.pdf.editor.manager.EditorManager;
import cn.norvavio.pdf.viewer.gesture2.PdfViewHelper;
import cn.norvavio.pdf.viewer.gesture2.Quad;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import pdfs.apps.pdfs.apps.editores.appes.PageTextRange;

/**
 * The outline of the text box a TextEditController edits: the engine's focus quad, in the page's
 * display points (getPageQuad) or in view pixels (getViewQuad, getFrame).
 */
public class TextBox {
    private final TextEditController controller;

    TextBox(TextEditController controller) {
        this.controller = controller;
    }

    /** The box's quad in the page's display points; an empty quad when there is no box. */
    public Quad getPageQuad() {
        return toQuad(controller.getFocusQuad());
    }

    /** The box's quad in view pixels; an empty quad when there is no box or no view. */
    public Quad getViewQuad() {
        return toQuad(viewPoints());
    }

    /** The view rect around the box. */
    public Frame getFrame() {
        RectF rect = new RectF();
        float[] points = viewPoints();
        if (points != null && points.length >= 2) {
            rect.set(points[0], points[1], points[0], points[1]);
            for (int i = 2; i + 1 < points.length; i += 2) {
                rect.union(points[i], points[i + 1]);
            }
        }
        return new Frame(rect);
    }

    private static Quad toQuad(float[] points) {
        Quad quad = new Quad();
        if (points != null) {
            quad.set(points);
        }
        return quad;
    }

    private float[] viewPoints() {
        float[] points = controller.getFocusQuad();
        EditorManager manager = EditorManager.getInstance();
        if (points == null || manager.getEditor() == null) {
            return null;
        }
        PDFRenderView view = manager.getEditor().getRenderView();
        PageTextRange item = view == null ? null : PdfViewHelper.getItemAt(view, controller.getPageNum());
        return item == null ? null : PdfViewHelper.transformPoints(view, item, points);
    }

    /** A box's bounding rect in view pixels. */
    public static class Frame {
        private final RectF rect;

        Frame(RectF rect) {
            this.rect = rect;
        }

        public RectF getRect() {
            return rect;
        }
    }
}
