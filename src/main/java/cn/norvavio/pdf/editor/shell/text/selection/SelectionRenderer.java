/*
 * Draws the text-edit selection on the view canvas: a mask circle at any touch point, then either
 * a mask quad or the selection border with two end dots, then the cursor quad, which blinks.
 * Blinking is timer-driven: each drawHandles call posts a delayed message when none is pending,
 * and WeakHandler answers it by asking the controller to refresh. init and release switch the
 * border between solid and a zoom-scaled dash pattern, and mode, set through setIndex, decides
 * whether and how the cursor is drawn.
 */
package cn.norvavio.pdf.editor.shell.text.selection;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;

import cn.norvavio.moffice.pdf.core.std.RalvaLor;
import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.manager.EditorManager;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.viewer.gesture2.PageRenderer;
import cn.norvavio.pdf.viewer.gesture2.Quad;
import cn.norvavio.pdf.viewer.gesture2.ScaleConstants;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;

import java.lang.ref.WeakReference;

public class SelectionRenderer implements PageRenderer {

    private final Paint paint = new Paint();
    private final Path selectionPath = new Path();
    private final TextEditController host;
    private final RalvaLor editor;
    private final PDFRenderView renderView;
    private final int borderColor;
    private final int handleColor;


    //handle 闪烁时间
    private long lastFlashTime = 0;

    private DashPathEffect dashEffect;
    private WeakHandler handler;

    /**
     * Range from onSizeChanged, set to -1 at both ends when the controller reports no selected
     * index.
     */
    private int startIndex = -1, endIndex = -1;       //选择范围
    /**
     * 1 hides the cursor, 2 keeps it drawn without blinking, other values blink it.
     */
    private int mode;                                 // 模式

    private final Quad currentQuad;
    private final Quad lastQuad;
    /**
     * When true the border is drawn solid; when false drawSelection applies a dash pattern scaled
     * by zoom.
     */
    private boolean dashed;
    private boolean showCircles;
    private final Path arrowPath = new Path();

    public SelectionRenderer(TextEditController host) {
        this.host = host;
        editor = DocumentSession.getInstance().getDocument().getEditor();
        renderView = EditorManager.getInstance().getEditor().getRenderView();
        borderColor = BaseApplication.getInstance().getApplicationContext().getResources().getColor(R.color.pdf_focus_text_editor_border_color);
        handleColor = Color.parseColor("#7A7A7A");
        dashEffect = new DashPathEffect(new float[]{20, 10}, 0);
        // Holds the controller weakly so pending blink messages do not keep it reachable.
        handler = new WeakHandler(this.host);
        mode = 0;
        showCircles = true;
        dashed = true;
        this.currentQuad = new Quad();
        this.lastQuad = new Quad();
    }

    private void drawMask(Canvas canvas) {
        Quad quad = host.getEditState().getMaskQuad();
        // A missing or empty mask quad draws nothing.
        if (null == quad || quad.isEmpty()) {
            return;
        }
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(EditorManager.getInstance().getEditor().getContext().getResources().getColor(R.color.pdf_editor_mask_color));
        selectionPath.reset();
        selectionPath.moveTo(quad.a.x, quad.a.y);
        selectionPath.lineTo(quad.b.x, quad.b.y);
        selectionPath.lineTo(quad.c.x, quad.c.y);
        selectionPath.lineTo(quad.d.x, quad.d.y);
        selectionPath.close();
        canvas.drawPath(selectionPath, paint);
    }

    @Override
    public void draw(Canvas canvas) {
        // Clearing paint and path first keeps state from the previous frame, such as a dash
        // effect, out of this one; the cursor is drawn last so it sits on top.
        paint.reset();
        selectionPath.reset();
        drawSelection(canvas);
        drawHandles(canvas);
    }

    @Override
    public int getIndex() {
        return mode;
    }

    @Override
    public void setIndex(int mode) {
        this.mode = mode;
        // Zeroing the blink timer makes the cursor show at once after a mode change.
        lastFlashTime = 0;
    }

    @Override
    public void release() {
        dashed = false;
    }

    @Override
    public void dispose() {
        if (handler != null) {
            // Drops pending blink messages so no refresh is requested after disposal.
            handler.removeCallbacksAndMessages(null);
        }
        currentQuad.recycle();
        lastQuad.recycle();
    }

    @Override
    public void init() {
        dashed = true;
    }

