package cn.norvavio.pdf.document.clouddocument.viewModel;

import android.support.v4.widget.SwipeRefreshLayout;

class GoogleDriveRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final GoogleDriveViewModel viewModel;

    GoogleDriveRefreshListener(GoogleDriveViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onRefresh() {
        // Reloads the folder on top of the stack. Stack.peek throws EmptyStackException when the
        // stack is empty.
        viewModel.loadFolder(viewModel.folderStack.peek());
    }
}
