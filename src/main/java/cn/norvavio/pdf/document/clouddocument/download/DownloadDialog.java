/*
 * Activity that downloads one cloud file, shows its progress and closes itself, choosing the
 * source by the "sid" extra. "oneDrive" and "googleDrive" pick those paths; any other value is
 * treated as a WPS cloud file, whose download URL is fetched first with DownloadUrlTask. OneDrive
 * and WPS downloads run through DownloadManager with a DownLoadObserver, while Google Drive uses
 * GoogleDriveDownloadTask and renames its ".download" file on success. Each progress callback
 * feeds showDownloadDialog, and success sets RESULT_OK or opens the file. Failure flags the error,
 * deletes the partial file and finishes; onDestroy cancels whichever download matches the sid.
 */
package cn.norvavio.pdf.document.clouddocument.download;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.data.file.record.FileOpener;
import cn.norvavio.pdf.document.databinding.DownloadDialogBinding;
import cn.norvavio.pdf.document.clouddocument.download2.DownloadUrlTask;
import cn.norvavio.pdf.document.clouddocument.download2.GoogleDriveDownloadTask;
import cn.norvavio.pdf.document.clouddocument.download.downloadUtils.DownloadManagerInfo;
import cn.norvavio.pdf.document.clouddocument.uploadAws.GoogleDriveFileInfo;
import cn.norvavio.pdf.document.clouddocument.uploadAws.OneDriveFileItem;
import cn.norvavio.pdf.share.analytics.ShareLogger;
import cn.norvavio.pdf.share.listener.ViewClickListener;
import pdfs.apps.common.util.concurrent.TaskExecutor;
import cn.norvavio.pdf.share.pdfs.apps.CloudFile;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.util.DownloadStateUtil;
import cn.norvavio.pdf.share.util.ThreadUtil;
import cn.norvavio.pdf.share.util.ToastUtil;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;

import cloud.drive.pdfs.apps.download.model.DownloadProgressInfo;
import pdfs.apps.base.log.Logger;

@Route(path = "/document/cloud/DownloadDialog")
public class DownloadDialog extends BaseActivity {
    private static String TAG = DownloadDialog.class.getSimpleName();

    private DownloadDialogBinding mLayoutBinding;

    /**
     * Only set on the Google Drive path; cancelDownload checks it for null.
     */
    private GoogleDriveDownloadTask myAsyncTask;

    /**
     * Only one of these three items is filled for a given sid, and stopDownLoad reads the one that
     * matches.
     */
    private GoogleDriveFileInfo mGoogleDriveItem;

    private OneDriveFileItem mOneDriveItem;

    private CloudFile cloudFileItem;

    /**
     * Only the WPS path honours this flag; OneDrive completion always passes false.
     */
    private boolean isLocalFile;

    private String sid;

    private String mLocalPath;

    @Override
    protected void initView() {

    }

    @Override
    protected void setBindLayout() {
        mLayoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_download_dialog);

        Intent intent = getIntent();
        // Besides choosing the branch, the same sid is passed as is to DownloadUrlTask and
        // DownloadManager.
        sid = intent.getStringExtra("sid");
        // Used both as a File parent directory and as a plain string prefix for fname when a WPS
        // file is opened.
        mLocalPath = intent.getStringExtra("FILEPATH");
        isLocalFile = intent.getBooleanExtra("localFile", false);
        // The item sits under the key "cloudFile", as a Serializable for OneDrive and WPS and as a
        // Parcelable for Google Drive.
        Bundle bundle = intent.getBundleExtra("cloudFile");

        //通过sid来判断文件的类型
        if (sid.equals("oneDrive")) {
            //来自与oneDrive
            mOneDriveItem = (OneDriveFileItem) bundle.getSerializable("cloudFile");
            downLoadOneDrive(mOneDriveItem);
        } else if (sid.equals("googleDrive")) {
            mGoogleDriveItem = bundle.getParcelable("cloudFile");
            downLoadGoogleDrive(mGoogleDriveItem);
        } else {
            //来自与wps的云文件下载
            cloudFileItem = (CloudFile) bundle.getSerializable("cloudFile");
            // Relative path that DownloadUrlTask resolves into a download URL, e.g. groupId "g1"
            // and id "42" give "g1/files/42/download".
            String path = cloudFileItem.groupId + "/files/" + cloudFileItem.id + "/download";

            DownloadUrlTask task = new DownloadUrlTask(path, sid, (new DownloadUrlTask.DownloadUrlCallback() {
                @Override
                public void onUrlReady(String url) {
                    // Cancelled while the URL was fetched: onDestroy had no URL to cancel, so no
                    // download starts.
                    if (isFinishing()) {
                        return;
                    }
                    // A null or empty URL means the lookup failed: the failure is shown and the
                    // dialog closes without downloading.
                    if (TextUtils.isEmpty(url)) {
                        ToastUtil.showLong(DownloadDialog.this, R.string.public_download_fail);
                        finish();
                        return;
                    }
                    // Stored on the item before the download starts, because stopDownLoad cancels
                    // by this URL.
                    cloudFileItem.setDownloadUrl(url);
                    downLoadWPSCloud(cloudFileItem);
                }
            }));
            TaskExecutor.execute(task, new Void[0]);
        }

