package cn.norvavio.pdf.viewer.shell;

/**
 * Added to ViewerManager in onViewReady and removed in onLayoutTeardown.
 */
class ToolBarLayoutTask implements Runnable {

    final BaseToolBarFragment fragment; // 工具栏 Fragment

    // 构造函数，传入工具栏 Fragment
    ToolBarLayoutTask(BaseToolBarFragment fragment) {
        this.fragment = fragment; // 初始化 Fragment 引用
    }

    @Override
    public void run() {
        fragment.syncImmersionState(); // 同步沉浸式状态
    }
}
