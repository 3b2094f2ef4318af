package cn.norvavio.pdf.document.common.documents.manager;

import android.os.Environment;

import cn.norvavio.pdf.document.data.scan.event.DocumentChangeListener;
import cn.norvavio.pdf.document.entites.DocumentEntity;
import cn.norvavio.pdf.document.label.file.LocalFileItem;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.config.storage.AppConfigRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Finds the PDF files on the phone storage and the storage cards. One scan runs at a time on its
 * own thread; a scan asked for while one runs is folded into it. When a scan ends every listener
 * is told, on the scan thread. Canonical home (data.scan.local and common.cloud.scan named the
 * same scanner).
 */
public final class DocumentScanner {

    /**
     * Folders deeper than this below a root are not entered.
     */
    private static final int MAX_DEPTH = 12;

    private static volatile DocumentScanner instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final List<DocumentChangeListener> listeners = new CopyOnWriteArrayList<>();
    private volatile List<DocumentEntity> documents;
    private volatile boolean scanning;
    /** A scan was asked for while one ran: it runs again before the listeners are told. */
    private boolean rescan;
    private volatile boolean cancelled;

    private DocumentScanner() {
    }

    public static DocumentScanner getInstance() {
        if (instance == null) {
            synchronized (DocumentScanner.class) {
                if (instance == null) {
                    instance = new DocumentScanner();
                }
            }
        }
        return instance;
    }

    public void addListener(DocumentChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DocumentChangeListener listener) {
        listeners.remove(listener);
    }

    public void register(DocumentChangeListener listener) {
        addListener(listener);
    }

    public void unregister(DocumentChangeListener listener) {
        removeListener(listener);
    }

    /**
     * The result of the last finished scan, or null before the first one.
     */
    public List<DocumentEntity> getDocuments() {
        List<DocumentEntity> list = documents;
        return list == null ? null : new ArrayList<>(list);
    }

    public synchronized void scan() {
        cancelled = false;
        if (scanning) {
            rescan = true;
            return;
        }
        scanning = true;
        executor.execute(this::runScan);
    }

    /**
     * Stops a running scan; its listeners are still told, with the files found so far.
     */
    public void cancel() {
        cancelled = true;
    }

    private void runScan() {
        List<DocumentEntity> found = new ArrayList<>();
        try {
            for (String root : getRoots()) {
                walk(new File(root), 0, found);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        documents = found;
        synchronized (this) {
            if (rescan) {
                rescan = false;
                executor.execute(this::runScan);
                return;
            }
            scanning = false;
        }
        for (DocumentChangeListener listener : listeners) {
            listener.onFilesChanged();
        }
    }

    private Set<String> getRoots() {
        Set<String> roots = new LinkedHashSet<>();
        File storage = Environment.getExternalStorageDirectory();
        if (storage != null) {
            roots.add(storage.getAbsolutePath());
        }
        try {
            List<String> paths = AppConfigRegistry.getInstance(BaseApplication.getInstance()).getStoragePaths();
            if (paths != null) {
                roots.addAll(paths);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return roots;
    }

    private void walk(File dir, int depth, List<DocumentEntity> found) {
        if (cancelled || depth > MAX_DEPTH) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isHidden()) {
                continue;
            }
            if (file.isDirectory()) {
                walk(file, depth + 1, found);
            } else if (file.getName().toLowerCase().endsWith(".pdf") && file.length() > 0) {
                found.add(new LocalFileItem(file.getAbsolutePath()));
            }
        }
    }
}
