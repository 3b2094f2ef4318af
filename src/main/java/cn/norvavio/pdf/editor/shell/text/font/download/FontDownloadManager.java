/*
 * Downloads fonts one at a time from a first-in, first-out queue and installs them. enqueue checks
 * the URL, appends to pendingFonts and calls processNext, which starts a download only while
 * currentFont is null. FontDownloadCallback reports each outcome and calls onFontFinished, which
 * clears currentFont and takes the next font. A downloaded zip goes to FontDownloadHandler on the
 * "font_zip_thread" HandlerThread, which checks every entry path, extracts the zip into the config
 * directory and reports the font installed. Font state is set at once on the calling thread, while
 * listener calls are posted through ThreadUtil as Runnable notifiers.
 */
package cn.norvavio.pdf.editor.shell.text.font.download;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import cn.norvavio.pdf.editor.shell.text.font.entity.PDFFont;
import cn.norvavio.pdf.share.config.storage.AppConfigRegistry;
import cn.norvavio.pdf.share.network.http.HttpClient;
import cn.norvavio.pdf.share.network.http.request.GetRequestBuilder;
import cn.norvavio.pdf.share.network.http.request.RequestBuilder;
import cn.norvavio.pdf.share.network.http.request.RequestCall;
import cn.norvavio.pdf.share.util.ObjectUtils;
import cn.norvavio.pdf.share.util.ThreadUtil;

