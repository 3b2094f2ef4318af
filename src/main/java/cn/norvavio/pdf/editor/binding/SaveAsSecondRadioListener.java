/*
 * Inverse-binding listener for the second radio button: it writes the negation of that radio's
 * checked state into the view model's loading observable. It reads owner.secondRadio and
 * owner.viewModel when called, and skips the write if either the model or loading is null.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;

import cn.norvavio.pdf.editor.shell.save.SaveAsViewModel;

class SaveAsSecondRadioListener implements InverseBindingListener {
    final SaveAsBinding owner;

    SaveAsSecondRadioListener(SaveAsBinding owner) {
        this.owner = owner;
    }

    @Override
    public void onChange() {
        // Inverse of !viewModel.loading.get()
        //         is viewModel.loading.set(!(boolean) value)
        boolean isSecondRadioGet = owner.secondRadio.isChecked();
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.loading != null
        boolean viewModelIsSecondRadioJavaLangObjectNull = false;
        // viewModel
        SaveAsViewModel viewModel = owner.viewModel;
        // viewModel.loading
        ObservableBoolean viewModelIsSecondRadio = null;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModelIsSecondRadio = viewModel.loading;

            viewModelIsSecondRadioJavaLangObjectNull = (viewModelIsSecondRadio) != (null);
            if (viewModelIsSecondRadioJavaLangObjectNull) {

                // The negation keeps the radios consistent: checking the second radio sets loading
                // false, and the rebind then unchecks the first and keeps the second checked.
                viewModelIsSecondRadio.set((!(isSecondRadioGet)));
            }
        }
    }
}
