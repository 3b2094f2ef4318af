/*
 * Reports the progress and outcome of a Dropbox download back into the owning DropBoxViewModel.
 * Each callback reads the model's shared fields (fileSize, downloadDialog, downloadFile, saveDir,
 * startTime, userCancelled) at the moment it runs, so they hold whatever the latest startDownload
 * set. Progress updates the dialog's text and bar. Error and completion both dismiss the dialog,
 * which also cancels the task through its dismiss listener.
 */
package cn.norvavio.pdf.document.clouddocument.viewModel;

import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.clouddocument.download2.FileDownloadTask;
import cn.norvavio.pdf.share.analytics.ShareLogger;
import cn.norvavio.pdf.share.util.ThreadUtil;
import cn.norvavio.pdf.share.util.ToastUtil;

import java.io.File;

class DropBoxDownloadListener implements FileDownloadTask.ProgressListener {
    final DropBoxViewModel viewModel;

    DropBoxDownloadListener(DropBoxViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onProgress(long downloaded) {
        // fileSize is whole KB, so any file under 1024 bytes gives 0; returning here avoids
        // dividing by zero and leaves the dialog unchanged.
        if (viewModel.fileSize == 0) {
            return;
        }
        // Percentage of fileSize, e.g. 256 of 1024 gives 25; the multiplication is done in long
        // before the cast.
        int progress = (int) (downloaded * 100 / viewModel.fileSize);

        //更新数字进度
        ThreadUtil.getInstance().post(() -> {
            TextView mSize = (TextView) viewModel.downloadDialog.findViewById(R.id.loading_size);
            mSize.setText(downloaded + " KB/" + viewModel.fileSize + "KB");
        });

        //更新数字进度条
        ProgressBar progressBar = (ProgressBar) viewModel.downloadDialog.findViewById(R.id.progress);
        progressBar.setProgress(progress);
    }

    @Override
    public void onError(Exception e) {
        viewModel.downloadDialog.dismiss();
        ShareLogger.logEvent("cloud", "download_error", viewModel.activity.getString(R.string.als_wps_cloud_drop_box));

        // A cancel click already sets userCancelled and shows the failure toast, so the toast is
        // not repeated here.
        if (!viewModel.userCancelled) {
            ToastUtil.showLong(viewModel.activity, viewModel.activity.getResources().getString(R.string.public_download_fail));
        }

        // Deletes the partial file, named downloadFile.getName() inside saveDir.
        File saveDir = new File(viewModel.saveDir);
        File savedFile = new File(saveDir, viewModel.downloadFile.getName());
        if (savedFile.exists()) {
            savedFile.delete();
        }
    }

    @Override
    public void onComplete(File result) {
        viewModel.downloadDialog.dismiss();
        if (result != null) {
            long used = System.currentTimeMillis() - viewModel.startTime;
            // Logged as whole seconds and KB, e.g. 12500 ms for a 2048 KB file gives "12;2048".
            String time = (used / 1000) + ";" + viewModel.fileSize;
            ShareLogger.logEvent("cloud", "download_time", time);
            viewModel.openFile(result.getAbsolutePath());
        }
    }
}
