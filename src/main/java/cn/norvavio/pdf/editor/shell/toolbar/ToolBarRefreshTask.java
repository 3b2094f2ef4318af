package cn.norvavio.pdf.editor.shell.toolbar;

import cn.norvavio.pdf.viewer.manager.ViewerManager;

/**
 * Registered with ViewerManager. Each run re-syncs the immersion controller with bar visibility
 * and slides the title and bottom bars to ViewerManager's toolbar visibility.
 */
class ToolBarRefreshTask implements Runnable {
    final BaseToolBarFragment fragment;

    ToolBarRefreshTask(BaseToolBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.registerLayoutListener();
        fragment.onVisibilityChanged(ViewerManager.getInstance().isToolbarVisible());
    }
}
