/*
 * Copies the search input's current text into the bound SearchViewModel's searchText whenever
 * SearchBarBinding's text watcher reports a change; it is the inverse half of the two-way text
 * binding.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.adapters.TextViewBindingAdapter;

import cn.norvavio.pdf.editor.shell.search.SearchViewModel;

class SearchTextInverseListener implements InverseBindingListener {
    final SearchBarBinding binding;

    SearchTextInverseListener(SearchBarBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onChange() {
        String textVal = TextViewBindingAdapter.getTextString(binding.searchInput);
        SearchViewModel viewModel = binding.viewModel;
        // If the model or its searchText field is null, the text that was read is dropped.
        boolean setOnChange = viewModel != null;
        if (setOnChange) {
            ObservableField<String> callback = viewModel.searchText;
            setOnChange = callback != null;
            if (setOnChange) {
                callback.set(textVal);
            }
        }
    }
}
