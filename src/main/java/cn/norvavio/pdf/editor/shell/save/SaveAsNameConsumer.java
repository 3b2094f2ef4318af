package cn.norvavio.pdf.editor.shell.save;

class SaveAsNameConsumer implements d.b.d.e_2<String> {
    final SaveAsFragment fragment;

    SaveAsNameConsumer(SaveAsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(String folderName) {
        // Shows the looked-up name, then ends the loading state.
        fragment.setFileName(folderName);
        fragment.hideLoading();
    }
}
