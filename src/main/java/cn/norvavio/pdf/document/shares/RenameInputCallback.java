/*
 * Checks the name typed into the rename dialog and, if it passes, renames the file through the
 * activity and reports the new file to the file-record layer. The checks run in this order: empty
 * input, same as the current name (case-insensitive, extension ignored), forbidden characters,
 * then a clash with a file in the same folder. Only the unchanged-name path and the rename path
 * dismiss the dialog and refresh. The other failures show a toast and leave the dialog open so the
 * user can try again.
 */
package cn.norvavio.pdf.document.shares;

import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.data.file.record.FileOpener;
import cn.norvavio.pdf.share.ui.dialog.InputCallback;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.share.util.ValidationPatterns;

import java.io.File;

import pdfs.apps.common.util.FileSizeFormatter;

class RenameInputCallback extends InputCallback {
    final ShareActionActivity activity;
    final Context context;
    final File file;

    RenameInputCallback(ShareActionActivity activity, Context context, File file) {
        this.activity = activity;
        this.context = context;
        this.file = file;
    }

    @Override
    public void onInputConfirm(DialogInterface dialog, int action, TextInputLayout layout, CharSequence input) {
        if (TextUtils.isEmpty(input)) {
            ToastUtil.show(context, context.getResources().getString(R.string.public_input_file));
        } else if (input.toString().equalsIgnoreCase(FileSizeFormatter.getNameWithoutExtension(file))) {
            ToastUtil.show(context, context.getResources().getString(R.string.public_file_exist));

            dialog.dismiss();
            activity.refreshAfterDelay();
        } else if (ValidationPatterns.containsSpecialChars(input.toString())) {
            ToastUtil.show(context, context.getResources().getString(R.string.public_special_characters_not_allowed));
        } else {
            File parentDir = new File(file.getParent());
            // The input has no extension here, so the comparison is against other files' base
            // names. For example, "notes" clashes with "Notes.txt" in the same folder.
            if (activity.containsFileName(input.toString(), parentDir.listFiles())) {
                ToastUtil.show(context, context.getResources().getString(R.string.public_file_exist));
                return;
            }

            ShareActionActivity.RenameResult rr = activity.renameFile(file, input.toString());
            FileOpener.notifyFileRenamed(file, rr.file);

            dialog.dismiss();
            activity.refreshAfterDelay();

            // renameFile returns the original file when both the direct rename and the
            // document-URI fallback fail. A name equal to the old one therefore means no rename
            // took place.
            if (rr.file.getName().equals(file.getName())) {
                activity.requestExternalPermission(file);
            }
        }
    }
}
