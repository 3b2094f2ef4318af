/*
 * Draws a small translucent rounded label with the one-based page number above a given point, then
 * fades it out. show records the show time and posts HideTask on a main-thread handler; once 700
 * ms pass without another show, the task starts the FadeAnimation, and drawLabel applies its
 * per-frame alpha to both background and text. When the fade ends, onAnimationEnd clears visible
 * so draw stops painting, and the IndicatorListener is notified so the view redraws. The label box
 * is sized from the widest expected page number, so it keeps one width as the current page
 * changes.
 */
package cn.norvavio.pdf.viewer.reader.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.view.animation.AnimationUtils;

import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;

public class PageIndicator implements TimedAnimation.OnEndListener {

    public interface IndicatorListener {
        void onHidden();
    }

    private boolean visible = false;
    private boolean enabled = true;
    private int labelPadding;
    private int textPadding;
    private int horizontalPadding;
    private float textSize;
    private float baseTextSize;

    private int cornerRadius;
    /**
     * Scratch rect reused on every draw: it first holds the measured text bounds, then the label
     * box.
     */
    private Rect textBounds = new Rect();
    private RectF boundsF = new RectF();
    private Path path = new Path();
    private TextPaint textPaint = new TextPaint();
    private Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    /** 文本缓存，为了避免刷新不必要的内存申请 */
    private StringBuilder textBuilder = new StringBuilder();

    /**
     * These fields are package-visible because HideTask reads and writes them.
     */
    FadeAnimation fadeAnimation = null;
    IndicatorListener listener;
    Handler handler;

    /**
     * Uptime in ms of the latest show; HideTask measures its 700 ms wait from this value.
     */
    long lastShowTime;
    private Runnable hideTask = new HideTask(this);
    /**
     * True while a HideTask is posted, so show never queues a duplicate; HideTask clears it when
     * it runs and sets it again when it reposts.
     */
    boolean hidePending;


    private boolean isActive() {
        return enabled && visible;
    }

    public void show() {
        if (!enabled) {
            return;
        }

        if (!canShow()) {
            return;
        }

        // reverse ends any running fade at once, so drawLabel goes back to full alpha.
        fadeAnimation.reverse();
        visible = true;
        lastShowTime = SystemClock.uptimeMillis();

        if (!hidePending) {
            // This 700 ms delay matches HideTask's 500 + 200 wait.
            handler.postDelayed(hideTask, 700);
            hidePending = true;
        }
    }

    public PageIndicator(PDFRenderView renderView, IndicatorListener listener) {
        initSizes(renderView.getContext());

        this.listener = listener;
        handler = new Handler(Looper.getMainLooper());
        // Fades from opaque to transparent over 500 ms, and the indicator itself receives the end
        // callback.
        fadeAnimation = new FadeAnimation(1, 0);
        fadeAnimation.setDuration(500);
        fadeAnimation.setListener(this);

    }

    private void initSizes(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are dp scaled by density and truncated; at density 2 the text is 28 px, horizontal
        // padding 24, text padding 20 and corner radius 4.
        textSize = (int) (14 * density);
        horizontalPadding = (int) (12 * density);
        textPadding = (int) (10 * density);
        labelPadding = textPadding;
        cornerRadius = (int) (2 * density);
        baseTextSize = textSize;
    }

    public void draw(Canvas canvas, int x, int y, int currPage) {
        if (!isActive()) {
            return;
        }
        float scale =  0.8f;
        // textSize is recomputed from the unscaled size on every draw so the 0.8 factor never
        // compounds; at density 2 it is 22.4 px.
        textSize = baseTextSize * scale;
        DocumentSession session = DocumentSession.getInstance();
        int len = session.getPageCount();
        // Measures the widest expected label rather than the current one: below 99 pages it
        // formats 88 as "89", otherwise the page count plus one, so 250 pages gives "251".
        String text85 = formatPageNumber(len < 99 ? 88 : len);

        textBounds.setEmpty();
        measureText(text85, textBounds);
        int textWidth = textBounds.width();
        int textHeight = textBounds.height();
        // labelPadding equals textPadding, so margin is textPadding; at density 2, margin is 20
        // and padding is 12.
        int margin = (labelPadding + textPadding) >> 1;

        int padding = horizontalPadding >> 1;
        textBounds.setEmpty();
        textBounds.left = x + padding;
        // The box starts padding px right of x and ends padding px above y: at density 2, top = y
        // - textHeight - 12 - 20, and bottom = top + textHeight + 20 = y - 12.
        textBounds.top = y - textHeight - padding - margin;
        textBounds.right = textBounds.left + textWidth + margin;
        textBounds.bottom = textBounds.top + textHeight + margin;

        String text = formatPageNumber(currPage);
        drawLabel(canvas, textBounds, text, true);
    }

