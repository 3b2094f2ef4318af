/*
 * Per-frame listener for the show animation that passes each value, -1 to 0, to setToolBarOffset.
 * On the first frame that moves the bars, it calls onToolBarAnimationStart(true) once.
 */
package cn.norvavio.pdf.viewer.shell;

import android.animation.ValueAnimator;

/**
 * 处理工具栏显示动画更新的监听器。
 * 该类实现了 ValueAnimator.AnimatorUpdateListener 接口，以便在动画更新时调用相应的方法。
 */
class ToolBarShowUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final BaseToolBarFragment fragment;

    /**
     * Set on the first applied frame; each animator gets a new listener, so the start callback
     * fires once per animation.
     */
    boolean animationStarted;

    /**
     * ToolBarShowUpdateListener 的构造函数。
     *
     * @param fragment 与监听器关联的 BaseToolBarFragment 实例。
     */
    ToolBarShowUpdateListener(BaseToolBarFragment fragment) {
        this.fragment = fragment;
        this.animationStarted = false;
    }

    /**
     * 当动画更新时，更新工具栏的偏移。
     *
     * @param animator 正在执行的 ValueAnimator.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // Frames that arrive before the bottom bar has a height neither move the bars nor count as
        // the start.
        float v = (Float) animator.getAnimatedValue();
        // 在视图布局完成之前跳过更新
        if (fragment.getBottomBarView().getHeight() <= 0) {
            return;
        }
        // 基于动画值设置工具栏偏移
        fragment.setToolBarOffset(v);

        // 如果动画尚未开始，则标记为已开始并进行回调操作
        if (!animationStarted) {
            animationStarted = true;
            fragment.onToolBarAnimationStart(true);
        }
    }
}
