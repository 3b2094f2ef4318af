/*
 * A touch handler for whole-page selection that stays off: it is never enabled or visible, takes
 * no touch and draws nothing.
 */
package cn.norvavio.pdf.viewer.reader.controller.select;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.touch.handler.TouchHandler;

/**
 * Selection of whole pages. Continuous reading selects text only, so this handler takes no
 * touches and draws nothing.
 */
public class PageSelectHandler extends TouchHandler {
    private final PDFRenderView view;

    public PageSelectHandler(int type, PDFRenderView view) {
        super(type);
        this.view = view;
    }

    @Override
    public void setVisible(boolean visible) {
    }

    @Override
    public void draw(Canvas canvas, Rect rect) {
    }

    @Override
    public boolean isEnabled() {
        // Returning false here, in onTouchEvent and in onTouchDown means this handler never claims
        // a touch.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchDown(MotionEvent event) {
        return false;
    }

    @Override
    public boolean isVisible() {
        return false;
    }
}
