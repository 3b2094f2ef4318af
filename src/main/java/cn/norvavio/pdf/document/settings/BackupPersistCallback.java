/*
 * Persists historySwitch through AnnotationDatabase.setHistoryEnabled on every change
 * notification. The SettingViewModel constructor registers it on historySwitch, so the stored
 * value follows each toggle.
 */
package cn.norvavio.pdf.document.settings;

import android.databinding.Observable;

import cn.norvavio.pdf.share.database.prefs.AnnotationDatabase;

class BackupPersistCallback extends Observable.OnPropertyChangedCallback {

    final SettingViewModel viewModel;

    BackupPersistCallback(SettingViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        AnnotationDatabase.setHistoryEnabled(viewModel.getContext(), viewModel.historySwitch.get());
    }
}
