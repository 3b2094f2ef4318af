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
        // Any change to an observed property rebuilds the adapter with the current expanded state,
        // then calls h(0) on the list's recycler view.
        AllDocumentFragment.populateAdapter(this.fragment, this.fragment.adapter, this.fragment.recentViewModel.expanded.get());
        ((AllDocumentBinding) this.fragment.binding).documentList.recyclerView.h(0);
    }
}
