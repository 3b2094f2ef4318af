/*
 * Places every adapter item on a grid of pages that scrolls sideways. Item i goes to page i /
 * (rows × columns), and within that page to row index / columns and column index % columns.
 * onMeasure sizes the list from one measured row, and onLayoutChildren places all children shifted
 * left by offsetX. scrollHorizontallyBy moves that offset between 0 and (pageCount − 1) ×
 * pageWidth and slides the attached children to match. The compute methods report offsetX, one
 * page and all pages, so scroll bars use the same geometry.
 */
package cn.norvavio.pdf.share.ui.widgets.share.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays items out in pages of rows x columns, filled row by row, the pages side by side and
 * scrolled sideways. Each page is as wide as the list; the list's height fits the rows in use.
 * All items are laid out at once (share lists are short).
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {
    private final int rows;
    private final int columns;
    private int offsetX;
    private int pageCount;

    public HorizontalPageLayoutManager(int rows, int columns) {
        // Clamping to at least 1 keeps the divisions by columns, and the per-page count, away from
        // zero.
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    private int rowsInUse(int itemCount) {
        // Rows actually filled, capped at rows and never below 1. With 2 × 4: 3 items give (3+3)/4
        // = 1 row, 10 items give 13/4 = 3 and then the cap of 2, and 0 items give 1.
        return Math.max(1, Math.min(rows, (itemCount + columns - 1) / columns));
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec,
            int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec);
        int height = View.MeasureSpec.getSize(heightSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        // An EXACTLY height is kept as given; only wrap or unbounded heights are computed from the
        // items.
        if (heightMode != View.MeasureSpec.EXACTLY) {
            int rowHeight = 0;
            int count = state.getItemCount();
            if (count > 0) {
                // Only item 0 is measured, at one column's width, and every row is assumed to be
                // that tall.
                View child = recycler.getViewForPosition(0);
                int itemWidth = (width - getPaddingLeft() - getPaddingRight()) / columns;
                child.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, itemWidth),
                        View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                rowHeight = child.getMeasuredHeight();
                // The probe view goes back to the recycler so that onLayoutChildren can reuse it
                // for position 0.
                recycler.recycleView(child);
            }
            int wanted = rowHeight * rowsInUse(count) + getPaddingTop() + getPaddingBottom();
            // AT_MOST caps the wanted height at the parent's limit; UNSPECIFIED takes the wanted
            // height as it is.
            height = heightMode == View.MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every child is scrapped and then re-added below, so each pass lays out all items from
        // scratch.
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        if (count == 0) {
            offsetX = 0;
            pageCount = 0;
            return;
        }
        int pageWidth = getPageWidth();
        int itemWidth = pageWidth / columns;
        // The height is split among the rows in use, so a single row of items fills the whole list
        // height.
        int itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / rowsInUse(count);
        int perPage = rows * columns;
        pageCount = (count + perPage - 1) / perPage;
        // Pulls the offset back when pages disappear. For example, 3 pages of 1000px at offset
        // 2000 that drop to 2 pages give an offset of 1000.
        offsetX = Math.max(0, Math.min(offsetX, (pageCount - 1) * pageWidth));
        for (int i = 0; i < count; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            view.measure(View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(itemHeight, View.MeasureSpec.EXACTLY));
            int index = i % perPage;
            // For 2 × 4 (8 per page), i = 9 falls on page 1 at index 1, which is row 0 and column
            // 1. Its left edge is therefore paddingLeft + pageWidth + itemWidth − offsetX.
            int left = getPaddingLeft() + (i / perPage) * pageWidth + (index % columns) * itemWidth
                    - offsetX;
            int top = getPaddingTop() + (index / columns) * itemHeight;
            layoutDecorated(view, left, top, left + itemWidth, top + itemHeight);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler,
            RecyclerView.State state) {
        int max = Math.max(0, (pageCount - 1) * getPageWidth());
        // The offset is clamped to the page range, so consumed can be smaller than dx. Returning
        // the smaller value tells RecyclerView that the rest ran into an edge.
        int newOffset = Math.max(0, Math.min(offsetX + dx, max));
        int consumed = newOffset - offsetX;
        offsetX = newOffset;
        // Children move opposite to the offset: scrolling right by 30px shifts every view 30px
        // left.
        offsetChildrenHorizontal(-consumed);
        return consumed;
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return getPageWidth();
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return pageCount * getPageWidth();
    }

    private int getPageWidth() {
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
    }
}
