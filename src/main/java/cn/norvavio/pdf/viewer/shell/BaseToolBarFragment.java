/*
 * Base for shell fragments whose top and bottom tool bars slide in and out. toggleToolBars stores
 * the visibility in ViewerManager and syncs the immersion controller. It then runs a ValueAnimator
 * whose value, -1 hidden to 0 shown, drives setToolBarOffset, and reapplies the navigation bar
 * inset. onViewReady registers a layout task and a shell listener, and onLayoutTeardown removes
 * both. Visibility changes that arrive while the fragment is not added or resumed are held until
 * onResume.
 */
package cn.norvavio.pdf.viewer.shell;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.databinding.ViewDataBinding;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.view.ViewGroup;

import cn.norvavio.pdf.share.util.DeviceUtil;
import cn.norvavio.pdf.share.util.immersion.ImmersionController;
import cn.norvavio.pdf.viewer.common.settings.ReaderSettings;
import cn.norvavio.pdf.viewer.common.settings.ShellStateListener;
import cn.norvavio.pdf.viewer.manager.ViewerManager;

public abstract class BaseToolBarFragment<T extends ViewDataBinding> extends ShellFragment<T> implements ShellStateListener, ImmersionController.ImmersionListener {

    /**
     * 动画插值器
     */
    private FastOutSlowInInterpolator interpolator = new FastOutSlowInInterpolator();

    /**
     * 动画时间
     */
    protected int animationDuration;

    /**
     * 导航栏占用的尺寸
     */
    private int targetIndex;

    /**
     * Set when onVisibilityChanged arrives while the fragment is not added or resumed. onResume
     * clears it and replays only a show, and only if the shell is ready and ViewerManager still
     * reports the tool bar as visible.
     */
    private boolean pendingVisibilityUpdate;

    /**
     * Kept so that the same instance can be removed from ViewerManager in onLayoutTeardown.
     */
    private Runnable layoutRunnable;

    @Override
    public void onLayoutTeardown() {
        ViewerManager.getInstance().removeLayoutTask(layoutRunnable);
        getShellController().removeShellListener(this);
    }

    @Override
    protected void onShowStarted(boolean enter, int top) {
        if (top < 0) {
            return;
        }
        // Landscape path from applyNavigationBarInset: a negative inset is ignored, and the stored
        // size is 0.
        targetIndex = 0;
        onToolBarStateChanged(top, enter, true);
    }

    @Override
    protected void onHideStarted(boolean exit, int top) {
        if (top < 0) {
            return;
        }
        // Portrait path: the inset height is stored in targetIndex before subclasses are told.
        targetIndex = top;
        onToolBarStateChanged(top, exit, false);
    }

    @Override
    protected void onNavigationBarAbsent() {
        targetIndex = 0;
    }

    /**
     * Empty hook for subclasses: top is the navigation bar inset, run is the visible flag, and
     * isShow is true on the landscape path.
     */
    protected void onToolBarStateChanged(int top, boolean run, boolean isShow) {
    }

    protected void syncImmersionState() {
        // Follows ViewerManager's stored flag, not the bars' current visibility, so it matches the
        // latest toggleToolBars call.
        if (ViewerManager.getInstance().isToolBarVisible()) {
            getShellController().getImmersionController().show();
        } else {
            getShellController().getImmersionController().hide();
        }
    }

    final void updateDrawRegions() {
        // Uses the same layer ids as ShellFragment.onLayoutChange; ToolBarShowListener calls it
        // when the show animation ends, so the bars' final places are published.
        updateDrawRegion(loadIfNeeded().getRoot().getRootView(), 0);
        updateDrawRegion(getTopBarView(), 3);
        updateDrawRegion(getBottomBarView(), 4);
    }

    final void updateRootDrawRegion() {
        updateDrawRegion(loadIfNeeded().getRoot().getRootView(), 0);
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // Each call builds a new animator with fresh listeners.
        return enter ? createShowAnimator() : createHideAnimator();
    }

    private Animator createShowAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(-1.f, 0.f);
        animator.setDuration(animationDuration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ToolBarShowUpdateListener(this));
        animator.addListener(new ToolBarShowListener(this));
        return animator;
    }

    private Animator createHideAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.f, -1.f);
        animator.setDuration(animationDuration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ToolBarHideUpdateListener(this));
        animator.addListener(new ToolBarHideListener(this));
        return animator;
    }

    @Override
    public void onDestroy() {
        ReaderSettings.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingVisibilityUpdate) {
            pendingVisibilityUpdate = false;

            if (getShellController().isShellReady() && ViewerManager.getInstance().isToolBarVisible()) {
                toggleToolBars(true);
            }
        }
    }

    @Override
    protected void onViewReady(View rootView) {
        // Both animators read this duration, so it must be set before any of them is built.
        this.animationDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        this.layoutRunnable = new ToolBarLayoutTask(this);

        ViewerManager.getInstance().addLayoutTask(layoutRunnable);

        getShellController().addShellListener(this);
    }

    protected void toggleToolBars(boolean visible) {
        ViewerManager.getInstance().setToolBarHidden(!visible);
        syncImmersionState();

        View topBar = getTopBarView();
        View bottomBar = getBottomBarView();

        // A bar animates only if it exists and is not VISIBLE, and the same test gates both the
        // show and the hide animator.
        boolean isTopAnimate = topBar != null && topBar.getVisibility() != View.VISIBLE;
        boolean isBottomAnimate = bottomBar != null && bottomBar.getVisibility() != View.VISIBLE;

        if (visible) {
            if (isTopAnimate || isBottomAnimate) {
                createShowAnimator().start();
            }
        } else if (isTopAnimate || isBottomAnimate) {
            createHideAnimator().start();
        }
        // The inset is recomputed with the new visibility, so hiding passes a height of 0 to
        // onShowStarted or onHideStarted.
        if (DeviceUtil.hasNavigationBar()) {
            View navBar = ((ViewGroup) requireActivity().getWindow().getDecorView()).findViewById(android.R.id.navigationBarBackground);
            applyNavigationBarInset(navBar, getResources().getConfiguration().orientation, visible);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (isAdded() && resumed) {
            toggleToolBars(visible);
        } else {
            pendingVisibilityUpdate = true;
        }
    }

    @Override
    public void onSizeSettled(int width, int height) {
    }

    /**
     * 按动画进度平移顶部和底部工具栏
     *
     * @param offset 动画进度，-1 为完全隐藏，0 为完全显示
     */
    protected void setToolBarOffset(float offset) {
        // Example: a 120 px top bar at offset -0.5 moves up 60 px while the bottom bar moves down
        // by half its own height; at 0 both sit in place.
        int height = getTopBarView().getHeight();
        getTopBarView().setTranslationY(height * offset);
        getBottomBarView().setTranslationY(-offset * getBottomBarView().getHeight());
    }

    protected void onToolBarAnimationStart(boolean start) {
    }

    public void onWindowSizeChanged(int width, int height) {
        // 延迟 100ms 后重新应用当前配置
        View rootView = loadIfNeeded().getRoot();

        // After 100 ms, ToolBarConfigChangeTask re-runs onConfigurationApplied with the
        // configuration current at that moment, which redoes the navigation bar adjustment.
        rootView.postDelayed(new ToolBarConfigChangeTask(this), 100);
    }
}