        // Cancelling only shows the failure toast and finishes; the running download is stopped
        // later in onDestroy.
        mLayoutBinding.btnCancel.setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                Logger.log(TAG,  " 取消下载");
                ToastUtil.showLong(DownloadDialog.this.getApplication(), DownloadDialog.this.getApplication().getResources().getString(R.string.public_download_fail));
                finish();
            }
        });
        // Taps outside the window no longer finish the activity, so they cannot abort the
        // download.
        setFinishOnTouchOutside(false);
    }

    //google的下载
    private void downLoadGoogleDrive(GoogleDriveFileInfo mGoogleDriveItem) {
        String fileName = mGoogleDriveItem.getFileName();
        String localDir = mGoogleDriveItem.getLocalPath();
        // The task's output is expected at this name, e.g. report.pdf downloads as
        // report.pdf.download and is renamed in downloadGoogleComplete.
        File tempFile = new File(localDir, fileName + ".download");
        myAsyncTask = new GoogleDriveDownloadTask(mGoogleDriveItem, new GoogleDriveDownloadTask.DriveDownloadCallback() {
            @Override
            public void onDownloadComplete() {
                downloadGoogleComplete(tempFile, localDir);
            }

            @Override
            public void onError(Exception e) {
                ShareLogger.logEvent("cloud", "download_error", getString(R.string.als_wps_cloud_google_drive));
                Logger.log(TAG, "downLoadGoogleDrive() 下载失败 e=" + e);
                downloadError(tempFile);
            }

            @Override
            public void onNext(DownloadProgressInfo info) {
                // Bytes are converted to KB by integer division, e.g. 1,536,000 bytes become 1500
                // KB.
                showDownloadDialog(info.getProgress() / 1024, mGoogleDriveItem.getFileSize() / 1024);
            }
        });

        TaskExecutor.execute(myAsyncTask, new Void[0]);
    }

    //下载one drive 的文件
    private void downLoadOneDrive(OneDriveFileItem oneDrive) {
        // Completion passes false for isLocalFile, so OneDrive files are never opened here; the
        // caller gets RESULT_OK instead.
        DownloadManager.getInstance().downloadOneDrive(this, oneDrive, sid, mLocalPath, new DownLoadObserver() {

            @Override
            public void onComplete() {
                downloadWPSAndOneDriveComplete(downloadInfo, false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ShareLogger.logEvent("cloud", "download_error", getString(R.string.als_wps_cloud_one_drive));
                Logger.log(TAG, " 下载失败 e="+e);
                // downloadInfo is still null if the error comes before any progress, so no temp
                // file name is known and the dialog just closes.
                if (downloadInfo != null) {
                    downloadError(new File(mLocalPath, downloadInfo.getFileName() + ".download"));
                } else {
                    finish();
                }
            }

            @Override
            public void onNext(DownloadManagerInfo downloadInfo) {
                // The super call must run first: it stores downloadInfo for the later onComplete
                // and onError.
                super.onNext(downloadInfo);
                long curLen = downloadInfo.getProgress();
                long totalLen = downloadInfo.getFileSize();
                //显示下载进度
                showDownloadDialog(curLen / 1024, totalLen / 1024);
            }
        });
    }

    //下载WPS 的文件
    private void downLoadWPSCloud(CloudFile file) {
        DownloadManager.getInstance().downloadWPSCloud(this, file, sid, mLocalPath, new DownLoadObserver() {

            @Override
            public void onComplete() {
                // The isLocalFile extra decides whether the WPS file is opened directly or handed
                // back as a result.
                downloadWPSAndOneDriveComplete(downloadInfo, isLocalFile);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ShareLogger.logEvent("cloud", "download_error", getString(R.string.als_wps_cloud_wps_cloud));

                Logger.log(DownloadDialog.TAG, " 下载失败 e="+e);
                if (downloadInfo != null) {
                    downloadError(new File(mLocalPath, downloadInfo.getFileName() + ".download"));
                } else {
                    finish();
                }
            }

            @Override
            public void onNext(DownloadManagerInfo downloadInfo) {
                super.onNext(downloadInfo);
                long curLen = downloadInfo.getProgress();
                long totalLen = downloadInfo.getFileSize();

                showDownloadDialog(curLen / 1024, totalLen / 1024);
            }
        });
    }

    //下载失败后的操作
    private void downloadError(File tempFile) {
        // The shared error flag is set before the partial file is deleted and the dialog closes.
        DownloadStateUtil.setDownloadError(getApplication(), true);
        if (tempFile != null && tempFile.exists()) {
            tempFile.delete();
        }
        finish();
    }

    //google 文件的下载完成
    private void downloadGoogleComplete(File tempFile, String localDir) {
        // Logs "elapsed seconds;file size", e.g. a start 12,500 ms ago and 2,048,000 bytes give
        // "12;2048000".
        ShareLogger.logEvent("cloud", "download_time", (System.currentTimeMillis() - mGoogleDriveItem.getStartTime()) / 1000 + ";" + mGoogleDriveItem.getFileSize());
        //设置正确的名字
        File newFile = new File(localDir, mGoogleDriveItem.getFileName());
        boolean renameTo = tempFile.renameTo(newFile);

        // If the rename fails no result is set, so the caller sees the default RESULT_CANCELED.
        if (renameTo) {
            Intent intent = new Intent();
            intent.putExtra("DownloadedGoogleFilePath", newFile.getAbsolutePath());
            intent.putExtra("closed", false);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    //显示下载的进度
    private void showDownloadDialog(final long curLen, final long allLen) {

        // A total of 0 KB (size unknown or under 1024 bytes) is skipped to avoid dividing by zero.
        if (allLen != 0) {
            // Percentage in long arithmetic, e.g. 512 KB of 2048 KB gives 25.
            final int progress = (int) (curLen * 100 / allLen);
            // The bar and label are updated in a task posted through ThreadUtil 5 ms later, not
            // inside the callback.
            ThreadUtil.getInstance().postDelayed(() -> {
                mLayoutBinding.progressBar.setMax(100);
                mLayoutBinding.progressBar.setProgress(progress);
                mLayoutBinding.tvProgress.setText(curLen + " KB/" + allLen + "KB");
            }, 5);
        }
    }


    private void downloadWPSAndOneDriveComplete(DownloadManagerInfo downloadInfo, boolean isLocalFile) {
        // Without any progress report this does nothing, and the dialog stays open.
        if (downloadInfo != null) {
            ShareLogger.logEvent("cloud", "download_time", (System.currentTimeMillis() - downloadInfo.getStartTime()) / 1000 + ";" + downloadInfo.getFileSize());
            if (isLocalFile) {
                //如果是wps本地文件打开
                FileOpener.open(mLocalPath + cloudFileItem.fname, this);
            } else {
                Intent intent = new Intent();
                intent.putExtra("closed", false);
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
        }
    }

    /**
     * 关闭下载界面的时候关闭下载任务
     */
    private void stopDownLoad() {
        //oneDrive 和 wps 的文件使用DownloadManager
        //google的采用独立的方法
        if (sid.equals("oneDrive")) {
            // Downloads are cancelled by URL, the same key DownloadManager received when the
            // download started.
            if (mOneDriveItem != null) {
                DownloadManager.getInstance().cancel(mOneDriveItem.getDownLoadUrl());
            }
        } else if (sid.equals("googleDrive")) {
            if (mGoogleDriveItem != null) {
                cancelDownload();
            }
        } else {
            if (cloudFileItem != null) {
                DownloadManager.getInstance().cancel(cloudFileItem.getDownloadUrl());
            }
        }
    }

    public void cancelDownload() {
        // Only a running task is cancelled; cancel(true) also interrupts its worker thread.
        if (myAsyncTask != null && myAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            myAsyncTask.cancel(true);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every way of closing (the cancel button, success, error) ends in finish(), so this one
        // call stops any active download.
        stopDownLoad();
    }

}
