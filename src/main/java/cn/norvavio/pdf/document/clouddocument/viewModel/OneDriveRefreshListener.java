package cn.norvavio.pdf.document.clouddocument.viewModel;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull to refresh reloads the folder being shown (root when none is selected).
 */
class OneDriveRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final OneDriveViewModel viewModel;

    OneDriveRefreshListener(OneDriveViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onRefresh() {
        viewModel.loadChildren(viewModel.selectedItem);
    }
}
