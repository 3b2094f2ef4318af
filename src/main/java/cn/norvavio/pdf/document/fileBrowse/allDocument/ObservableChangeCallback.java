package cn.norvavio.pdf.document.fileBrowse.allDocument;

import android.databinding.Observable;

class ObservableChangeCallback extends Observable.OnPropertyChangedCallback {
    final AllDocumentFragment fragment;

    ObservableChangeCallback(AllDocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPropertyChanged(Observable observable, int propertyId) {
        // Any change to an observed property rebuilds the adapter with the current collapsed state,
        // then scrolls the list back to the top.
        this.fragment.populateAdapter(this.fragment.adapter, this.fragment.recentViewModel.collapsed.get());
        this.fragment.binding.recyclerView.scrollToPosition(0);
    }
}
