/*
 * Once a looked-up name arrives, puts it into SaveAsFragment's file name field and hides the
 * loading indicator.
 */
package cn.norvavio.pdf.editor.shell.save;

import io.reactivex.functions.Consumer;

class SaveAsNameConsumer implements Consumer<String> {
    final SaveAsFragment fragment;

    SaveAsNameConsumer(SaveAsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(String folderName) {
        fragment.setFileName(folderName);
        fragment.hideLoading();
    }
}
