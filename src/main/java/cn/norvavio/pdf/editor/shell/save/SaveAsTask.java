/*
 * Callback for an asynchronous cloud step. On success it hides the loader, builds an upload saver
 * for the save's field id and a name converter for the path, and hands both to the fragment to
 * load and select the list. On failure it hides the loader and then defers to the base handling.
 */
package cn.norvavio.pdf.editor.shell.save;

import android.content.Context;

import com.onedrive.sdk.core.ClientException;

import cn.norvavio.pdf.editor.shell.save.editores.appes.saver.UploadSaver;
import cn.norvavio.pdf.editor.shell.save.name.converter.DocListConverter;
import cn.norvavio.pdf.share.cloud.AsyncCallback;

class SaveAsTask extends AsyncCallback<Void> {
    final SaveAsFragment fragment;
    final SaveParam param;
    final String path;

    SaveAsTask(SaveAsFragment fragment, Context context, SaveParam saveParam, String str) {
        super(context);
        this.fragment = fragment;
        this.param = saveParam;
        this.path = str;
    }

    @Override
    public void onSuccess(Void voidR) {
        this.fragment.hideLoading();
        UploadSaver save = this.fragment.viewModel.getUploadSaver(this.param.fieldId);
        DocListConverter googleDriveSaver = this.fragment.viewModel.getGoogleDriveSaver(this.path);
        this.fragment.loadAndSelectList(save, googleDriveSaver);
    }

    @Override
    public void onFailure(ClientException error) {
        // The loader is hidden first, so it is gone whatever the base class does with the error.
        this.fragment.hideLoading();
        super.onFailure(error);
    }
}
