/*
 * Writes backupEnabled through AnnotationDatabase.setBackupEnabled whenever it is notified.
 * bindSwitchCallbacks registers it on backupEnabled, so each onBackupToggled flip is stored
 * immediately.
 */
package cn.norvavio.pdf.document.settings;

import android.databinding.Observable;

import cn.norvavio.pdf.share.database.prefs.AnnotationDatabase;

class SyncPersistCallback extends Observable.OnPropertyChangedCallback {

    final SettingViewModel viewModel;

    SyncPersistCallback(SettingViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public void onPropertyChanged(Observable observable, int propertyId) {
        AnnotationDatabase.setBackupEnabled(viewModel.getContext(), viewModel.backupEnabled.get());
    }
}
