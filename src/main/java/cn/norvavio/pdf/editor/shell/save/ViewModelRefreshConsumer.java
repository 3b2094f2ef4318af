/*
 * Consumer that ignores the emitted value and starts the view model's save, so any emission from
 * the upstream step triggers a save.
 */
package cn.norvavio.pdf.editor.shell.save;

import io.reactivex.functions.Consumer;

class ViewModelRefreshConsumer implements Consumer<Object> {
    final SaveAsViewModel viewModel;

    ViewModelRefreshConsumer(SaveAsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object obj) {
        this.viewModel.startSave();
    }
}
