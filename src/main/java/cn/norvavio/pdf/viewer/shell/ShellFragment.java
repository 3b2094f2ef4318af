/*
 * Base fragment for reader shell screens. View setup waits until DocumentSession holds a document,
 * and activity results are buffered until then. After setup, the first global layout of the window
 * applies navigation bar handling, which reports the inset to onShowStarted or onHideStarted
 * depending on orientation. On each layout change of the root view, the root, top bar and bottom
 * bar rectangles go to DrawWindowController. Setup registers listeners in onViewCreated and
 * initializeWithView, and onDestroyView removes them.
 */
package cn.norvavio.pdf.viewer.shell;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.databinding.ViewDataBinding;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import cn.norvavio.pdf.share.ui.fragment.BaseFragment;
import cn.norvavio.pdf.share.util.DensityUtil;
import cn.norvavio.pdf.share.util.DeviceUtil;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.viewer.reader.controller.drawwindow.DrawWindowController;
import cn.norvavio.pdf.viewer.theme.ThemeUtil;

import com.gyf.immersionbar.ImmersionBar;

public abstract class ShellFragment<T extends ViewDataBinding> extends BaseFragment<T> implements View.OnLayoutChangeListener, ThemeUtil.ThemeChangeListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * 布局观察器
     */
    private ViewTreeObserver layoutObserver;

    /**
     * 是否有挂起的结果
     */
    private boolean hasPendingResult;

    /**
     * 挂起的请求码
     */
    private int pendingRequestCode;

    /**
     * 挂起的结果代码
     */
    private int pendingResultCode;

    /**
     * 挂起的数据
     */
    private Intent pendingData;

    /**
     * 内容区域矩形
     */
    private RectF contentRect = new RectF();

    /**
     * 注册布局监听器
     */
    private void registerLayoutListener() {
        // Watches the activity's decor view rather than this fragment's view, so the first layout
        // of the whole window triggers the adjustment.
        layoutObserver = requireActivity().getWindow().getDecorView().getViewTreeObserver();
        layoutObserver.addOnGlobalLayoutListener(this);
    }

    /**
     * 取消注册布局监听器
     */
    private void unregisterLayoutListener() {
        if (layoutObserver != null) {
            // A ViewTreeObserver that is no longer alive throws on removal; the field is cleared
            // either way, so a second call does nothing.
            if (layoutObserver.isAlive()) {
                layoutObserver.removeOnGlobalLayoutListener(this);
            }
            layoutObserver = null;
        }
    }

    /**
     * 初始化视图
     *
     * @param view 视图
     */
    void initializeWithView(View view) {
        // 如果ctx == null,直接不操作
        if (getContext() == null) {
            return;
        }
        // 注册全局布局监听
        registerLayoutListener();
        // 回调视图准备方法
        onViewReady(view);
        // This theme listener is removed in onDestroyView.
        ThemeUtil.getInstance().addThemeListener(this);
        ThemeUtil.getInstance().applyTheme();
        final View topBarView = getTopBarView();
        if (topBarView != null) {
            // Clickable bars consume touches on their empty areas instead of passing them to the
            // views beneath.
            topBarView.setClickable(true);
        }
        final View bottomBarView = getBottomBarView();
        if (bottomBarView != null) {
            bottomBarView.setClickable(true);
        }
        // Only one result is buffered, so a second result before the document loads overwrites the
        // first. It is delivered after onViewReady, when subclass views are ready.
        if (hasPendingResult) {
            hasPendingResult = false;
            handleActivityResult(pendingRequestCode, pendingResultCode, pendingData);
        }
    }

    /**
     * 应用导航栏填充
     *
     * @param navigationLayout 导航栏布局
     * @param orientation       屏幕方向
     */
    private void applyNavigationBarPadding(View navigationLayout, int orientation) {
        // 清除底部工具栏的底部内边距
        View bottomBar = getBottomBarView();
        if (bottomBar != null) {
            bottomBar.setPadding(bottomBar.getPaddingLeft(), bottomBar.getPaddingTop(), bottomBar.getPaddingRight(), 0);
        }
        // The navigation bar view's own visibility decides whether a nonzero inset is passed on.
        applyNavigationBarInset(navigationLayout, orientation, navigationLayout.getVisibility() == View.VISIBLE);
    }

    /**
     * 调整导航栏
     *
     * @param orientation 屏幕方向
     */
    private void adjustForNavigationBar(int orientation) {
        if (!isAdded()) {
            return;
        }
        // 处理导航栏填充
        if (DeviceUtil.hasNavigationBar()) {
            // Devices without a navigation bar skip all of this; if the navigationBarBackground
            // view is missing, onNavigationBarAbsent is called instead.
            View navigationLayout = ((ViewGroup) requireActivity().getWindow().getDecorView()).findViewById(android.R.id.navigationBarBackground);
            // 当导航栏视图存在时
            if (navigationLayout != null) {
                applyNavigationBarPadding(navigationLayout, orientation);
            } else {
                onNavigationBarAbsent();
            }
        }
    }

    /**
     * 获取导航栏高度
     *
     * @param orientation 屏幕方向
     * @return 导航栏高度
     */
    private int getNavigationBarInset(int orientation) {
        // 获取当前计算的高度
        int height = DensityUtil.getNavigationBarHeight(requireContext());
        // 获取导航栏对象
        View navigationLayout = null;
        // 如果本身手机有导航栏,那么就走真的高度
        if (DeviceUtil.hasNavigationBar()) {
            navigationLayout = ((ViewGroup) requireActivity().getWindow().getDecorView()).findViewById(android.R.id.navigationBarBackground);
            if (navigationLayout == null) {
                height = 0;
            }
        }
        // 如果存在,则继续优化高度
        if (navigationLayout != null) {
            if (navigationLayout.getWidth() > 0 && navigationLayout.getHeight() > 0) {
                // The DensityUtil height is only a start value. A missing view gives 0, a measured
                // view gives its width in landscape and its height otherwise, and an unmeasured
                // view gives 0. Example: a 1080x126 view in portrait yields 126.
                height = isLandscape(orientation) ? navigationLayout.getWidth() : navigationLayout.getHeight();
            } else {
                height = 0;
            }
        }
        return height;
    }

    @TargetApi(21)
    protected void onNavigationBarAbsent() {
    }

    protected ShellController getShellController() {
        return ShellController.getInstance();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 文档已加载时直接处理，否则暂存结果
        DocumentSession session = DocumentSession.getInstance();
        // A result is handled at once only when a document is loaded; otherwise it waits for
        // initializeWithView.
        if (session.getDocument() != null) {
            handleActivityResult(requestCode, resultCode, data);
        } else {
            // 保存结果
            hasPendingResult = true;
            pendingRequestCode = requestCode;
            pendingResultCode = resultCode;
            pendingData = data;
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        View rootView = loadIfNeeded().getRoot();
        // Handled 100 ms later through FragmentConfigChangeTask with the new configuration.
        rootView.postDelayed(new FragmentConfigChangeTask(this, newConfig), 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        // onLayoutTeardown runs only when a view exists; the theme listener is removed after
        // super.onDestroyView.
        unregisterLayoutListener();

        if (getView() != null) {
            View rootView = loadIfNeeded().getRoot();
            rootView.removeOnLayoutChangeListener(this);
            onLayoutTeardown();
        }
        super.onDestroyView();
        ThemeUtil.getInstance().removeThemeListener(this);
    }

    @Override
    public final void onGlobalLayout() {
        // The listener removes itself on the first callback, so only the first global layout after
        // initializeWithView applies the configuration here.
        unregisterLayoutListener();

        // 进行方向调整
        onConfigurationApplied(getResources().getConfiguration());
    }

    /**
     * 视图销毁时的回调
     */
    protected void onLayoutTeardown() {
        // 空实现
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        updateDrawRegion(loadIfNeeded().getRoot().getRootView(), 0);
        updateDrawRegion(getTopBarView(), 3);
        updateDrawRegion(getBottomBarView(), 4);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and removed in onDestroyView.
        view.addOnLayoutChangeListener(this);
    }

    @Override
    protected void onViewInitialized(View rootView, Bundle savedInstanceState, Object processScope) {
        // 文档已加载时直接初始化，否则等待加载后再初始化
        DocumentSession session = DocumentSession.getInstance();
        // Without a document, initialization is queued on the session as a ViewReadyCallback
        // holding this fragment and its root view.
        if (session.getDocument() != null) {
            initializeWithView(rootView);
        } else {
            session.addPendingTask(new ViewReadyCallback(this, rootView));
        }
    }

    /**
     * 配置已应用回调方法，用于处理配置类
     *
     * @param config 配置对象
     */
    public void onConfigurationApplied(Configuration config) {
        // 处理导航栏
        adjustForNavigationBar(config.orientation);
    }

    /**
     * 应用导航栏填充
     *
     * @param navBar  导航栏布局
     * @param orientation  屏幕方向
     * @param visible 是否可见
     */
    protected void applyNavigationBarInset(View navBar, int orientation, boolean visible) {
        if (!isAdded()) {
            return;
        }
        // 处理导航栏填充
        if (DeviceUtil.hasNavigationBar()) {
            int height = 0;
            // The inset is 0 unless the navigation bar view exists and visible is true. Landscape
            // goes to onShowStarted and any other orientation to onHideStarted.
            if (navBar != null && visible) {
                height = getNavigationBarInset(orientation);
            }
            if (isLandscape(orientation)) {
                onShowStarted(visible, height);
            } else {
                onHideStarted(visible, height);
            }
        }
    }

    @TargetApi(21)
    protected void onShowStarted(boolean show, int inset) {
    }

    @TargetApi(21)
    protected void onHideStarted(boolean hide, int inset) {
    }

    /**
     * 设置绘制区域
     *
     * @param pdfView    绘制区域
     * @param pdfLayerId 绘制区域id
     */
    public final void setDrawRegion(RectF pdfView, int pdfLayerId) {
        // The argument order flips here, because the controller takes the layer id first.
        DrawWindowController.getInstance().setDrawRegion(pdfLayerId, pdfView);
    }

    @Override
    public void onReady() {
    }

    @Override
    protected void configureImmersionBar(ImmersionBar immersionBar) {
        // Without a top bar the base configuration is kept. With one, the bar serves as the title
        // bar, with a dark status bar font and a fixed navigation bar color.
        if (getTopBarView() == null) {
            super.configureImmersionBar(immersionBar);
        } else {
            immersionBar.titleBar(getTopBarView())
                    .statusBarDarkFont(true)
                    .navigationBarColor(R.color.wps_cloud_reader_title_background)
                    .autoNavigationBarDarkModeEnable(true, 0.2f);
        }
    }

    /**
     * 是否是横屏
     *
     * @param orientation 屏幕方向
     * @return 是否是横屏
     */
    private boolean isLandscape(int orientation) {
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 更新绘制区域
     *
     * @param view    绘制区域
     * @param layerId 层id
     */
    public final void updateDrawRegion(View view, int layerId) {
        View viewForBinding = view;
        // Null and GONE views are skipped, so a bar that is only INVISIBLE still publishes its
        // rectangle.
        boolean isVisible = viewForBinding != null && viewForBinding.getVisibility() != View.GONE;
        if (isVisible) {
            final RectF target = contentRect;
            // The view's frame in parent coordinates, minus the top and bottom padding; e.g. top
            // 0, bottom 200 and paddingTop 60 give 60..200. The single contentRect instance is
            // refilled on every call.
            target.set(view.getLeft(), view.getTop() + view.getPaddingTop(), view.getRight(), view.getBottom() - view.getPaddingBottom());
            DrawWindowController.getInstance().setDrawRegion(layerId, target);
        }
    }

    public View getBottomBarView() {
        // Null means no bar, and updateDrawRegion and initializeWithView then skip it; subclasses
        // with bars override these getters.
        return null;
    }

    public View getTopBarView() {
        return null;
    }

    protected abstract void onViewReady(View view);
}
