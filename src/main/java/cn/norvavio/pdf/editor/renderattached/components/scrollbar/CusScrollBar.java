/*
 * Draws a thumb along a track, either the page rect or the whole view when the rect is empty. The
 * thumb's height on the track is proportional to the current page's place among the render view's
 * pages. Scroll, offset, move and scale callbacks show the thumb and restart a timer that hides
 * it. A touch that lands on the thumb turns into a drag. During the drag, the finger's height is
 * mapped to a page, and gotoPage is called each time that page changes.
 */
package cn.norvavio.pdf.editor.renderattached.components.scrollbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.share.util.DensityUtil;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;

/**
 * The fast scroll bar of page mode: a thumb at the right edge of the page rect whose height along
 * the rect follows the current page. It shows while the pages move and hides a while after;
 * dragging it turns the reader to the page at that height.
 */
public class CusScrollBar extends View {
    /**
     * Milliseconds after the last movement or drag before hideTask hides the thumb.
     */
    private static final long HIDE_DELAY = 1500L;

    private final PDFRenderView renderView;
    private final RectF pageRect = new RectF();
    private final RectF thumbRect = new RectF();
    /**
     * Posted by showForAWhile; cancelled when a drag starts, so the thumb stays shown under the
     * finger.
     */
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            setThumbVisible(false);
        }
    };
    private Drawable thumb;
    private boolean thumbVisible;
    private boolean dragging;
    /**
     * The page the thumb shows during a drag, so onDraw follows the finger instead of waiting for
     * the render view's current page.
     */
    private int dragPage;

    public CusScrollBar(Context context, PDFRenderView renderView) {
        super(context);
        this.renderView = renderView;
        this.thumb = ContextCompat.getDrawable(context, R.drawable.pdf_fast_jump_tag);
    }

    public void setThumbDrawable(int resId) {
        thumb = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void setPageRect(RectF rect) {
        // A null rect keeps the previous track but still redraws.
        if (rect != null) {
            pageRect.set(rect);
        }
        invalidate();
    }

    public void onScrollEvent(int state) {
        showForAWhile();
    }

    public void onOffsetChanged(float x, float y) {
        showForAWhile();
    }

    public void onMoved(float x, float y) {
        showForAWhile();
    }

    public void onScaled(float scale, float x, float y) {
        showForAWhile();
    }

    public void onViewChanged() {
        invalidate();
    }

    private void showForAWhile() {
        setThumbVisible(true);
        // Clears any pending hide first, so repeated events postpone hiding instead of stacking
        // several hides.
        removeCallbacks(hideTask);
        // No hide is scheduled during a drag; ACTION_UP calls this again to start the timer.
        if (!dragging) {
            postDelayed(hideTask, HIDE_DELAY);
        }
    }

    private void setThumbVisible(boolean visible) {
        if (thumbVisible != visible) {
            thumbVisible = visible;
            invalidate();
        }
    }

    private int getPageCount() {
        return renderView == null ? 0 : renderView.getPageCount();
    }

    /**
     * The thumb's rect for page (1-based): page 1 at the top of the track, the last page at its
     * bottom.
     */
    private void layoutThumb(int page) {
        RectF track = pageRect.isEmpty() ? new RectF(0, 0, getWidth(), getHeight()) : pageRect;
        // Falls back to 6dp by 48dp when the drawable is missing or has no intrinsic size.
        int width = thumb != null && thumb.getIntrinsicWidth() > 0 ? thumb.getIntrinsicWidth() : DensityUtil.dp2px(getContext(), 6);
        int height = thumb != null && thumb.getIntrinsicHeight() > 0 ? thumb.getIntrinsicHeight() : DensityUtil.dp2px(getContext(), 48);
        int count = getPageCount();
        // With 11 pages and page 6, fraction is 5/10 = 0.5, so the thumb's top sits halfway down
        // the track's height minus the thumb's height. One page gives 0.
        float fraction = count > 1 ? (page - 1) / (float) (count - 1) : 0f;
        float top = track.top + fraction * Math.max(0f, track.height() - height);
        // The right edge is clamped to the view's width and inset by 2dp.
        float right = Math.min(track.right, getWidth()) - DensityUtil.dp2px(getContext(), 2);
        thumbRect.set(right - width, top, right, top + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn for zero or one page, matching ACTION_DOWN, which refuses such touches.
        if (!thumbVisible || thumb == null || getPageCount() <= 1) {
            return;
        }
        layoutThumb(dragging ? dragPage : renderView.getCurrentPage());
        thumb.setBounds((int) thumbRect.left, (int) thumbRect.top, (int) thumbRect.right, (int) thumbRect.bottom);
        thumb.draw(canvas);
    }

    /**
     * Only a touch that starts on the shown thumb (widened to a finger's width) is taken.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = getPageCount();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (!thumbVisible || count <= 1) {
                    return false;
                }
                layoutThumb(renderView.getCurrentPage());
                float slop = DensityUtil.dp2px(getContext(), 24);
                // Widened by 24dp to the left only; the height stays that of the thumb.
                RectF hit = new RectF(thumbRect.left - slop, thumbRect.top, thumbRect.right, thumbRect.bottom);
                if (!hit.contains(event.getX(), event.getY())) {
                    return false;
                }
                dragging = true;
                dragPage = renderView.getCurrentPage();
                removeCallbacks(hideTask);
                // Keeps the parent from taking the move events that follow.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!dragging) {
                    return false;
                }
                RectF track = pageRect.isEmpty() ? new RectF(0, 0, getWidth(), getHeight()) : pageRect;
                // With the track's top at 100 and height 400, a touch at y 300 gives 0.5. With 11
                // pages that becomes 1 + round(5) = page 6. Touches outside the track clamp to the
                // first or last page.
                float fraction = track.height() > 0 ? (event.getY() - track.top) / track.height() : 0f;
                fraction = Math.max(0f, Math.min(1f, fraction));
                int page = 1 + Math.round(fraction * (count - 1));
                // gotoPage is called only when the page changes, so small moves within one page do
                // not turn the page again.
                if (page != dragPage) {
                    dragPage = page;
                    renderView.gotoPage(page);
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (!dragging) {
                    return false;
                }
                dragging = false;
                // dragging is already false here, so this restarts the hide timer.
                showForAWhile();
                return true;
            }
            default:
                // Other actions, such as an extra pointer, are consumed only while a drag is under
                // way.
                return dragging;
        }
    }
}
