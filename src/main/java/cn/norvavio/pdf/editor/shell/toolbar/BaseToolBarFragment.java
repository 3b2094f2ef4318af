/*
 * Base fragment for a reader shell with a top and a bottom bar that slide in and out. Visibility
 * requests arrive through onVisibilityChanged, from ToolBarRefreshTask registered with
 * ViewerManager and as a listener callback; when the fragment is not added and resumed the request
 * waits for onResume. setToolbarVisible runs a ValueAnimator from -1 to 0 to show or from 0 to -1
 * to hide, whose listeners translate the bars, toggle their visibility and refresh draw regions.
 * Shell show and hide callbacks separately push pageOffsetY and an X offset into the attached
 * view.
 */
package cn.norvavio.pdf.editor.shell.toolbar;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.databinding.ViewDataBinding;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.view.ViewGroup;

import cn.norvavio.pdf.editor.renderattached.AttachedViewBase;
import cn.norvavio.pdf.editor.renderattached.AttachedViewManager;
import cn.norvavio.pdf.share.util.DeviceUtil;
import cn.norvavio.pdf.share.util.immersion.ImmersionController;
import cn.norvavio.pdf.viewer.common.settings.ReaderSettings;
import cn.norvavio.pdf.viewer.common.settings.ShellStateListener;
import cn.norvavio.pdf.viewer.manager.ViewerManager;
import cn.norvavio.pdf.viewer.shell.ShellThemeFragment;

