package cn.norvavio.pdf.share.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.binding.ShareDialogBinding;

/**
 * Dialog at the bottom of the screen with a list of share targets that scrolls sideways page by
 * page (layout share_dialog_layout, rows share_item_layout). Subclasses fill the list in
 * onBindRecyclerView and follow the page in onPageSelected.
 */
public abstract class BaseHorizonScrollDialog extends Dialog {

    /** Binding of share_dialog_layout, set in onCreate. */
    protected ViewDataBinding binding;
    /** Layout of one target in the list. */
    protected int itemLayoutId = R.layout.share_item_layout;
    private int currentPage;

    public BaseHorizonScrollDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.share_dialog_layout, null,
                false);
        setContentView(binding.getRoot());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        RecyclerView rv = binding.getRoot().findViewById(R.id.recycler_view);
        onBindRecyclerView(rv);
        rv.addOnScrollListener(new PageSnapListener());
        rv.addOnLayoutChangeListener(new PageCountListener());
        onPageSelected(0);
    }

    public abstract void onBindRecyclerView(RecyclerView rv);

    /** Called with the page now shown, from 0. */
    public void onPageSelected(int position) {
    }

    /** Tells the page dots how many pages the laid-out list has. */
    private class PageCountListener implements View.OnLayoutChangeListener {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                int oldTop, int oldRight, int oldBottom) {
            RecyclerView rv = (RecyclerView) v;
            int pageWidth = rv.computeHorizontalScrollExtent();
            if (pageWidth > 0) {
                int pages = (rv.computeHorizontalScrollRange() + pageWidth - 1) / pageWidth;
                ((ShareDialogBinding) binding).pageIndicator.setPageCount(pages);
            }
        }
    }

    /**
     * When scrolling stops, moves the list to the nearest whole page and reports the page once it
     * is reached.
     */
    private class PageSnapListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            int pageWidth = recyclerView.computeHorizontalScrollExtent();
            if (pageWidth <= 0) {
                return;
            }
            int offset = recyclerView.computeHorizontalScrollOffset();
            int maxOffset = Math.max(0, recyclerView.computeHorizontalScrollRange() - pageWidth);
            int page = offset >= maxOffset ? (maxOffset + pageWidth - 1) / pageWidth
                    : Math.round(offset / (float) pageWidth);
            int target = Math.min(page * pageWidth, maxOffset);
            if (target != offset) {
                recyclerView.smoothScrollBy(target - offset, 0);
            } else if (page != currentPage) {
                currentPage = page;
                onPageSelected(page);
            }
        }
    }
}
