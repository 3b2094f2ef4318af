package cn.norvavio.pdf.document.fileBrowse.allDocument;

import android.support.v7.widget.RecyclerView;

class DataChangeObserver extends RecyclerView.AdapterDataObserver {
    final AllDocumentFragment fragment;

    DataChangeObserver(AllDocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemRangeChanged(int start, int count) {
        super.onItemRangeChanged(start, count);
        // The count button is refreshed from the current selection after the base onItemRangeChanged
        // handling has run.
        this.fragment.updateCountButton(this.fragment.documentViewModel.getSelection().getCount());
    }
}
