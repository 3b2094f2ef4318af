package cn.norvavio.pdf.document.tooldocument.tooldocumentmodel;

import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.support.v4.widget.SwipeRefreshLayout;

/**
 * A list model the tool tabs' bindings wire to their SwipeRefreshLayout: the spinner follows
 * refreshing, and pulling calls onRefresh.
 */
public interface RefreshModel {
    ObservableBoolean refreshingState();

    void onRefresh();

    /** What the layouts' binding expressions do: ties layout to model (model may be any object). */
    static void bind(SwipeRefreshLayout layout, Object model) {
        if (!(model instanceof RefreshModel)) {
            layout.setOnRefreshListener(null);
            return;
        }
        RefreshModel refreshModel = (RefreshModel) model;
        ObservableBoolean state = refreshModel.refreshingState();
        layout.setOnRefreshListener(refreshModel::onRefresh);
        layout.setRefreshing(state.get());
        state.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                layout.post(() -> layout.setRefreshing(state.get()));
            }
        });
    }
}
