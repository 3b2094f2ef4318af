/*
 * Receives the folder name resolved for the save destination and decides whether the save may go
 * on. A match runs the fragment's save task with the held callable; otherwise the user sees a path
 * warning and the saving and loading state are reset.
 */
package cn.norvavio.pdf.editor.shell.save;

import io.reactivex.functions.Consumer;

import android.text.TextUtils;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.share.util.ToastUtil;

import java.io.File;
import java.util.concurrent.Callable;

class PathNameConsumer implements Consumer<String> {
    final SaveAsFragment fragment;
    final Callable callable;

    PathNameConsumer(SaveAsFragment fragment, Callable callable) {
        this.fragment = fragment;
        this.callable = callable;
    }

    @Override
    public void accept(String pathName) {
        // Only the last segment of rootDir is compared: rootDir "/docs/Reports" gives "Reports",
        // so "Reports" passes and "reports" fails, because equals is case-sensitive while the
        // "root" check is not.
        String fileName = new File(this.fragment.viewModel.getSettings().rootDir).getName();
        // Saving only goes on when the folder's name on the drive is the one shown (or it is the root).
        if (TextUtils.isEmpty(pathName) || "root".equalsIgnoreCase(pathName) || fileName.equals(pathName)) {
            this.fragment.runSaveTask(this.callable);
            return;
        }
        ToastUtil.showShort(this.fragment.getContext(), R.string.pdf_save_as_path_tip);
        // The save task never starts on this branch, so the saving flag and the loader are cleared
        // here.
        this.fragment.viewModel.setSaving(false);
        this.fragment.hideLoading();
    }
}
