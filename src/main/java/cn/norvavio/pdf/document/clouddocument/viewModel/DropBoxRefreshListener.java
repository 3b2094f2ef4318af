/*
 * Swipe-to-refresh handler that reloads the Dropbox folder last passed to
 * DropBoxViewModel.loadDirectory, using its stored currentPath.
 */
package cn.norvavio.pdf.document.clouddocument.viewModel;

import android.support.v4.widget.SwipeRefreshLayout;

class DropBoxRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final DropBoxViewModel viewModel;

    DropBoxRefreshListener(DropBoxViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onRefresh() {
        viewModel.loadDirectory(viewModel.currentPath);
    }
}
