/*
 * Reacts to every change of the phone browser's current path node. It first rebuilds the
 * breadcrumb bar to the new node's depth, then raises needRefresh so the document view model
 * reloads the folder listing through the activity's loadData.
 */
package cn.norvavio.pdf.document.fileBrowse.phoneDocument;

import android.databinding.Observable;

import cn.norvavio.pdf.document.databinding.ActivityPhoneDocumentLayoutBinding;

class PathChangedCallback extends Observable.OnPropertyChangedCallback {
    final PhoneDocumentActivity activity;
    final ActivityPhoneDocumentLayoutBinding binding;

    PathChangedCallback(PhoneDocumentActivity activity, ActivityPhoneDocumentLayoutBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        activity.refreshPathBar(binding.pathScrollView, binding.pathLayout);
        activity.documentViewModel.needRefresh.set(true);
    }
}
