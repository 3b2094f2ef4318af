package cn.norvavio.pdf.document.fileBrowse.allDocument;

import android.databinding.Observable;

import cn.norvavio.pdf.document.databinding.AllDocumentBinding;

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
        ((AllDocumentBinding) this.fragment.binding).recyclerView.scrollToPosition(0);
    }
}
