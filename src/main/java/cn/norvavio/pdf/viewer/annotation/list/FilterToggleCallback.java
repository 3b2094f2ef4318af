/*
 * Copies the all flag to every type flag, then re-filters the adapter once rather than once per
 * type.
 */
package cn.norvavio.pdf.viewer.annotation.list;

import android.databinding.Observable;
import android.databinding.ObservableBoolean;

class FilterToggleCallback extends Observable.OnPropertyChangedCallback {
    final AnnotationListVM viewModel;

    FilterToggleCallback(AnnotationListVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onPropertyChanged(Observable observable, int pId) {
        //防止循环调用，先移除监听，在添加回来。
        for (ObservableBoolean ob : viewModel.typeFilters) {
            // Each type's callback is re-attached right after its own set, so AllFilterCallback
            // stays silent during the sweep and allFilter is not recomputed while the types are
            // only partly updated.
            ob.removeOnPropertyChangedCallback(viewModel.itemToggleCallback);
            ob.set(viewModel.allFilter.get());
            ob.addOnPropertyChangedCallback(viewModel.itemToggleCallback);
        }

        if (viewModel.adapter != null) {
            viewModel.adapter.applyFilter();
        }
    }
}
