/*
 * Inverse-binding listener that copies the file-name EditText's text into the view model's
 * fileName observable. SaveAsBinding attaches it as the text watcher's change listener on a full
 * rebind. Each onChange reads the text through TextViewBindingAdapter.getTextString and takes the
 * current owner.viewModel; it does nothing when the model or fileName is null.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.adapters.TextViewBindingAdapter;

import cn.norvavio.pdf.editor.shell.save.SaveAsViewModel;

class SaveAsNameListener implements InverseBindingListener {
    final SaveAsBinding owner;

    SaveAsNameListener(SaveAsBinding owner) {
        this.owner = owner;
    }

    @Override
    public void onChange() {
        // Inverse of TextViewBindingAdapter.getTextString(fileNameEdit)
        //         is viewModel.fileName.set((java.lang.String) value)
        java.lang.String textTextViewGetTextStringTextViewBindingAdapterToStringFileNameEdit = TextViewBindingAdapter.getTextString(owner.fileNameEdit);
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.fileName != null
        boolean viewModelFileNameJavaLangObjectNull = false;
        // viewModel
        SaveAsViewModel viewModel = owner.viewModel;
        // viewModel.fileName
        ObservableField<java.lang.String> viewModelFileName = null;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModelFileName = viewModel.fileName;

            viewModelFileNameJavaLangObjectNull = (viewModelFileName) != (null);
            if (viewModelFileNameJavaLangObjectNull) {

                // The set comes back into SaveAsBinding through observer slot 1, so the rebind
                // that follows hands this same text to setText, which finds it unchanged.
                viewModelFileName.set(textTextViewGetTextStringTextViewBindingAdapterToStringFileNameEdit);
            }
        }
    }
}
