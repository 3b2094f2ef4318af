package cn.norvavio.pdf.editor.shell.toolbar;

/**
 * Registered with ViewerManager. Each run re-syncs the immersion controller with bar visibility.
 */
class ToolBarRefreshTask implements Runnable {
    final BaseToolBarFragment fragment;

    ToolBarRefreshTask(BaseToolBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.registerLayoutListener();
    }
}