public abstract class BaseToolBarFragment<T extends ViewDataBinding> extends ShellThemeFragment<T>
        implements ShellStateListener, ImmersionController.ImmersionListener {
    private FastOutSlowInInterpolator interpolator = new FastOutSlowInInterpolator();
    /**
     * Kept so onLayoutTeardown can remove the same instance that onViewReady added.
     */
    private Runnable toolbarRefreshTask;
    protected int animDuration;
    /**
     * Vertical page offset stored by onHideStarted; onShowStarted and onNavigationBarAbsent reset
     * it to 0, and unregisterLayoutListener returns it.
     */
    private int pageOffsetY;
    /**
     * Set when a visibility change arrives while the fragment is not added or not resumed;
     * onResume consumes it once.
     */
    private boolean pendingToolbarShow;
    /**
     * Read by BarShowAnimatorListener to decide which bar to make visible; both start true and
     * nothing in this class changes them.
     */
    boolean showTopBar = true;
    boolean showBottomBar = true;

    @Override
    protected void onViewReady(View rootView) {
        // One duration for both the show and hide animators, read once the view exists.
        animDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        toolbarRefreshTask = new ToolBarRefreshTask(this);
        ViewerManager.getInstance().addListener(toolbarRefreshTask);
        getShellController().addListener(this);
    }

    protected void registerLayoutListener() {
        // Only syncs the immersion controller with ViewerManager's bar visibility; no listener is
        // registered here.
        if (ViewerManager.getInstance().isBarVisible()) {
            getShellController().getImmersionController().show();
        } else {
            getShellController().getImmersionController().hide();
        }
    }

    /**
     * Only returns pageOffsetY; nothing is unregistered.
     */
    protected int unregisterLayoutListener() {
        return pageOffsetY;
    }

    @Override
    public void onLayoutTeardown() {
        // Undoes both registrations made in onViewReady.
        ViewerManager.getInstance().removeListener(toolbarRefreshTask);
        getShellController().removeListener(this);
    }

    @Override
    public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
        super.onLayoutChange(v, l, t, r, b, ol, ot, or, ob);
        // Draw region types 3 and 4 belong to the top and bottom bars
        updateDrawRegion(getTopBarView(), 3);
        updateDrawRegion(getBottomBarView(), 4);
    }

    @Override
    public void onSizeSettled(int oldWidth, int oldHeight) {
        // ConfigChangeTask re-applies the then-current configuration 100 ms later through the root
        // view's message queue.
        getBinding().getRoot().postDelayed(new ConfigChangeTask(this), 100);
    }

    @Override
    protected void onNavigationBarAbsent() {
        pageOffsetY = 0;
    }

    /**
     * slideDown is true from the show animation's first frame and false from the hide animation's
     * start; the bottom bar height is passed along with it.
     */
    void updateAttachedView(boolean slideDown) {
        AttachedViewBase attachedView = AttachedViewManager.getInstance().getAttachedView();
        if (attachedView != null) {
            attachedView.animateButtons(slideDown,
                    getBottomBarView().getHeight());
        }
    }


    /**
     * f runs from -1 (hidden) to 0 (shown): the top bar moves by its height times f and the bottom
     * bar by -f times its height, e.g. f = -0.5 with 100 px bars gives top -50 and bottom +50,
     * sliding each outward by half.
     */
    protected void applyTranslation(float f) {
        int top = getTopBarView().getHeight();
        getTopBarView().setTranslationY(top * f);
        getBottomBarView().setTranslationY(-f * getBottomBarView().getHeight());
    }

    void onShowFinished() {
        // Region 0 is tied to the window root view; after showing, the bar regions 3 and 4 are
        // refreshed as well, while hiding refreshes only region 0.
        updateDrawRegion(getBinding().getRoot().getRootView(), 0);
        updateDrawRegion(getTopBarView(), 3);
        updateDrawRegion(getBottomBarView(), 4);
    }

    void onHideFinished() {
        updateDrawRegion(getBinding().getRoot().getRootView(), 0);
    }

    private void applyOffsetToAttachedView(int offsetX, boolean disabled, boolean doTranslate) {
        AttachedViewBase attachedView = AttachedViewManager.getInstance().getAttachedView();
        applyOffsetToView(attachedView, offsetX, disabled, doTranslate);
    }

    private void applyOffsetToView(AttachedViewBase attachedView, int offsetX, boolean disabled, boolean doTranslate) {
        // true comes from onShowStarted: the bottom bar snaps to translation 0 at once and the
        // attached view receives the X offset. false comes from onHideStarted: the offsetX
        // argument is unused, X is set to 0, and only when disabled is true the bottom bar
        // animates up by pageOffsetY over the medium animation time.
        if (doTranslate) {
            getBottomBarView().animate().translationY(0).setDuration(0).start();
            if (attachedView != null) {
                // pageOffsetY is 0 here when reached from onShowStarted, which resets it first.
                attachedView.setPageInitializeOffsetY(pageOffsetY);
                attachedView.setPageInitializeOffsetX(offsetX);
                attachedView.animateButtons(getShellController().isShellVisible(), getBottomBarView().getHeight());
            }
        } else {
            if (disabled) {
                getBottomBarView().animate().translationY(-pageOffsetY).setDuration(getResources().getInteger(
                        android.R.integer.config_mediumAnimTime)).start();
            }
            if (attachedView != null) {
                attachedView.setPageInitializeOffsetY(pageOffsetY);
                attachedView.setPageInitializeOffsetX(0);
                attachedView.animateButtons(getShellController().isShellVisible(),
                        getBottomBarView().getHeight());
            }
        }
    }

    @Override
    protected void onShowStarted(boolean isTransition, int offsetX) {
        // A negative offset is ignored and leaves pageOffsetY and the attached view untouched.
        if (offsetX < 0) {
            return;
        }
        pageOffsetY = 0;
        applyOffsetToAttachedView(offsetX, isTransition, true);
    }

    @Override
    protected void onHideStarted(boolean isTransition, int offsetY) {
        if (offsetY < 0) {
            return;
        }
        // Stored first because applyOffsetToView reads pageOffsetY rather than its argument; e.g.
        // offsetY 48 with isTransition true animates the bottom bar to -48.
        pageOffsetY = offsetY;
        applyOffsetToAttachedView(offsetY, isTransition, false);
    }

    @Override
    public void onModeExit(int oldMode, int newMode) {

    }

    @Override
    public void onModeEnter(int oldMode, int newMode) {

    }

    private Animator createShowAnimator() {
        ValueAnimator showAnim = ValueAnimator.ofFloat(-1f, 0);
        showAnim.setDuration(animDuration);
        showAnim.setInterpolator(interpolator);
        showAnim.addUpdateListener(new BarAnimationUpdateListener(this));
        showAnim.addListener(new BarShowAnimatorListener(this));
        return showAnim;
    }

    private Animator createHideAnimator() {
        ValueAnimator hideAnim = ValueAnimator.ofFloat(0, -1f);
        hideAnim.setDuration(animDuration);

        hideAnim.setInterpolator(interpolator);
        hideAnim.addUpdateListener(new BarSlideUpdateListener(this));
        hideAnim.addListener(new BarHideAnimatorListener(this));

        return hideAnim;
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // Fragment transitions reuse the same animators: entering shows the bars, leaving hides
        // them.
        return enter ? createShowAnimator() : createHideAnimator();
    }

    @Override
    public void onDestroy() {
        // Removes this fragment from ReaderSettings before the superclass tears down.
        ReaderSettings.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A deferred request only ever shows the bars, and only if the shell and the bars are
        // still visible; a deferred hide is not applied.
        if (pendingToolbarShow) {
            pendingToolbarShow = false;
            if (this.getShellController().isShellVisible() && ViewerManager.getInstance().isBarVisible()) {
                setToolbarVisible(true);
            }
        }
    }

    protected void setToolbarVisible(boolean visible) {
        // ViewerManager is given the negation of visible.
        ViewerManager.getInstance().setBarsShown(!visible);
        if (visible) {
            getShellController().getImmersionController().hide();
            // The animator starts only if a bar is not already in the target state, so repeated
            // calls do not restart the slide.
            if (getTopBarView().getVisibility() != View.VISIBLE
                    || getBottomBarView().getVisibility() != View.VISIBLE) {
                createShowAnimator().start();
            }
        } else {
            if (getBottomBarView().getVisibility() != View.GONE
                    || getTopBarView().getVisibility() != View.GONE) {
                createHideAnimator().start();
            }
        }
        // On devices with a navigation bar, its background view is adjusted for the current
        // orientation and the new visibility.
        if (DeviceUtil.hasNavigationBar()) {
            View navigationBarBackground = ((ViewGroup) requireActivity().getWindow().getDecorView())
                    .findViewById(android.R.id.navigationBarBackground);
            applyNavigationBarInset(navigationBarBackground, getResources().getConfiguration().orientation, visible);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Both conditions are required because setToolbarVisible touches the bar views and calls
        // requireActivity.
        if (isAdded() && resumed) {
            setToolbarVisible(visible);
        } else {
            pendingToolbarShow = true;
        }
    }
}
