/*
 * Downloads one Dropbox file, given as FileMetadata, into a local directory and reports progress,
 * completion or failure to a ProgressListener. doInBackground checks the directory and the target
 * name, then streams the file revision through copyStream. It treats the copy as complete only
 * when the counted bytes reach the reported size, and then asks the media scanner to index the
 * file. Errors are kept in the error field rather than thrown, and onPostExecute on the main
 * thread picks onError or onComplete from that field. cancel() sets a flag that copyStream checks
 * between reads, which stops the copy early.
 */
package cn.norvavio.pdf.document.clouddocument.download2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.DbxException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import pdfs.apps.common.util.IoUtils;
import pdfs.apps.base.log.Logger;

public class FileDownloadTask extends AsyncTask<FileMetadata, Void, File> {
    // Download details.
    private final com.dropbox.core.v2.DbxClientV2 client;
    private final ProgressListener listener;
    /**
     * cancel() sets this from another thread and the copy loop reads it on the worker thread.
     * Being volatile makes the change visible there without locking.
     */
    private volatile boolean canceled = false;
    /**
     * Running byte total kept by copyStream, compared with the file size once the copy ends.
     */
    public long bytesDownloaded = 0;
    // Error
    private Exception error;

    private String downloadPath;

    private Activity activity;


    public FileDownloadTask(Activity activity, String downPath, com.dropbox.core.v2.DbxClientV2 client, ProgressListener listener) {
        this.activity = activity;
        downloadPath = downPath;
        this.client = client;
        this.listener = listener;
    }

    @Override
    protected File doInBackground(FileMetadata... params) {

        // Only the first metadata argument is downloaded, and the local file keeps its cloud name.
        FileMetadata cloudFileInfo = params[0];
        try {
            File path = new File(downloadPath);
            File file = new File(path, cloudFileInfo.getName());

            // Make sure the download directory exists.
            if (!path.exists()) {
                if (!path.mkdirs()) {
                    error = new RuntimeException("Unable to create directory: " + path);
                }
            } else if (!path.isDirectory()) {
                error = new IllegalStateException("Download path is not a directory: " + path);
                return null;
            }
            // Canonical paths resolve ".." segments. A name such as "../x.pdf" that would land
            // beside the directory rather than inside it is refused before any file is created.
            if (!isInsideDirectory(path, file)) {
                error = new IOException("Invalid file name: " + cloudFileInfo.getName());
                return null;
            }
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                // Passing getRev() fetches exactly the revision the metadata describes, which is
                // the same revision whose getSize() the completion check uses.
                InputStream inputStream = client.files().download(cloudFileInfo.getPathLower(), cloudFileInfo.getRev()).getInputStream();
                try {
                    copyStream(inputStream,outputStream,new byte[16384]);
                } finally {
                    inputStream.close();
                }
            } finally {
                outputStream.close();
            }

            // Success only when the bytes copied reach the size reported by getSize(). A copy stopped by
            // cancel() ends short and lands in the failure branch.
            if (bytesDownloaded >= cloudFileInfo.getSize()) {
                Logger.debug("DropBoxDownloadTask", " loadData()> 下载完成() ");

                //保存到本地文件夹后需要发个广播通知图库更新
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                scanIntent.setData(uri);
                activity.sendBroadcast(scanIntent);
                return file;
            } else {
                //文件没下载下来，应该提示下载失败
                error = new IOException();
                file.delete();
            }
        } catch (DbxException e) {
            error = e;
        } catch (IOException e) {
            error = e;
        }

        return null;
    }

    @Override
    protected void onPostExecute(File result) {
        super.onPostExecute(result);

        if (error != null) {
            // Couldn't download it.
            listener.onError(error);
        } else {
            // Done!
            listener.onComplete(result);
        }
    }

    /**
     * Unlike AsyncTask.cancel, this only stops copyStream at its next read. The task still
     * finishes and reports through onPostExecute, normally with an IOException because the byte
     * count falls short.
     */
    public void cancel() {
        canceled = true;
    }

    /**
     * Adding the separator before the prefix test stops a sibling such as /data/dlx/a.pdf from
     * passing for the directory /data/dl. A name that resolves to the directory itself fails too.
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }

    // Copies the stream while reporting the downloaded size in KB; stops early once canceled.
    public void copyStream(InputStream in, OutputStream out,byte[] buffer) throws IOException {
        try {
                int len;
                // With the 16 KB buffer from doInBackground, a 40,000-byte file could arrive as
                // reads of 16384, 16384 and 7232 bytes, reported as 16, 32 and 39 KB.
                while ((len = in.read(buffer)) != -1) {
                    // A cancel seen here drops the chunk just read, so neither the count nor the
                    // file includes it.
                    if (canceled) {
                        Logger.debug("DropBoxDownloadTask", " isCanceled= true " + "暂停（取消）下载 ");
                        break;
                    } else {
                        bytesDownloaded = bytesDownloaded + len;
                        // onProgress runs on the background thread, not the main thread, and is
                        // called before each chunk is written.
                        listener.onProgress(bytesDownloaded / 1024);
                        out.write(buffer, 0, len);
                    }
                }
        } catch (IOException e) {
            Logger.debug("DropBoxDownloadTask", "subscribe()> catch Exception> e="+e);
            // Read and write failures are logged, then rethrown wrapped in com.dropbox.core.util.IOUtil.ReadException rather
            // than as an IOException.
            throw new com.dropbox.core.util.IOUtil.ReadException(e);
        }

    }

    public interface ProgressListener {

        void onProgress(long progress);

        void onComplete(File result);

        void onError(Exception e);
    }
}
