/*
 * Property-change callback that copies the view model's loading flag into the settings' mutable
 * field. It then passes the settings back through setSettings, so that setter's own update work
 * also runs.
 */
package cn.norvavio.pdf.editor.shell.save;

import android.databinding.Observable;

class MutableCallback extends Observable.OnPropertyChangedCallback {
    final SaveAsFragment fragment;

    MutableCallback(SaveAsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPropertyChanged(Observable observable, int i) {
        SaveParam settings = this.fragment.viewModel.getSettings();
        settings.mutable = this.fragment.viewModel.loading.get();
        this.fragment.viewModel.setSettings(settings);
    }
}
