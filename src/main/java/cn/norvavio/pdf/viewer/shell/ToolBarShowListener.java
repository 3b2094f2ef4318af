/*
 * Lifecycle listener for the tool bar show animation. At the start it makes both bars VISIBLE so
 * that the per-frame offsets can be seen. At the end it republishes the root, top bar and bottom
 * bar draw regions, with the bars in their final place.
 */
package cn.norvavio.pdf.viewer.shell;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 处理工具栏显示动画的开始和结束事件。
 */
class ToolBarShowListener extends AnimatorListenerAdapter {

    final BaseToolBarFragment fragment; // 工具栏Fragment实例

    /**
     * 构造函数，初始化工具栏Fragment。
     *
     * @param fragment 工具栏Fragment实例
     */
    ToolBarShowListener(BaseToolBarFragment fragment) {
        this.fragment = fragment; // 初始化工具栏Fragment
    }

    /**
     * 动画结束时调用，更新绘制区域。
     *
     * @param animation 动画实例
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // 更新绘制区域
        fragment.updateDrawRegions();
    }

    /**
     * 动画开始时调用，设置工具栏可视状态。
     *
     * @param animation 动画实例
     */
    @Override
    public void onAnimationStart(Animator animation) {
        // 设置顶部工具栏为可见
        fragment.getTopBarView().setVisibility(View.VISIBLE);
        // 设置底部工具栏为可见
        fragment.getBottomBarView().setVisibility(View.VISIBLE);
    }
}
