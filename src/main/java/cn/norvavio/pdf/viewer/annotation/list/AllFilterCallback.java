/*
 * Keeps the "all" filter in step with the per-type filters: when any type flag changes, it sets
 * the all flag to true exactly when every type flag is on, then re-runs the adapter's filter.
 */
package cn.norvavio.pdf.viewer.annotation.list;

import android.databinding.Observable;
import android.databinding.ObservableBoolean;

class AllFilterCallback extends Observable.OnPropertyChangedCallback {
    final AnnotationListVM viewModel;

    AllFilterCallback(AnnotationListVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onPropertyChanged(Observable observable, int pId) {
        boolean isAll = true;
        for (ObservableBoolean ob : viewModel.typeFilters) {
            if (!ob.get()) {
                isAll = false;
                break;
            }
        }

        // The all-toggle callback is detached while the flag is set, so FilterToggleCallback does
        // not copy the new value onto every type flag; without this, unchecking one type would
        // uncheck them all.
        viewModel.allFilter.removeOnPropertyChangedCallback(viewModel.allToggleCallback);
        viewModel.allFilter.set(isAll);
        viewModel.allFilter.addOnPropertyChangedCallback(viewModel.allToggleCallback);

        // The adapter arrives separately through setAdapter and may still be null.
        if (viewModel.adapter != null) {
            viewModel.adapter.applyFilter();
        }
    }
}
