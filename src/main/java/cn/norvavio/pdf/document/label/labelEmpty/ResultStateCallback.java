/*
 * Forwards each change of the view model's sheetState to the activity's real bottom sheet, so that
 * setting STATE_HIDDEN in the model hides it.
 */
package cn.norvavio.pdf.document.label.labelEmpty;

import android.databinding.Observable;

class ResultStateCallback extends Observable.OnPropertyChangedCallback {
    final LabelEmptyActivity activity;

    ResultStateCallback(LabelEmptyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        activity.setSheetState(activity.viewModel.sheetState.get(), false);
    }
}