import pdfs.apps.common.util.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FontDownloadManager {

    private static FontDownloadManager instance;
    private final LinkedList<PDFFont> pendingFonts = new LinkedList<>();
    /**
     * Scratch copy that isQueued fills from pendingFonts and then iterates, so the loop never
     * walks the live queue.
     */
    private final LinkedList<PDFFont> queueSnapshot = new LinkedList<>();
    /**
     * The notifier Runnables read this set directly; as a HashSet it keeps a listener that is
     * added twice only once.
     */
    final Set<FontDownloadListener> listeners = new HashSet<>();
    /**
     * Last built request, kept so cancelCurrent can cancel it; it is not cleared when a download
     * ends.
     */
    private RequestCall currentTask;

    Handler handler;
    /**
     * Font now downloading; processNext starts another only while this is null.
     */
    private PDFFont currentFont;

    private FontDownloadManager() {
        HandlerThread handlerThread = new HandlerThread("font_zip_thread");
        handlerThread.start();
        this.handler = new FontDownloadHandler(this, handlerThread.getLooper());
    }

    private void processNext() {
        if (currentFont != null) return;
        if (!pendingFonts.isEmpty()) {
            currentFont = pendingFonts.removeFirst();
            startDownload(currentFont);
        }
    }

    /**
     * State is set on the calling thread straight away; only the listener calls are posted.
     */
    final void notifyUnzipping(PDFFont font) {
        font.setState(3);
        ThreadUtil.getInstance().post(new FontUnzippingNotifier(this, font));
    }

    final void notifyInstalled(PDFFont font) {
        font.setState(4);
        ThreadUtil.getInstance().post(new FontInstalledNotifier(this, font));
    }

    /**
     * Lets FontDownloadHandler, a separate class, run the private unzipFont.
     */
    static void access$6700(FontDownloadManager manager, String zipPath) {
        manager.unzipFont(zipPath);
    }

    public void cancelAll() {
        // Pending fonts get state 0, the value notifyFailed also sets, before the queue is
        // emptied.
        for (PDFFont font : pendingFonts) {
            font.setState(0);
        }
        pendingFonts.clear();
        cancelCurrent();
        // Unlike the other events, onCancel reaches listeners synchronously on the caller's
        // thread.
        notifyCancelled();
    }

    /**
     * Creates the single instance lazily under a class lock; its constructor starts the zip
     * HandlerThread.
     */
    public static FontDownloadManager getInstance() {
        if (instance == null) {
            synchronized (FontDownloadManager.class) {
                if (instance == null) {
                    instance = new FontDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Called after each download outcome and after each startDownload rejection, so the next
     * pending font starts.
     */
    final void onFontFinished() {
        currentFont = null;
        processNext();
    }

    private void notifyCancelled() {
        for (FontDownloadListener listener : listeners) {
            listener.onCancel();
        }
    }

    private void notifyQueued(PDFFont font) {
        ThreadUtil.getInstance().post(new FontQueuedNotifier(this, font));
    }

    /**
     * Free fonts need a font file URL, and paid fonts need a selected package with a URL; anything
     * else is dropped without a notification.
     */
    public synchronized void enqueue(PDFFont font) {
        if (font == null) {
            return;
        }
        if (font.isFree()) {
            if (TextUtils.isEmpty(font.getFontFileUrl())) {
                return;
            }
        } else {
            if (font.getSelectedPackage() == null || TextUtils.isEmpty(font.getSelectedPackage().getUrl())) {
                // null or empty url, not allowed for download!
                return;
            }
        }
        // A duplicate, matched by download URL, is not added again, but processNext still runs and
        // starts work if the manager is idle.
        if (!isQueued(font)) {
            pendingFonts.add(font);
            font.setState(1);
            notifyQueued(font);
        }
        processNext();
    }

    /**
     * Rejects the font if it has no zip name or if the name resolves outside the config directory,
     * e.g. "../x.zip". Each rejection reports a failure and moves on to the next font.
     */
    private void startDownload(PDFFont font) {
        String zipFileName = font.getZipFileName();
        if (zipFileName == null) {
            notifyFailed(font, "unsupported font suffix : " + font.getFileName());
            onFontFinished();
        } else if (!isInsideDir(AppConfigRegistry.getInstance().getConfig().getDirPath() + File.separator, zipFileName)) {
            notifyFailed(font, "unsupported font file name : " + font.getFileName());
            onFontFinished();
        } else {
            if (font.isFree()) {
                RequestBuilder builder = HttpClient.get();
                builder.url(font.getFontFileUrl());
                currentTask = ((GetRequestBuilder) builder).build();
            } else {
                RequestBuilder builder = HttpClient.get();
                builder.url(font.getSelectedPackage().getUrl());
                currentTask = ((GetRequestBuilder) builder).build();
            }
            currentTask.execute(new FontDownloadCallback(this, AppConfigRegistry.getInstance().getConfig().getDirPath(), zipFileName, font));
        }
    }

    /**
     * True when the download URL, compared with ObjectUtils.equal, matches the current font or any
     * pending one.
     */
    public boolean isQueued(PDFFont font) {
        if (currentFont != null && ObjectUtils.equal(font.getDownloadUrl(), this.currentFont.getDownloadUrl())) {
            return true;
        }
        queueSnapshot.clear();
        queueSnapshot.addAll(pendingFonts);
        for (PDFFont queuedFont : queueSnapshot) {
            if (ObjectUtils.equal(queuedFont.getDownloadUrl(), font.getDownloadUrl())) {
                return true;
            }
        }
        return false;
    }

    public void removeListener(FontDownloadListener listener) {
        listeners.remove(listener);
    }

    /**
     * Only cancels the request; currentFont and the queue are left as they are.
     */
    public void cancelCurrent() {
        if (this.currentTask != null) {
            this.currentTask.cancel();
        }
    }

    public void addListener(FontDownloadListener listener) {
        listeners.add(listener);
    }

    final void notifyFailed(PDFFont font, String msg) {
        font.setState(0);
        ThreadUtil.getInstance().post(new FontFailedNotifier(this, font, msg));
    }

    final void notifyProgress(PDFFont font, float progress, long bytesDone) {
        font.setState(1);
        ThreadUtil.getInstance().post(new FontProgressNotifier(this, font, progress, bytesDone));
    }

    /**
     * Every entry is checked before ZipUtils.unzip runs, so an archive with even one bad entry is
     * not extracted at all.
     */
    private void unzipFont(String fontPath) {
        String dirPath = AppConfigRegistry.getInstance().getConfig().getDirPath() + File.separator;
        checkZipEntries(dirPath, fontPath);
        ZipUtils.unzip(dirPath, fontPath);
    }

    /**
     * Throws IllegalStateException for the first entry outside dirPath and wraps an IOException
     * the same way; the handler catches both as "unzip fail". Errors on close are ignored.
     */
    private static void checkZipEntries(String dirPath, String zipPath) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipPath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (!isInsideDir(dirPath, name)) {
                    throw new IllegalStateException("zip entry outside font folder: " + name);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Compares canonical paths, so ".." is resolved first. With dirPath "/d", the name "a.zip"
     * gives "/d/a.zip" (true), while "../dx/a" gives "/dx/a", which fails against the prefix
     * "/d/". The added separator keeps "/dx" from matching "/d". Any IOException counts as
     * outside.
     */
    private static boolean isInsideDir(String dirPath, String name) {
        try {
            String base = new File(dirPath).getCanonicalPath();
            String target = new File(dirPath, name).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * For a newly queued font the events run onQueued, onProgress, onUnzipping, then onInstalled,
     * with onFailed possible at any step; onCancel follows cancelAll.
     */
    public interface FontDownloadListener {
        void onProgress(PDFFont font, float progress, long bytesDone);

        void onQueued(PDFFont font);

        void onFailed(PDFFont font, String errMsg);

        void onUnzipping(PDFFont font);

        void onInstalled(PDFFont font);

        void onCancel();
    }
}