    @Override
    public void onSizeChanged(int startIndex, int endIndex) {
        // With nothing selected both ends are cleared, whatever range is passed.
        if (this.host.getSelectedIndex() == -1) {
            this.startIndex = this.endIndex = -1;
            return;
        }
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    /**
     * 绘制触点遮罩层
     */
    private void drawPointMask(Canvas canvas, float optionLeft, float optionTop) {
        // Color and style are saved and restored because the caller keeps using the shared paint;
        // the circle radius is 40 dp.
        int color = paint.getColor();
        paint.setColor(EditorManager.getInstance().getEditor().getContext().getResources().getColor(R.color.pdf_editor_mask_color));
        Paint.Style style = paint.getStyle();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(optionLeft, optionTop, 40 * ScreenInfo.getDensity(), paint);
        paint.setColor(color);
        paint.setStyle(style);

    }

    private void drawSelection(Canvas canvas) {

        //画触点遮罩层
        PointF point = host.getTouchPoint();
        if (point != null) {
            drawPointMask(canvas, point.x, point.y);
        }

        // In mask mode the border and dots are skipped, though draw still goes on to the cursor.
        if (host.isMaskMode()) {
            drawMask(canvas);
            return;
        }
        Quad quad;
        // While editing the border follows the edit frame, otherwise the selection's border quad.
        if (host.isEditing()) {
            quad = host.getEditState().getFrameQuad();
        } else {
            quad = host.getSelection().getBorderQuad();
        }
        paint.reset();
        float strokeWidth = ScaleConstants.UNIT_SCALE;
        float circleR = ScaleConstants.FIVE_SCALE;
        // Dash lengths follow zoom: at zoom 2 the pattern is 8 on, 6 off.
        if (!dashed) {
            float scale = EditorManager.getInstance().getEditor().getRenderView().getScrollMgr().getZoom();
            dashEffect = new DashPathEffect(new float[]{4 * scale, scale * 3}, 0);
            paint.setPathEffect(dashEffect);
        }
        paint.setAntiAlias(true);
        paint.setColor(borderColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.STROKE);

        selectionPath.reset();
        selectionPath.moveTo(quad.a.x, quad.a.y);
        selectionPath.lineTo(quad.b.x, quad.b.y);
        selectionPath.lineTo(quad.c.x, quad.c.y);
        selectionPath.lineTo(quad.d.x, quad.d.y);
        selectionPath.close();
        canvas.drawPath(selectionPath, paint);
        if (showCircles) {
            paint.setStyle(Paint.Style.FILL);
            // Dots sit at the midpoints of edges a–d and b–c, the points the gesture listener uses
            // as handle centers.
            canvas.drawCircle((quad.a.x + quad.d.x) / 2.0f, (quad.a.y + quad.d.y) / 2.0f, circleR, paint);
            canvas.drawCircle((quad.b.x + quad.c.x) / 2.0f, (quad.b.y + quad.c.y) / 2.0f, circleR, paint);
        }

    }

    private void buildArrow() {
        // Teardrop: a line from the origin to (r, 0), then 270 degrees of the circle inscribed in
        // the square from (0,0) to (2r,2r), from its top to its left point, closed back to the
        // origin.
        arrowPath.reset();
        arrowPath.moveTo(0, 0);
        arrowPath.lineTo(ScaleConstants.TEN_SCALE, 0);
        float r = ScaleConstants.TEN_SCALE;
        RectF rectF = new RectF(0, 0, r * 2, r * 2);
        arrowPath.arcTo(rectF, -90, 270);
        arrowPath.close();
    }

    private void drawHandles(Canvas canvas) {
        if (mode == 1) {
            return;
        }
        paint.setColor(borderColor);
        paint.setAlpha(255);

        // 重置闪烁计时
        if (mode == 2 || host.isCursorMoving()) {
            // Mode 2 or a moving cursor zeroes the timer every frame, so the cursor is drawn every
            // frame.
            lastFlashTime = 0;
        }

        Quad quad = host.getCursorQuad();
        // Drawn for 500 ms after lastFlashTime, hidden from 500 to 1000 ms, then drawn with the
        // timer restarted; from 0 the timer is set to now, at now+700 the cursor is skipped, at
        // now+1100 drawn and the timer reset.
        if (lastFlashTime == 0 || System.currentTimeMillis() - lastFlashTime > 1000 || System.currentTimeMillis() - lastFlashTime < 500) {
            // Restarts only after 500 ms, so draws within the visible half keep the original
            // start.
            if (System.currentTimeMillis() - lastFlashTime > 500) {
                lastFlashTime = System.currentTimeMillis();
            }

            selectionPath.reset();
            paint.setStyle(Paint.Style.FILL);
            selectionPath.moveTo(quad.a.x, quad.a.y);
            selectionPath.lineTo(quad.b.x, quad.b.y);
            selectionPath.lineTo(quad.c.x, quad.c.y);
            selectionPath.lineTo(quad.d.x, quad.d.y);
            selectionPath.close();
            canvas.drawPath(selectionPath, paint);

            if (host.isCursorMoving()) {
                buildArrow();
                canvas.save();
                // While the cursor moves, the arrow is placed at the quad's left x and bottom y
                // and turned 45 degrees.
                canvas.translate(quad.getLeft(), quad.getBounds().bottom);
                canvas.rotate(45.0f);
                canvas.drawPath(arrowPath, paint);
                canvas.restore();
            }
        }

        // At most one blink message is pending; it fires after 500 ms, one half of the blink
        // cycle.
        if (null != handler && !handler.hasMessages(0)) {
            handler.sendEmptyMessageDelayed(0, 500);
        }
    }

    private static class WeakHandler extends Handler {
        private WeakReference<TextEditController> ref;

        WeakHandler(TextEditController host) {
            ref = new WeakReference<>(host);
        }

        @Override
        public void handleMessage(Message msg) {
            // Refreshes only while the controller is still reachable.
            if (ref.get() != null) {
                ref.get().refresh();
            }
        }
    }

}
