/*
 * Property-change callback that copies the view model's current file name into the settings'
 * tempName on every change; tempName is transient, so Gson leaves it out of JSON.
 */
package cn.norvavio.pdf.editor.shell.save;

import android.databinding.Observable;

class FieldIdCallback extends Observable.OnPropertyChangedCallback {
    final SaveAsFragment fragment;

    FieldIdCallback(SaveAsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPropertyChanged(Observable observable, int i) {
        this.fragment.viewModel.getSettings().tempName = this.fragment.viewModel.fileName.get();
    }
}
