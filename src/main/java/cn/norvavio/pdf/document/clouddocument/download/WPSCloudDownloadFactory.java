package cn.norvavio.pdf.document.clouddocument.download;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.pdfs.apps.CloudFile;

import java.io.File;

/**
 * Opens a WPS cloud file: one already in localDir goes straight to the callback; otherwise
 * DownloadDialog fetches it, started for result with request code {@link #REQUEST_DOWNLOAD}
 * (the caller opens the file when the result is OK).
 */
public class WPSCloudDownloadFactory {
    public static final int REQUEST_DOWNLOAD = 1;

    private static final WPSCloudDownloadFactory INSTANCE = new WPSCloudDownloadFactory();

    public static WPSCloudDownloadFactory getInstance() {
        return INSTANCE;
    }

    public void openOrDownloadFile(Activity activity, String localDir, CloudFile file, DownloadFileCallback callback) {
        File local = new File(localDir, file.fname);
        if (local.isFile() && (file.fsize <= 0 || local.length() == file.fsize)) {
            callback.openOrToolFile(local.getAbsolutePath());
            return;
        }
        activity.startActivityForResult(downloadIntent(activity, localDir, file, false), REQUEST_DOWNLOAD);
    }

    /** The DownloadDialog intent for file into localDir; openWhenDone opens it in the reader. */
    public static Intent downloadIntent(Activity activity, String localDir, CloudFile file, boolean openWhenDone) {
        Intent intent = new Intent(activity, DownloadDialog.class);
        intent.putExtra("sid", UserPrefs.getInstance().getWpsSid());
        intent.putExtra("FILEPATH", localDir.endsWith("/") ? localDir : localDir + "/");
        intent.putExtra("localFile", openWhenDone);
        Bundle bundle = new Bundle();
        bundle.putSerializable("cloudFile", file);
        intent.putExtra("cloudFile", bundle);
        return intent;
    }
}
