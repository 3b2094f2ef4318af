package cn.norvavio.pdf.document.clouddocument.viewModel;

import android.support.v4.widget.SwipeRefreshLayout;

class GoogleDriveRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final GoogleDriveViewModel viewModel;

    GoogleDriveRefreshListener(GoogleDriveViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onRefresh() {
        // Reloads the folder on top of the stack; an empty stack means the root is shown.
        viewModel.loadFolder(viewModel.folderStack.isEmpty() ? "ROOT" : viewModel.folderStack.peek());
    }
}
