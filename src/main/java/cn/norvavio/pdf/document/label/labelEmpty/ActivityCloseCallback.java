/*
 * Watches the view model's dismissed flag for the label-empty sheet. On the first change it
 * unregisters itself, then closes the sheet as cancelled only if the flag reads true.
 */
package cn.norvavio.pdf.document.label.labelEmpty;

import android.databinding.Observable;

class ActivityCloseCallback extends Observable.OnPropertyChangedCallback {
    final LabelEmptyActivity activity;

    ActivityCloseCallback(LabelEmptyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        activity.viewModel.dismissed.removeOnPropertyChangedCallback(this);
        if (activity.viewModel.dismissed.get()) {
            activity.dismissSheet(false);
        }
    }
}
