/*
 * Downloads one Google Drive file, identified by GoogleDriveFileInfo, to a local file named after
 * it with a ".download" suffix, and reports progress and the outcome to a DriveDownloadCallback.
 * doInBackground prepares the directory, opens the output and runs a chunked MediaHttpDownloader.
 * Its DriveProgressListener forwards byte counts and sets the completed flag. Exceptions are
 * stored in error and the returned File is always null, so onPostExecute decides from error,
 * completed and the cancel state alone. It calls onError when an error was stored, calls
 * onDownloadComplete only for a completed, uncancelled run, and otherwise does nothing.
 */
package cn.norvavio.pdf.document.clouddocument.download2;

import android.os.AsyncTask;

import com.google.api.client.googleapis.media.MediaHttpDownloader;
import com.google.api.client.googleapis.media.MediaHttpDownloaderProgressListener;
import cloud.drive.pdfs.apps.download.model.DownloadProgressInfo;

import cn.norvavio.pdf.document.clouddocument.uploadAws.GoogleDriveFileInfo;
import cn.norvavio.pdf.share.cloud.drive.GoogleDriveManager;

import com.google.api.services.drive.Drive;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import pdfs.apps.base.log.Logger;

public class GoogleDriveDownloadTask extends AsyncTask<Void, Void, File> {

    private static String TAG = "GoogleCloudDownloadTask";

    private String localDir;
    private String fileId;
    private String fileName;
    /**
     * The progress listener writes this on the worker thread during the download. onPostExecute
     * reads it on the main thread after doInBackground returns.
     */
    private boolean completed = false;
    // Error
    private Exception error;

    private final DriveDownloadCallback listener;

    public GoogleDriveDownloadTask(GoogleDriveFileInfo driveFileInfo, DriveDownloadCallback listener) {
        this.localDir = driveFileInfo.getLocalDir();
        this.fileId = driveFileInfo.getFileId();
        this.fileName = driveFileInfo.getFileName();
        this.listener = listener;
    }

    @Override
    protected File doInBackground(Void... params) {
        // A task cancelled before it starts skips all file and network work.
        if (isCancelled()) {
            return null;
        }
        File exportDirPath = new File(localDir);
        if (!exportDirPath.exists() || !exportDirPath.isDirectory()) {
            // The mkdirs result is not checked. If the directory still cannot be made, opening the
            // output stream below throws FileNotFoundException, which is stored in error.
            exportDirPath.mkdirs();
        }
        // The name check below runs after the suffix is added, so it covers the file actually
        // written.
        File baseFile = new File(exportDirPath, fileName + ".download");
        FileOutputStream baseFileOutput = null;
        try {
            if (!isInsideDirectory(exportDirPath, baseFile)) {
                error = new IOException("Invalid file name: " + fileName);
                return null;
            }
            Drive driveService = GoogleDriveManager.getInstance().getDrive();
            baseFileOutput = new FileOutputStream(baseFile);

            Drive.Files.Get mFilesGet = driveService.files().get(fileId);
            MediaHttpDownloader mediaHttpDownloader = mFilesGet.getMediaHttpDownloader();
            // Attach the progress listener and configure the downloader before downloading.
            mediaHttpDownloader.setProgressListener(new DriveProgressListener());

            // With direct download off, the file is fetched in ranged requests of at most 65,536
            // bytes each, and the listener fires between them. For example, a 200,000-byte file
            // takes four requests.
            mediaHttpDownloader.setDirectDownloadEnabled(false);
            mediaHttpDownloader.setChunkSize(65536);
            // Blocks this worker thread until the last chunk is written or an IOException is
            // thrown.
            mFilesGet.executeMediaAndDownloadTo(baseFileOutput);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            error = e;

        } catch (IOException e) {
            e.printStackTrace();
            error = e;

        } finally {
            if (baseFileOutput != null) {
                //关闭输出流
                try {
                    // A failure to close is only printed and does not set error, so it cannot turn
                    // a finished download into onError.
                    baseFileOutput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

        return null;
    }


    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }

    @Override
    protected void onPostExecute(File result) {
        super.onPostExecute(result);

        if (error != null) {
            listener.onError(error);
        } else {
            // Done!
            if (completed && !isCancelled()) {
                listener.onDownloadComplete();
            }
        }
    }

    public interface DriveDownloadCallback {

        void onNext(DownloadProgressInfo info);

        void onError(Exception e);

        void onDownloadComplete();

    }


    public class DriveProgressListener implements MediaHttpDownloaderProgressListener {
        @Override
        public void progressChanged(MediaHttpDownloader downloader) {
            // States other than the two below pass through the switch with no effect.
            switch (downloader.getDownloadState()) {
                case MEDIA_IN_PROGRESS:
                    if (!isCancelled()) {
                        // Each in-progress report clears completed, so only a final MEDIA_COMPLETE
                        // leaves it true.
                        completed = false;
                        Logger.verbose(TAG, " downloader.getProgress() = " + downloader.getProgress() + ", downloader.getNumBytesDownloaded()=" + downloader.getNumBytesDownloaded());
                        // onNext is called on the worker thread and receives the running byte
                        // count, not a fraction.
                        listener.onNext(new DownloadProgressInfo(downloader.getNumBytesDownloaded()));
                    }  else {
                        Logger.debug(TAG," 线程中止，不再执行进度");
                    }
                    break;
                case MEDIA_COMPLETE:
                    Logger.debug(TAG, " 下载完成");
                    completed = true;
                    break;
            }
        }


    }
}
