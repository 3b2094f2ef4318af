package cn.norvavio.pdf.document.common.documents.manager;

import android.os.FileObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches folders for changed documents while a list screen shows them; stop() ends every watch.
 * Canonical home of the file watcher (the common.cloud.scan DocumentScanner2 import points here).
 */
public final class DocumentWatcher {
    private static final DocumentWatcher INSTANCE = new DocumentWatcher();

    private final List<FileObserver> observers = new ArrayList<>();

    private DocumentWatcher() {
    }

    public static DocumentWatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void stop() {
        for (FileObserver observer : observers) {
            observer.stopWatching();
        }
        observers.clear();
    }
}
