package cn.norvavio.pdf.document.clouddocument.download2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import c.c.a.e.f.i;
import c.c.a.h_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import pdfs.apps.common.util.IoUtils;
import pdfs.apps.common.util.Logger;

/**
 * Downloads the file described by params[0] into downloadPath. The result is null on every failure
 * path, and onPostExecute picks onError or onComplete from whether error was set, not from the
 * result.
 */
public class FileDownloadTask extends AsyncTask<i, Void, File> {
    // Download details.
    private final c.c.a.e.a_2 client;
    private final ProgressListener listener;
    private boolean canceled = false;
    /**
     * Adds up across every copyStream call and is never reset, so each instance is meant for one
     * download.
     */
    public long bytesDownloaded = 0;
    // Error
    private Exception error;

    private String downloadPath;

    private Activity activity;


    public FileDownloadTask(Activity activity, String downPath, c.c.a.e.a_2 client, ProgressListener listener) {
        this.activity = activity;
        downloadPath = downPath;
        this.client = client;
        this.listener = listener;
    }

    @Override
    protected File doInBackground(i... params) {

        i cloudFileInfo = params[0];
        try {
            File path = new File(downloadPath);
            File file = new File(path, cloudFileInfo.a());

            // Make sure the download directory exists.
            if (!path.exists()) {
                if (!path.mkdirs()) {
                    error = new RuntimeException("Unable to create directory: " + path);
                }
            } else if (!path.isDirectory()) {
                error = new IllegalStateException("Download path is not a directory: " + path);
                return null;
            }
            // Comparing canonical paths rejects a name containing ".." or separators that would
            // resolve outside the download directory, before any file is opened.
            if (!isInsideDirectory(path, file)) {
                error = new IOException("Invalid file name: " + cloudFileInfo.a());
                return null;
            }
            FileOutputStream outputStream = new FileOutputStream(file);
            InputStream inputStream = client.a().a(cloudFileInfo.b(), cloudFileInfo.e()).j();
            copyStream(inputStream,outputStream,new byte[16384]);
            IoUtils.close(inputStream, outputStream);

            // Success only when the bytes copied reach the size reported by f(). A copy stopped by
            // cancel() ends short and lands in the failure branch.
            if (bytesDownloaded >= cloudFileInfo.f()) {
                Logger.debug("DropBoxDownloadTask", " loadData()> 下载完成() ");
                return file;
            } else {
                //文件没下载下来，应该提示下载失败
                error = new IOException();

                //保存到本地文件夹后需要发个广播通知图库更新
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                scanIntent.setData(uri);
                activity.sendBroadcast(scanIntent);
            }
        } catch (h_2 e) {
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
     * Only sets the flag that copyStream checks after each read. It does not cancel the AsyncTask
     * itself.
     */
    public void cancel() {
        canceled = true;
    }

    /**
     * With base "/a/b" the prefix is "/a/b/". So "/a/bc/x" is rejected, and so is "/a/b" itself,
     * since a name resolving to the directory is not inside it.
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }

    // Copies the stream while reporting the downloaded size in KB; stops early once canceled.
    public void copyStream(InputStream in, OutputStream out,byte[] buffer) {
        try {
                int len;
                while ((len = in.read(buffer)) != -1) {
                    // The check runs after a read, so the buffer just read is dropped uncounted
                    // and never written.
                    if (canceled) {
                        Logger.debug("DropBoxDownloadTask", " isCanceled= true " + "暂停（取消）下载 ");
                        break;
                    } else {
                        bytesDownloaded = bytesDownloaded + len;
                        // Progress is in whole KB through integer division, e.g. 20000 bytes
                        // reports 19.
                        listener.onProgress(bytesDownloaded / 1024);
                        out.write(buffer, 0, len);
                    }
                }
        } catch (IOException e) {
            Logger.debug("DropBoxDownloadTask", "subscribe()> catch Exception> e="+e);
            // Read and write failures are logged, then rethrown wrapped in c.c.a.d.c_2.b rather
            // than as an IOException.
            throw new c.c.a.d.c_2.b(e);
        }

    }

    public interface ProgressListener {

        void onProgress(long progress);

        void onComplete(File result);

        void onError(Exception e);
    }
}
