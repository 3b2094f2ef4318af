package cn.norvavio.pdf.document.fileBrowse.allDocument;

import android.support.v7.widget.RecyclerView;

class DataChangeObserver extends RecyclerView.c_2 {
    final AllDocumentFragment fragment;

    DataChangeObserver(AllDocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int start, int count) {
        super.a(start, count);
        // The count button is refreshed from the current selection after the base a(start, count)
        // handling has run.
        this.fragment.updateCountButton(this.fragment.documentViewModel.getSelection().getCount());
    }
}
