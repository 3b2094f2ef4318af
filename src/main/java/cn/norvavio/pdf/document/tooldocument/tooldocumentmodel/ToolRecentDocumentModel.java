/*
 * Starts loads from a change callback on refreshing. load takes a snapshot of the listener and
 * sets the loading flag under the model's lock, then hands loadData to TaskExecutor. The step
 * posted back clears the flag, gives the list only to the listener that was set when the load
 * began, and resets refreshing.
 */
package cn.norvavio.pdf.document.tooldocument.tooldocumentmodel;

import android.databinding.Observable;
import android.databinding.ObservableBoolean;

import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.share.util.ThreadUtil;

import java.util.List;

import pdfs.apps.common.util.concurrent.TaskExecutor;

/**
 * Model of the tool screen's recent and local tabs. Setting refreshing to true loads the list:
 * the listener's loadData runs on a worker thread, onDataLoaded on the main thread, and then
 * refreshing goes back to false. A load asked for while one runs is skipped.
 */
public class ToolRecentDocumentModel extends BaseViewModel implements RefreshModel {

    public interface RecentDocumentListener<T> {
        List<T> loadData();

        void onDataLoaded(List<T> data);
    }

    public final ObservableBoolean refreshing = new ObservableBoolean();

    private RecentDocumentListener listener;
    private boolean loading;

    public ToolRecentDocumentModel(BaseActivity activity) {
        super(activity);
        // ObservableBoolean notifies only when the value actually changes, and that includes the
        // reset to false at the end of a load, so get() is checked to start loading only on a
        // change to true.
        refreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (refreshing.get()) {
                    load();
                }
            }
        });
    }

    public void setListener(RecentDocumentListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    private synchronized void load() {
        // Read once so that the worker and the posted step both use the same listener, even if
        // setListener is called in between.
        final RecentDocumentListener target = listener;
        if (target == null || loading) {
            return;
        }
        loading = true;
        TaskExecutor.execute(() -> {
            List data = null;
            try {
                data = target.loadData();
            } finally {
                final List result = data;
                ThreadUtil.getInstance().post(() -> {
                    synchronized (ToolRecentDocumentModel.this) {
                        loading = false;
                    }
                    if (result != null && listener == target) {
                        target.onDataLoaded(result);
                    }
                    refreshing.set(false);
                });
            }
        });
    }

    @Override
    public ObservableBoolean refreshingState() {
        return refreshing;
    }

    @Override
    public void onRefresh() {
        refreshing.set(true);
    }
}
