package cn.norvavio.pdf.share.ui.widgets.share.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a paged list, one per page, the dot of the selected page drawn dark. Until the
 * page count is set, shows the selected page and one dot after it for each further page it has
 * seen (at least two dots); with a single page, no dot.
 */
public class PageIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedPage;
    private int pageCount = 2;
    private boolean countKnown;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedPage(int page) {
        selectedPage = page;
        if (!countKnown) {
            pageCount = Math.max(pageCount, page + 1);
        }
        invalidate();
    }

    public void setPageCount(int count) {
        countKnown = true;
        pageCount = count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount <= 1) {
            return;
        }
        float radius = getResources().getDisplayMetrics().density * 3;
        float gap = radius * 4;
        float start = (getWidth() - gap * (pageCount - 1)) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < pageCount; i++) {
            paint.setColor(i == selectedPage ? 0xFF616161 : 0xFFD0D0D0);
            canvas.drawCircle(start + i * gap, cy, radius, paint);
        }
    }
}
