/*
 * Runs a page's DataLoader on a shared thread pool and delivers the result back on the main
 * looper. Three observable flags share one callback, which starts a load when any of them turns
 * true. requestLoad drops the flags back to false and marks loading. finishLoad clears loading,
 * hands the list to the loader, and runs one queued load if any request arrived meanwhile.
 * selectMode instead switches the adapter's edit mode.
 */
package cn.norvavio.pdf.document.fileBrowse.viewModel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.os.Handler;
import android.os.Looper;

import cn.norvavio.pdf.document.fileBrowse.adapter.BaseDocumentAdapter;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads a document list in the background and hands it to its page. Setting reload, needRefresh
 * or labelChanged to true asks for a load; the flag drops back to false when the load starts. A
 * load asked for while one runs is done once, after it.
 */
public class DocumentViewModel extends AndroidViewModel {

    /**
     * Supplies the data: loadData runs on a worker thread, onDataLoaded on the main thread.
     */
    public interface DataLoader<T> {
        List<T> loadData();

        void onDataLoaded(List<T> data);
    }

    /**
     * The picks of choose and edit mode.
     */
    public final class Selection {
        public int getCount() {
            return adapter.getSelectedCount();
        }
    }

    /**
     * One cached pool serves every instance; threads are created as loads need them and reused
     * when idle.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public final ObservableBoolean reload = new ObservableBoolean(false);
    public final ObservableBoolean needRefresh = new ObservableBoolean(false);
    public final ObservableBoolean labelChanged = new ObservableBoolean(false);
    public final ObservableBoolean selectMode = new ObservableBoolean(false);

    private final BaseDocumentAdapter adapter;
    private final Selection selection = new Selection();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DataLoader loader;
    private boolean loading;
    /**
     * Records that at least one request came during a load; several such requests collapse into a
     * single follow-up load.
     */
    private boolean pending;

    public DocumentViewModel(Application application, BaseDocumentAdapter adapter) {
        super(application);
        this.adapter = adapter;
        Observable.OnPropertyChangedCallback loadRequest = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ObservableBoolean flag = (ObservableBoolean) sender;
                // Only a change to true starts a load, so the resets inside requestLoad do not
                // loop back into it.
                if (flag.get()) {
                    requestLoad();
                }
            }
        };
        reload.addOnPropertyChangedCallback(loadRequest);
        needRefresh.addOnPropertyChangedCallback(loadRequest);
        labelChanged.addOnPropertyChangedCallback(loadRequest);
        selectMode.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                adapter.setEditMode(selectMode.get());
            }
        });
    }

    public void setDataLoader(DataLoader loader) {
        this.loader = loader;
    }

    public BaseDocumentAdapter getAdapter() {
        return adapter;
    }

    /**
     * Returns the same adapter as getAdapter.
     */
    public BaseDocumentAdapter getDataGroup() {
        return adapter;
    }

    public Selection getSelection() {
        return selection;
    }

    private void requestLoad() {
        if (loader == null) {
            return;
        }
        if (loading) {
            pending = true;
            return;
        }
        loading = true;
        // ObservableBoolean notifies only when its value changes, so the flags must drop to false
        // for the next set(true) to reach the callback; a flag set during a load stays true until
        // the follow-up load resets it.
        reload.set(false);
        needRefresh.set(false);
        labelChanged.set(false);
        // Captured so the result goes back to the loader that produced it, even if setDataLoader
        // replaces the loader meanwhile.
        final DataLoader current = loader;
        EXECUTOR.execute(() -> {
            List data;
            try {
                data = current.loadData();
            } catch (RuntimeException e) {
                e.printStackTrace();
                // A failed load yields null, which finishLoad skips, so the page keeps its
                // previous list.
                data = null;
            }
            final List result = data;
            handler.post(() -> finishLoad(current, result));
        });
    }

    @SuppressWarnings("unchecked")
    private void finishLoad(DataLoader current, List data) {
        loading = false;
        try {
            if (data != null) {
                current.onDataLoaded(data);
            }
        } finally {
            // In finally so that labelChanged is cleared even when onDataLoaded throws.
            labelChanged.set(false);
        }
        if (pending) {
            pending = false;
            requestLoad();
        }
    }
}
