/*
 * Paints the frame of the free-text box being edited: a stroked quadrilateral with a filled dot on
 * each corner, then a blinking filled caret quad. draw resets the shared paint and path and runs
 * the outline before the fill, so the fill reuses the outline's color, alpha and style. setIndex
 * picks the caret mode. A Handler bound to the constructing thread's looper asks the editor to
 * invalidate 500 ms after each draw that is not in state 1, until dispose drops pending messages.
 */
package cn.norvavio.pdf.viewer.annotation.freetext;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.annotation.AnnotationConfig;
import cn.norvavio.pdf.viewer.gesture2.PageRenderer;
import cn.norvavio.pdf.viewer.gesture2.Quad;

import java.lang.ref.WeakReference;

public class FreeTextBorderPainter implements PageRenderer {
    private FreeTextEditor editor;
    private final Paint paint = new Paint();
    private final Path path = new Path();

    /**
     * Replaced on every drawOutline call, so it only mirrors the most recent frame.
     */
    Quad borderRange = new Quad();

    private int state;
    private int borderColor;
    private RedrawHandler redrawHandler;
    /**
     * Start of the current blink cycle in wall-clock milliseconds; zero forces the caret on at the
     * next draw.
     */
    private long lastBlinkTime = 0;

    public FreeTextBorderPainter(FreeTextEditor editor) {
        this.editor = editor;
        redrawHandler = new RedrawHandler(editor);
        borderColor = BaseApplication.getInstance().getApplicationContext().getResources().getColor(R.color.pdf_annotation_writer_border_color);
    }


    @Override
    public void init() {
    }

    @Override
    public void onSizeChanged(int w, int h) {

    }

    @Override
    public void draw(Canvas canvas) {
        // Both objects are reused across frames; without the resets the path would keep the last
        // frame's segments and the paint its old settings.
        paint.reset();
        path.reset();

        drawOutline(canvas);
        drawBlinkingFill(canvas);
    }

    @Override
    public void release() {
    }

    @Override
    public void setIndex(int index) {
        state = index;
        // Zeroing the timestamp makes the next draw show the caret at once and start a new cycle.
        lastBlinkTime = 0;
    }

    @Override
    public int getIndex() {
        return state;
    }

    private void drawOutline(Canvas canvas) {
        // While a handle is held or the box is dragged, the outline follows the gesture's working
        // copy instead of the committed selection, so the box moves under the finger before it is
        // saved.
        if (editor.isDragging() || editor.isHandleTouched()) {
            borderRange = editor.getDisplayRange().getViewMatrix();
        } else {
            borderRange = editor.getSelection().getViewMatrix();
        }

        float lineWidth = AnnotationConfig.unitSize;
        float circleRadius = AnnotationConfig.smallSize;

        paint.setAntiAlias(true);
        paint.setColor(borderColor);
        paint.setStrokeWidth(lineWidth);
        paint.setAlpha(0xFF);

        paint.setStyle(Paint.Style.STROKE);

        path.moveTo(borderRange.topLeft.x, borderRange.topLeft.y);
        path.lineTo(borderRange.topRight.x, borderRange.topRight.y);
        path.lineTo(borderRange.bottomRight.x, borderRange.bottomRight.y);
        path.lineTo(borderRange.bottomLeft.x, borderRange.bottomLeft.y);
        path.close();

        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(borderRange.topLeft.x, borderRange.topLeft.y, circleRadius, paint);
        canvas.drawCircle(borderRange.topRight.x, borderRange.topRight.y, circleRadius, paint);
        canvas.drawCircle(borderRange.bottomLeft.x, borderRange.bottomLeft.y, circleRadius, paint);
        canvas.drawCircle(borderRange.bottomRight.x, borderRange.bottomRight.y, circleRadius, paint);
    }

    private void drawBlinkingFill(Canvas canvas) {
        // state 1 hides the caret, state 2 restarts the blink cycle
        if (state == 1) {
            return;
        }

        // The state stays 2 until setIndex changes it, so the timestamp is zeroed on every such
        // draw and the caret is drawn each frame.
        if (state == 2) {
            lastBlinkTime = 0;
        }

        Quad range = editor.getCachedRange();
        // The caret is on for the first 500 ms of a cycle and off until 1000 ms. Trace: with
        // timestamp 0 it is drawn and the timestamp becomes now; at +300 ms it is drawn and the
        // timestamp is kept; at +700 ms nothing is drawn; past +1000 ms it is drawn and the cycle
        // restarts.
        if (lastBlinkTime == 0 ||
                (System.currentTimeMillis() - lastBlinkTime) > 1000 ||
                System.currentTimeMillis() - lastBlinkTime < 500) {
            if (System.currentTimeMillis() - lastBlinkTime > 500) {
                lastBlinkTime = System.currentTimeMillis();
            }
            // Drops the outline segments the path still holds; the paint keeps the border color
            // and full alpha set by drawOutline.
            path.reset();
            paint.setStyle(Paint.Style.FILL);

            path.moveTo(range.topLeft.x, range.topLeft.y);
            path.lineTo(range.topRight.x, range.topRight.y);
            path.lineTo(range.bottomRight.x, range.bottomRight.y);
            path.lineTo(range.bottomLeft.x, range.bottomLeft.y);
            path.close();

            canvas.drawPath(path, paint);
        }

        // At most one redraw message is queued at a time; each makes the editor invalidate the box
        // area so the caret can toggle.
        if (redrawHandler != null && !redrawHandler.hasMessages(0)) {
            redrawHandler.sendEmptyMessageDelayed(0, 500);
        }
    }

    private static class RedrawHandler extends Handler {
        /**
         * Weak, so a queued message does not keep the editor reachable; once it is collected the
         * message does nothing.
         */
        private WeakReference<FreeTextEditor> editorRef;

        RedrawHandler(FreeTextEditor controller) {
            this.editorRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            if (editorRef.get() != null) {
                editorRef.get().invalidateView();
            }
        }
    }

    @Override
    public void dispose() {
        if (redrawHandler != null) {
            // A null token removes every queued redraw, ending the blink loop.
            redrawHandler.removeCallbacksAndMessages(null);
        }
    }
}