    private String formatPageNumber(int index) {
        textBuilder.setLength(0);
        // Adds one to turn a zero-based page index into the displayed number, so index 0 prints
        // "1".
        textBuilder.append((index + 1));
        return textBuilder.toString();
    }

    private void drawLabel(Canvas canvas, Rect textBounds, String text, boolean backgroud) {
        float alpha = 1;
        // While the fade runs, each frame advances it and notifies the listener, which asks the
        // view for another redraw; this keeps the fade animating. Once the fade has ended, alpha
        // stays 1.
        if (!fadeAnimation.isEnded()) {
            fadeAnimation.applyAlpha(AnimationUtils.currentAnimationTimeMillis());
            alpha = fadeAnimation.getTransformation().getAlpha();
            if (listener != null) {
                listener.onHidden();
            }
        }

        canvas.save();
        drawBackground(canvas, textBounds, alpha, backgroud);
        boundsF.set(textBounds);
        textPaint.setTextSize(textSize);
        textPaint.setColor(0xffffffff); // WHITE
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        textPaint.setSubpixelText(true);
        textPaint.setMaskFilter(null);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.SANS_SERIF);
        // setColor resets the paint's alpha, so the fade alpha is applied after it; alpha 0.5
        // gives 127 for the white text.
        textPaint.setAlpha((int) (alpha * Color.alpha(0xffffffff)));

        textPaint.getFontMetricsInt(fontMetrics);
        // fontMetrics.top is negative, so this is the full line height, and the baseline below
        // centres that height vertically in the box.
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        canvas.drawText(text, textBounds.left + boundsF.width() / 2f,
                boundsF.bottom
                        - (boundsF.height() - textHeight) / 2f
                        - fontMetrics.bottom,
                textPaint);
        canvas.restore();
    }

    private void drawBackground(Canvas canvas, Rect bounds, float alpha, boolean isRound) {
        // This shares textPaint with the text, so drawLabel resets every text setting after this
        // call.
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setColor(0x99000000);
        textPaint.setAlpha((int) (alpha * Color.alpha(0x99000000)));

        // Draws a rounded rectangle when isRound is true; otherwise it draws a rectangle with a
        // point jutting right by half its height at the vertical centre. drawLabel's only caller
        // passes true.
        if (isRound) {
            boundsF.set(bounds);
            canvas.drawRoundRect(boundsF, cornerRadius, cornerRadius, textPaint);
        } else {
            path.rewind();
            path.setFillType(Path.FillType.WINDING);
            path.moveTo(bounds.left, bounds.top);
            path.lineTo(bounds.right, bounds.top);
            // arrow part
            path.lineTo(bounds.right + (bounds.height() >> 1), bounds.centerY());
            path.lineTo(bounds.right, bounds.bottom);
            path.lineTo(bounds.left, bounds.bottom);
            path.lineTo(bounds.left, bounds.top);
            path.close();
            canvas.drawPath(path, textPaint);
        }
    }

    private Rect measureText(String text, Rect bounds) {
        textPaint.setTextSize(textSize);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // getTextBounds gives the tight ink bounds of the string, not its advance width.
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }

    /* (non-Javadoc)
     * @see cn.norvavio.pdf.viewer.reader.animation.TimedAnimation.OnEndListener#onAnimationEnd()
     */
    @Override
    public void onAnimationEnd() {
        // Clearing visible makes isActive false, so later draws return early until show sets it
        // again.
        visible = false;
        if (listener != null) {
            listener.onHidden();
        }
    }

    private boolean canShow() {
        return false;
    }

}
