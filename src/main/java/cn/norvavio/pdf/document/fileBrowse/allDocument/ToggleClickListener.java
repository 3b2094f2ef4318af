package cn.norvavio.pdf.document.fileBrowse.allDocument;

import android.view.View;

import cn.norvavio.pdf.share.listener.ViewClickListener;

class ToggleClickListener extends ViewClickListener {
    final DocumentFragmentAdapter adapter;

    ToggleClickListener(DocumentFragmentAdapter documentFragmentAdapter) {
        this.adapter = documentFragmentAdapter;
    }

    @Override
    protected void onViewClick(View view) {
        // Each click flips the sources' collapsed state; anything observing that field reacts to
        // the change.
        this.adapter.recentViewModel.collapsed.set(!this.adapter.recentViewModel.collapsed.get());
    }
}
