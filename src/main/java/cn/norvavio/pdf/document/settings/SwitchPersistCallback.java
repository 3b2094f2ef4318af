/*
 * Persists cloudSyncEnabled through AnnotationDatabase.setCloudSyncEnabled on each change. It is
 * registered in the SettingViewModel constructor, so flips from onCloudSyncToggled and from
 * onCheckedChanged are both saved.
 */
package cn.norvavio.pdf.document.settings;

import android.databinding.Observable;

import cn.norvavio.pdf.share.database.prefs.AnnotationDatabase;

class SwitchPersistCallback extends Observable.OnPropertyChangedCallback {

    final SettingViewModel viewModel;

    SwitchPersistCallback(SettingViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        AnnotationDatabase.setCloudSyncEnabled(viewModel.getContext(), viewModel.cloudSyncEnabled.get());
    }
}
