/*
 * A focusable drawing surface for the selected annotation tool. It paints nothing itself and hands
 * each draw to the current tool. It also presents itself as a text editor, so keyboard input goes
 * to a PdfTextInputConnection on the render view.
 */
package cn.norvavio.pdf.viewer.annotation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import cn.norvavio.pdf.viewer.reader.PdfTextInputConnection;

public class SketchPadView extends View {
    private RectF viewBounds;

    public SketchPadView(Context context) {
        this(context, null);
    }


    public SketchPadView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Made focusable in touch mode and asks for focus at once, so it can receive key and
     * input-method events.
     */
    public SketchPadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_CLASS_TEXT;
        // Typed text goes to the controller's render view, not to this view.
        return new PdfTextInputConnection(AnnotationController.getInstance().getRenderView());
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no selected tool, nothing is drawn.
        if (AnnotationController.getInstance().getCurrentTool() != null) {
            // get view bounds when view layout
            if (viewBounds == null && getWidth() > 0 && getHeight() > 0) {
                // Captured once, in parent coordinates, after layout gives a non-zero size, and
                // reused on later draws; later layout changes do not update it.
                viewBounds = new RectF(getLeft(), getTop(), getRight(), getBottom());
            }

            if(viewBounds != null) {
                AnnotationController.getInstance().getCurrentTool().onDraw(canvas, viewBounds);
            }
        }
    }
}
