/*
 * Runs each download as an RxJava Observable. A Source lambda opens the input stream and records
 * the total size, and copy streams it into "name.download" on the IO scheduler before renaming it.
 * Progress values reach the DownLoadObserver on the main thread. The shared jobs map holds each
 * running job's Disposable from subscription until it finishes, fails or is disposed, which is
 * what cancel works through. A cancelled job stops at its next chunk, leaving the partial
 * ".download" file and sending no completion.
 */
package cn.norvavio.pdf.document.clouddocument.download;

import android.app.Activity;

import cn.norvavio.pdf.document.clouddocument.download.downloadUtils.DownloadManagerInfo;
import cn.norvavio.pdf.document.clouddocument.uploadAws.OneDriveFileItem;
import cn.norvavio.pdf.share.cloud.drive.OneDriveSession;
import cn.norvavio.pdf.share.network.http.HttpClient;
import cn.norvavio.pdf.share.pdfs.apps.CloudFile;

import com.onedrive.sdk.extensions.IOneDriveClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads WPS cloud files (from their signed URL) and OneDrive files into a local folder.
 * Data goes to "&lt;name&gt;.download" in the folder and is renamed to the name when complete.
 * Progress reaches the observer on the main thread. Jobs are keyed by their URL (OneDrive: item id)
 * so that {@link #cancel(String)} can stop one.
 */
public class DownloadManager {
    /**
     * One instance, so jobs started from any screen share the same jobs map.
     */
    private static final DownloadManager INSTANCE = new DownloadManager();

    /**
     * Key to the Disposable of a running job. Two jobs with the same key share one entry, and the
     * later one replaces the earlier.
     */
    private final Map<String, Disposable> jobs = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void downloadWPSCloud(Activity activity, CloudFile file, String sid, String localPath, DownLoadObserver observer) {
        // The job key is the signed URL. A null URL leaves the job out of jobs, so cancel cannot
        // reach it.
        String url = file.getDownloadUrl();
        start(url, file.fname, localPath, observer, info -> {
            Request request = new Request.Builder().url(url).build();
            Response response = HttpClient.getOkHttpClient().newCall(request).execute();
            // A non-2xx status or a missing body closes the response and fails the job, and the
            // IOException reaches the observer's onError.
            if (!response.isSuccessful() || response.body() == null) {
                response.close();
                throw new IOException("download failed: HTTP " + response.code());
            }
            long length = response.body().contentLength();
            // contentLength is -1 when the server sends no length, so the size falls back to
            // file.fsize. With no header and fsize 52000, the total is 52000.
            info.setFileSize(length > 0 ? length : file.fsize);
            return response.body().byteStream();
        });
    }

    public void downloadOneDrive(Activity activity, OneDriveFileItem item, String sid, String localPath, DownLoadObserver observer) {
        // This job is keyed by the item's download URL.
        start(item.getDownLoadUrl(), item.getName(), localPath, observer, info -> {
            IOneDriveClient client = OneDriveSession.getInstance().getClient();
            if (client == null) {
                throw new IOException("OneDrive is not linked");
            }
            info.setFileSize(item.getSize());
            // The total comes from the item's metadata, not from the response.
            return client.getDrive().getItems(item.getId()).getContent().buildRequest().get();
        });
    }

    public void cancel(String key) {
        if (key == null) {
            return;
        }
        // The entry is removed before dispose, so the later doFinally removal finds nothing.
        Disposable d = jobs.remove(key);
        if (d != null) {
            d.dispose();
        }
    }

    /**
     * Opens the input for one job and may set the total size on info first. An IOException fails
     * the job.
     */
    private interface Source {
        InputStream open(DownloadManagerInfo info) throws IOException;
    }

    private void start(String key, String name, String localPath, DownLoadObserver observer, Source source) {
        // copy runs on an IO thread. An exception thrown inside create goes to the observer's
        // onError.
        Observable.<DownloadManagerInfo>create(emitter -> copy(emitter, key, name, localPath, source))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> {
                    if (key != null) {
                        jobs.put(key, d);
                    }
                })
                .doFinally(() -> {
                    if (key != null) {
                        jobs.remove(key);
                    }
                })
                .subscribe(observer);
    }

    private static void copy(ObservableEmitter<DownloadManagerInfo> emitter, String key, String name,
                             String localPath, Source source) throws IOException {
        File dir = new File(localPath);
        // The result of mkdirs is not checked. If the folder still is not there, FileOutputStream
        // throws and the job fails.
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        File target = new File(dir, name);
        File temp = new File(dir, name + ".download");
        // A name that resolves outside the folder, such as "../x.pdf", is refused before anything
        // is written.
        if (!temp.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        DownloadManagerInfo info = new DownloadManagerInfo(key, name, System.currentTimeMillis());
        // The source opens first, so a failed request never creates the ".download" file. An
        // existing one is truncated.
        try (InputStream in = source.open(info); OutputStream out = new FileOutputStream(temp)) {
            // The first value carries the total size with progress 0.
            emitter.onNext(info);
            byte[] buf = new byte[8192];
            long done = 0;
            int n;
            // read returns -1 at end of stream, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                // Checked before each write. A disposed job returns without renaming and without
                // onComplete.
                if (emitter.isDisposed()) {
                    return;
                }
                out.write(buf, 0, n);
                done += n;
                // Each step is a new object, so the observer on the main thread never sees a value
                // that the IO thread is still changing.
                DownloadManagerInfo step = new DownloadManagerInfo(key, name, info.getStartTime());
                // With no known total, the total is the bytes so far: after 16384 bytes the step
                // reads 16384 of 16384.
                step.setFileSize(info.getFileSize() > 0 ? info.getFileSize() : done);
                step.setProgress(done);
                emitter.onNext(step);
            }
        }
        // Any older file of the same name is replaced. A failed rename keeps the ".download" file
        // and fails the job.
        if (target.exists()) {
            target.delete();
        }
        if (!temp.renameTo(target)) {
            throw new IOException("cannot rename " + temp);
        }
        emitter.onComplete();
    }
}
