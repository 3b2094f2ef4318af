/*
 * Base activity that shows a subclass's layout as a bottom sheet driven by BottomSheetBehavior,
 * with an optional floating layout under it. onCreate inflates the content into the sheet and
 * configures the behavior. It then attaches the floating layout, sets the width for the
 * orientation and routes outside taps to a listener. Back and dismissal move the sheet to the
 * hidden state before finishing.
 */
package cn.norvavio.pdf.share.ui.activity;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.listener.ViewClickListener;
import cn.norvavio.pdf.share.util.DensityUtil;
import cn.norvavio.pdf.share.util.ThreadUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseBottomSheetActivity extends BaseFragmentActivity {
    protected final int peekHeight = 400;
    public BottomSheetBehavior<FrameLayout> behavior;
    /**
     * Set to true by finish(); package-visible so other classes in this package can read it.
     */
    AtomicBoolean finished = new AtomicBoolean(false);
    private BottomSheetBehavior.BottomSheetCallback callback = new BottomSheetStateListener(this);
    private View attachedFloatingView;

    private void addFloatingLayout() {
        FrameLayout parent = (FrameLayout) findViewById(R.id.floating_bottom_sheet);
        // A floating view from an earlier call is removed first, so refreshSheet can rebuild it
        // without stacking copies.
        if (attachedFloatingView != null) {
            parent.removeView(attachedFloatingView);
            attachedFloatingView = null;
        }
        int resId = getFloatingLayoutResId();
        View view = getFloatingView();
        // Integer.MIN_VALUE means no floating resource; with no view either, the container is
        // hidden and nothing is attached.
        if (resId == Integer.MIN_VALUE && view == null) {
            parent.setVisibility(View.GONE);
            return;
        }

        parent.setVisibility(View.VISIBLE);
        // A resource id wins over getFloatingView when a subclass supplies both.
        if (resId != Integer.MIN_VALUE) {
            view = View.inflate(this, resId, null);
        }
       //判断floating view的高度是否设置正确，不超过peek height
        view.measure(0, 0);
        // measure(0, 0) uses UNSPECIFIED specs, giving the view's natural height. For example, a
        // portrait peek of 1280 and a 1280 px floating view leave 0 free height and throw.
        int freeHeight = computePeekHeight() - view.getMeasuredHeight();
        if (freeHeight <= 0) {
            throw new IllegalArgumentException("The bottom floating layout height: " + view.getMeasuredHeight() + ", greater than peek height: " + computePeekHeight());
        }

        // A view inflated with a null parent has no layout params, so it gets MATCH_PARENT in both
        // directions.
        if (view.getLayoutParams() != null) {
            parent.addView(view);
        } else {
            parent.addView(view, new FrameLayout.LayoutParams(-1, -1));
        }
        attachedFloatingView = view;
        onFloatingViewAttached(view);
    }

    private int computePeekHeight() {
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; landscape peeks at screen height
        // minus the status bar.
        if (getResources().getConfiguration().orientation == 2) {
            return this.getLandscapePeekHeight();
        } else {
            return this.getPortraitPeekHeight();
        }
    }

    private void updateSheetHeight() {
        // With the default shouldResizeSheet of true the sheet keeps its layout height; otherwise
        // it is pinned to the peek height.
        if (!this.shouldResizeSheet()) {
            FrameLayout parent = (FrameLayout) this.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams lp = parent.getLayoutParams();
            lp.height = this.computePeekHeight();
            parent.setLayoutParams(lp);
        }

    }

    @Override
    public void finish() {
        this.finished.set(true);
        super.finish();
    }

    @Override
    protected final void finishActAnimation() {
        overridePendingTransition(0, R.anim.activity_bottom_exit);
    }

    public final int getSheetState() {
        return this.behavior.getState();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onBackPressed() {
        // Back goes through dismissSheet so the sheet hides before the activity finishes.
        this.dismissSheet(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_sheet_layout);
        FrameLayout parent = (FrameLayout) this.findViewById(R.id.design_bottom_sheet);
        // The content must be in the sheet before adjustWidth reads the sheet's first child. The
        // floating layout is attached before that too, so its visibility is known.
        this.setupSheet(parent);
        this.addFloatingLayout();
        parent = (FrameLayout) this.findViewById(R.id.design_bottom_sheet);
        parent.getViewTreeObserver().addOnGlobalLayoutListener(new BottomSheetLayoutListener(this));
        this.adjustWidth(this.getResources().getConfiguration());
        ViewClickListener cancel = this.getOutsideTouchListener();
        // Without a subclass listener, a BottomSheetClickListener handles taps on the outside
        // area.
        if (cancel == null) {
            cancel = new BottomSheetClickListener(this);
        }
        this.findViewById(R.id.touch_outside).setOnClickListener(cancel);



    }

    protected abstract void contentLayout(View contentView);

    @Override
    protected boolean isSupportImmersionBarInActivity() {
        return false;
    }

    protected int getBackgroundResId() {
        return R.drawable.reader_share_dialog_default_bg;
    }

    protected int getLandscapePeekHeight() {
        return this.getResources().getDisplayMetrics().heightPixels - DensityUtil.getStatusBarHeight(this);
    }

    protected int getPortraitPeekHeight() {
        // Divides before multiplying, so the remainder is dropped: 1920 gives 640 * 2 = 1280, and
        // 1000 gives 333 * 2 = 666.
        return this.getResources().getDisplayMetrics().heightPixels / 3 * 2;
    }

    /**
     * Order matters: the floating-layout height check and the fixed sheet height both use the peek
     * height set first.
     */
    public final void refreshSheet() {
        this.behavior.setPeekHeight(this.computePeekHeight());
        this.addFloatingLayout();
        this.updateSheetHeight();
    }

    @SuppressLint({"ClickableViewAccessibility"})
    private void setupSheet(FrameLayout parent) {
        // Inflated with a null parent, then added with FrameLayout params that adjustWidth later
        // casts back.
        View contentView = View.inflate(this, getLayoutResId(), null);
        contentView.setBackground(contentView.getContext().getResources().getDrawable(getBackgroundResId()));

        parent.addView(contentView, new FrameLayout.LayoutParams(-1, -1));
        this.contentLayout(contentView);
        // BottomSheetBehavior.from needs the sheet to be a CoordinatorLayout child that has this
        // behavior, which bottom_sheet_layout must supply.
        this.behavior = BottomSheetBehavior.from(parent);
        this.behavior.setBottomSheetCallback(this.callback);
        // Hideable must be true for dismissSheet to move the sheet to the hidden state.
        this.behavior.setHideable(true);
        this.behavior.setPeekHeight(this.computePeekHeight());
        // When shouldExpandFully is true, the sheet skips the collapsed state when hiding after
        // being expanded.
        this.behavior.setSkipCollapsed(this.shouldExpandFully());
        ViewCompat.setAccessibilityDelegate(parent, new BottomSheetAccessibilityDelegate(this));
        parent.setOnTouchListener(new BottomSheetTouchBlocker(this));
        this.updateSheetHeight();
    }

    protected final void adjustWidth(Configuration newConfig) {
        int width;
        label42:
        {
            // Full width when DensityUtil says so; otherwise landscape uses half the screen width
            // (1920 px becomes 960) and portrait the full width. The labelled break skips the
            // portrait assignment.
            if (DensityUtil.useFullWidth(this)) {
                width = this.getResources().getDisplayMetrics().widthPixels;
            } else {
                if (newConfig.orientation == 2) {
                    width = this.getResources().getDisplayMetrics().widthPixels >> 1;
                    break label42;
                }

                width = this.getResources().getDisplayMetrics().widthPixels;
            }

        }

        if (width > 0) {
            FrameLayout parent = (FrameLayout) this.findViewById(R.id.design_bottom_sheet);
            View floating = this.findViewById(R.id.floating_bottom_sheet);
            ViewGroup.LayoutParams lp = parent.getLayoutParams();
            lp.width = width;
            // A visible floating layout gets the same width, and the content's bottom margin
            // becomes its measured height so the content ends above it.
            if (floating.getVisibility() == View.VISIBLE) {
                ViewGroup.LayoutParams floatingLp = floating.getLayoutParams();
                floatingLp.width = width;
                floating.measure(0, 0);
                View content = parent.getChildAt(0);
                ViewGroup.LayoutParams contentLp = content.getLayoutParams();
                FrameLayout.LayoutParams clp = (FrameLayout.LayoutParams) contentLp;
                //设置content的底部边距为floating layout的高度
                clp.bottomMargin = floating.getMeasuredHeight();
                content.setLayoutParams(clp);
            }
        }

    }

    public final void setSheetState(int state, boolean dismissOnCollapsed) {
        this.behavior.setState(state);
        // When the flag is true, dismissSheet runs right after, whatever state was requested.
        if (dismissOnCollapsed) {
            this.dismissSheet(false);
        }

    }

    public void dismissSheet(boolean withAnimation) {
        // State 5 is BottomSheetBehavior.STATE_HIDDEN. An already hidden sheet finishes at once.
        // Otherwise the sheet is told to hide and a FinishRunnable is posted 400 ms later, so the
        // slide-out plays first.
        if (this.behavior.getState() == 5) {
            this.finish();
        } else {
            this.behavior.setState(5);
            ThreadUtil.getInstance().postDelayed(new FinishRunnable(this), 400L);
        }

    }

    protected void onFloatingViewAttached(View floatingView) {
    }

    protected void onSlide(View bottomSheet, float slideOffset) {

    }

    protected void onStateChanged(View bottomSheet, int newState) {

    }

    protected abstract int getLayoutResId();

    /**
     * Override this or getFloatingView to show a layout under the sheet; the MIN_VALUE default
     * shows none.
     */
    protected int getFloatingLayoutResId() {
        return Integer.MIN_VALUE;
    }

    protected View getFloatingView() {
        return null;
    }

    protected boolean isCancelable() {
        return true;
    }

    protected boolean isCancelableOutside() {
        return true;
    }

    protected ViewClickListener getOutsideTouchListener() {
        return null;
    }

    protected boolean shouldExpandFully() {
        return false;
    }

    protected boolean shouldResizeSheet() {
        return true;
    }
}
