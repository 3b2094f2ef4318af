/*
 * Draws a tab strip for a ViewPager. setupWithViewPager stores the pager, takes its current page
 * as the selected one, adds a page listener, and calls populate. populate builds one TextView per
 * adapter page inside the horizontal LinearLayout. updateTabs then applies the text size and the
 * selected or unselected colour by index. Tabs are rebuilt only by setupWithViewPager and
 * setEqualTabWidth. The colour and size setters only restyle the tabs that already exist.
 */
package cn.norvavio.pdf.share.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs for a ViewPager, titled by the adapter's page titles. The selected tab's text takes
 * the selected colour and a short line is drawn under it. Tapping a tab shows its page; the
 * listener hears every page selected.
 */
public class PDFTalLayout extends HorizontalScrollView {

    public interface TabSelectListener {
        void onTabSelected(int position);
    }

    private final LinearLayout tabStrip;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private TabSelectListener listener;
    private int selected;
    private int bottomLineWidth;
    private int bottomLineHeight;
    private float textSize = 14f;
    private int textColorSelect = 0xFF212121;
    private int textColorUnSelect = 0xFF8A8A8A;
    private boolean equalTabWidth;
    private int totalWidth;

    public PDFTalLayout(Context context) {
        this(context, null);
    }

    public PDFTalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // setWillNotDraw(false) lets onDraw run on this container, which is where the line under
        // the selected tab is drawn.
        setFillViewport(true);
        setWillNotDraw(false);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        // The line defaults to 28dp by 2dp, so at density 2 it is 56 by 4 px.
        bottomLineWidth = (int) (28 * density);
        bottomLineHeight = (int) (2 * density);
        // The line starts in the default selected text colour, but setmTextColorSelect does not
        // change it afterwards; only setBottomLineHeightBgResId does.
        linePaint.setColor(textColorSelect);
    }

    /**
     * Takes pixels, not dp.
     */
    public void setBottomLineWidth(int width) {
        bottomLineWidth = width;
        invalidate();
    }

    public void setBottomLineHeight(int height) {
        bottomLineHeight = height;
        invalidate();
    }

    /** Colour resource of the line under the selected tab. */
    public void setBottomLineHeightBgResId(int colorResId) {
        linePaint.setColor(ContextCompat.getColor(getContext(), colorResId));
        invalidate();
    }

    /** Text size of the tabs, in sp. */
    public void setTextSize(float size) {
        textSize = size;
        updateTabs();
    }

    public void setmTextColorSelect(int color) {
        textColorSelect = color;
        updateTabs();
    }

    public void setmTextColorUnSelect(int color) {
        textColorUnSelect = color;
        updateTabs();
    }

    /** With equal set, the tabs share totalWidth evenly; otherwise each wraps its title. */
    public void setEqualTabWidth(boolean equal, int totalWidth) {
        this.equalTabWidth = equal;
        this.totalWidth = totalWidth;
        populate();
    }

    public void setOnTabLayoutItemSelectListener(TabSelectListener listener) {
        this.listener = listener;
    }

    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        // The first selection is set directly, so the listener is not told about the page showing
        // at setup.
        selected = pager.getCurrentItem();
        pager.addOnPageChangeListener(new PageListener());
        populate();
    }

    private void populate() {
        tabStrip.removeAllViews();
        PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title != null ? title : "");
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new TabClickListener(i));
            // Integer division spreads totalWidth across the tabs. For example, 1000 px over 3
            // tabs gives each tab 333 px, with 1 px left over.
            LinearLayout.LayoutParams lp = equalTabWidth && count > 0
                    ? new LinearLayout.LayoutParams(totalWidth / count,
                    ViewGroup.LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            tabStrip.addView(tab, lp);
        }
        // Freshly built tabs get the current size and colours here.
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tab.setTextColor(i == selected ? textColorSelect : textColorUnSelect);
        }
        invalidate();
    }

    private void select(int position) {
        selected = position;
        updateTabs();
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab's centre lands at the view's centre. For example, a view 400 wide
            // and a tab at left 500 with width 100 give a scroll to 350.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        // Fires for every page selection, including ones caused by a tab tap through
        // setCurrentItem.
        if (listener != null) {
            listener.onTabSelected(position);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null when selected is past the last tab, for example before populate
        // or after a shorter rebuild, and then no line is drawn.
        View tab = tabStrip.getChildAt(selected);
        if (tab == null || bottomLineHeight <= 0) {
            return;
        }
        // Tab positions are in scrolled content coordinates, so the line moves along with the tab
        // as the strip scrolls.
        float center = tab.getLeft() + tab.getWidth() / 2f;
        // The line is never wider than its tab. For example, a 56 px line on a 40 px tab is drawn
        // 40 px wide.
        float half = Math.min(bottomLineWidth, tab.getWidth()) / 2f;
        canvas.drawRect(center - half, getHeight() - bottomLineHeight, center + half, getHeight(),
                linePaint);
    }

    private class TabClickListener implements OnClickListener {
        private final int position;

        TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // A tap only moves the pager; the highlight and the listener follow through
            // PageListener.
            if (viewPager != null) {
                viewPager.setCurrentItem(position);
            }
        }
    }

    private class PageListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    }
}
