package cn.norvavio.pdf.viewer.shell;

class ToolBarConfigChangeTask implements Runnable {

    final BaseToolBarFragment fragment; // 工具栏 Fragment

    // 构造函数，传入工具栏 Fragment
    ToolBarConfigChangeTask(BaseToolBarFragment fragment) {
        this.fragment = fragment; // 初始化 Fragment 引用
    }

    /**
     * Reads the configuration when it runs, after the 100 ms delay, not when it is posted.
     */
    @Override
    public void run() {
        // 调用 onConfigurationApplied 方法，传入当前配置
        fragment.onConfigurationApplied(fragment.getResources().getConfiguration());
    }
}
