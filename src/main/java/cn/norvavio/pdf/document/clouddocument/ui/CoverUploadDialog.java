/*
 * Shows a two-button dialog using the cover-file upload strings. Cancel goes to
 * CancelClickListener, which calls onCancel with null; the other button goes to
 * UploadClickListener, which calls onUpload with the given path.
 */
package cn.norvavio.pdf.document.clouddocument.ui;

import android.content.Context;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.share.ui.dialog.DialogHelper;

public class CoverUploadDialog {
    public CoverUploadDialog() {
    }

    public void showUploadDialog(Context context, String path, CoverUploadCallback callback) {
        DialogHelper.createWithOptions(context, "", context.getResources().getString(R.string.home_upload_cloud_cover_file_dialog), 0)
                .showWithTwoButtons(context.getResources().getString(R.string.public_cancel), new CancelClickListener(this, callback), context.getResources().getString(R.string.home_upload_cloud_cover_file), new UploadClickListener(this, callback, path));
    }

    public interface CoverUploadCallback {
        void onCancel(String path);

        void onUpload(String path);
    }
}
