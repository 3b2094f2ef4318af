/*
 * Inverse-binding listener that copies the first radio button's checked state into the view
 * model's loading observable. SaveAsBinding installs it on that radio during a full rebind.
 * onChange reads owner.firstRadio and owner.viewModel at call time and writes nothing if the model
 * or its loading field is null. Setting loading fires the binding's slot 2 observer, which rebinds
 * both radios from the new value.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;

import cn.norvavio.pdf.editor.shell.save.SaveAsViewModel;

class SaveAsFirstRadioListener implements InverseBindingListener {
    final SaveAsBinding owner;

    SaveAsFirstRadioListener(SaveAsBinding owner) {
        this.owner = owner;
    }

    @Override
    public void onChange() {
        // Inverse of viewModel.loading.get()
        //         is viewModel.loading.set((boolean) value)
        boolean isFirstRadioGet = owner.firstRadio.isChecked();
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.loading != null
        boolean viewModelIsFirstRadioJavaLangObjectNull = false;
        // viewModel
        SaveAsViewModel viewModel = owner.viewModel;
        // viewModel.loading
        ObservableBoolean viewModelIsFirstRadio = null;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModelIsFirstRadio = viewModel.loading;

            viewModelIsFirstRadioJavaLangObjectNull = (viewModelIsFirstRadio) != (null);
            if (viewModelIsFirstRadioJavaLangObjectNull) {

                viewModelIsFirstRadio.set(isFirstRadioGet);
            }
        }
    }
}
