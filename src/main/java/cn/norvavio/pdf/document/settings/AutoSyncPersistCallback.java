/*
 * Writes the view model's syncEnabled value to AnnotationDatabase.setSyncEnabled on every change
 * notification. SettingViewModel.bindSwitchCallbacks registers it on syncEnabled, so each
 * onSyncToggled flip is stored.
 */
package cn.norvavio.pdf.document.settings;

import android.databinding.Observable;

import cn.norvavio.pdf.share.database.prefs.AnnotationDatabase;

class AutoSyncPersistCallback extends Observable.OnPropertyChangedCallback {

    final SettingViewModel viewModel;

    AutoSyncPersistCallback(SettingViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public void onPropertyChanged(Observable observable, int propertyId) {
        AnnotationDatabase.setSyncEnabled(viewModel.getContext(), viewModel.syncEnabled.get());
    }
}
