/*
 * Keeps one shared, ordered queue of selected file paths and hands a copy of it to the Wi-Fi send
 * screen. addPath and removePath edit the queue, getPaths copies it into a new list, and
 * sendToWifi routes that copy to the send activity and then empties the queue. release drops the
 * queue and the instance together.
 */
package cn.norvavio.pdf.document.fileBrowse.allDocument;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.share.analytics.ShareTracker;

import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import pdfs.apps.common.util.FileSizeFormatter;

public class SelectedPathManager {
    /**
     * Volatile so the double-checked getInstance does not publish a half-built object; after
     * release sets it to null, the next getInstance builds a new manager.
     */
    private static volatile SelectedPathManager instance = null;
    private Queue<String> selectedPaths = new ConcurrentLinkedQueue<>();

    private SelectedPathManager() {
    }

    public static SelectedPathManager getInstance() {
        if (instance == null) {
            synchronized (SelectedPathManager.class) {
                if (instance == null) {
                    instance = new SelectedPathManager();
                }
            }
        }
        return instance;
    }

    public void addPath(String path) {
        // Paths failing FileSizeFormatter.isValid and paths already queued are skipped; adding
        // "/a.pdf" twice leaves one entry.
        if (FileSizeFormatter.isValid(path) && !this.selectedPaths.contains(path)) {
            this.selectedPaths.add(path);
        }
    }

    public void removePath(String path) {
        if (!FileSizeFormatter.isValid(path)) {
            return;
        }
        this.selectedPaths.remove(path);
    }

    public ArrayList<String> getPaths() {
        ArrayList<String> allFiles = new ArrayList<>(this.selectedPaths.size());
        if (this.selectedPaths.isEmpty()) {
            return allFiles;
        }
        allFiles.addAll(this.selectedPaths);
        return allFiles;
    }

    public void clearPaths() {
        this.selectedPaths.clear();
    }

    public void release() {
        this.selectedPaths.clear();
        this.selectedPaths = null;
        instance = null;
    }

    public void sendToWifi(Context context) {
        ShareTracker.getInstance().setSource("tool");
        // The list is a copy, so clearPaths afterwards does not empty the paths already handed to
        // the route.
        ArrayList<String> allFiles = getPaths();
        ARouter.getInstance().build("/wifi/wifiShare/WifiSendActivity").withStringArrayList("EXTRA_FILE_PATHS", allFiles).withTransition(R.anim.file_redar_activity_anim_enter, R.anim.file_redar_activity_anim_exit).navigation(context);
        clearPaths();
    }
}
