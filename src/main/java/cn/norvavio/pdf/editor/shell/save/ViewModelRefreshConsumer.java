package cn.norvavio.pdf.editor.shell.save;

class ViewModelRefreshConsumer implements d.b.d.e_2<Object> {
    final SaveAsViewModel viewModel;

    ViewModelRefreshConsumer(SaveAsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object obj) {
        // The incoming value is ignored, and any emission starts the save.
        this.viewModel.startSave();
    }
}
