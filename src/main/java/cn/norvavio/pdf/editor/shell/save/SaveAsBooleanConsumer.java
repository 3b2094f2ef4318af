/*
 * Passes a boolean result to SaveAsFragment.confirmOrSave only while its view model is still
 * saving, then hides the loading indicator either way.
 */
package cn.norvavio.pdf.editor.shell.save;

import io.reactivex.functions.Consumer;

class SaveAsBooleanConsumer implements Consumer<Boolean> {
    final SaveAsFragment fragment;

    SaveAsBooleanConsumer(SaveAsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Boolean hasGroupFile) {
        if (fragment.viewModel.isSaving()) {
            fragment.confirmOrSave(hasGroupFile);
        }
        fragment.hideLoading();
    }
}
