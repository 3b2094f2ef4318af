/*
 * Holds the filter state for the annotation list: one all flag plus seven per-type flags, bound to
 * both the list layout and the filter popup layout. The constructor copies the all flag's initial
 * true value to every type flag before any callback is registered, so setup triggers no filter
 * logic. FilterToggleCallback on the all flag copies its value to every type flag, and
 * AllFilterCallback on each type flag recomputes the all flag. Each one briefly detaches the
 * other's callback so they don't trigger each other, and both re-run the adapter's filter once
 * setAdapter has supplied it.
 */
package cn.norvavio.pdf.viewer.annotation.list;

import android.app.Activity;
import android.arch.lifecycle.AndroidViewModel;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import cn.norvavio.pdf.share.util.ObjectUtils;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.databinding.AnnotationListFilterBinding;
import cn.norvavio.pdf.viewer.databinding.AnnotationListFragmentBinding;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AnnotationListVM extends AndroidViewModel
        implements AnnotationListFragmentBinding.Model, AnnotationListFilterBinding.Model {
    public ObservableBoolean allFilter = new ObservableBoolean(true);
    public ObservableBoolean highlightFilter = new ObservableBoolean();
    public ObservableBoolean underlineFilter = new ObservableBoolean();
    public ObservableBoolean strikeOutFilter = new ObservableBoolean();
    public ObservableBoolean typewriterFilter = new ObservableBoolean();
    public ObservableBoolean textFilter = new ObservableBoolean();
    public ObservableBoolean inkFilter = new ObservableBoolean();
    public ObservableBoolean otherFilter = new ObservableBoolean();
    /**
     * Holds the type flags in a fixed order; allFilter is not included, so both callbacks can loop
     * over this list without touching it.
     */
    List<ObservableBoolean> typeFilters = new ArrayList<>();
    public boolean hasPendingFilter;
    Observable.OnPropertyChangedCallback allToggleCallback;
    Observable.OnPropertyChangedCallback itemToggleCallback;
    AnnotationAdapter adapter;
    private SoftReference<FragmentActivity> activityRef;
    /**
     * Only the most recently shown popup is tracked, and only weakly, for dismissFilterPopup.
     */
    private WeakReference<FilterPopupWindow> filterPopup;

    public AnnotationListVM(FragmentActivity activity) {
        super(activity.getApplication());
        activityRef = new SoftReference<>(activity);
        typeFilters.add(highlightFilter);
        typeFilters.add(underlineFilter);
        typeFilters.add(strikeOutFilter);
        typeFilters.add(typewriterFilter);
        typeFilters.add(textFilter);
        typeFilters.add(inkFilter);
        typeFilters.add(otherFilter);
        // Sets each type flag to allFilter's initial true while no callbacks exist yet, so nothing
        // fires.
        for (ObservableBoolean ob : typeFilters) {
            ob.set(allFilter.get());
        }
        registerCallbacks();
    }

    private Activity getActivity() {
        return activityRef.get();
    }

    private void registerCallbacks() {
        allToggleCallback = new FilterToggleCallback(this);
        allFilter.addOnPropertyChangedCallback(allToggleCallback);
        itemToggleCallback = new AllFilterCallback(this);
        for (ObservableBoolean ob : typeFilters) {
            ob.addOnPropertyChangedCallback(itemToggleCallback);
        }
    }

    public void popBackStack() {
        activityRef.get().getSupportFragmentManager().popBackStack();
    }

    @Override
    public ObservableBoolean[] getFilterFlags() {
        // Builds a new array on each call: the all flag first, then the type flags in the same
        // order as typeFilters.
        return new ObservableBoolean[]{allFilter, highlightFilter, underlineFilter, strikeOutFilter,
                typewriterFilter, textFilter, inkFilter, otherFilter};
    }

    public void setAdapter(AnnotationAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 弹出筛选菜单
     */
    public void showFilterPopup(View anchor) {
        // The popup content is inflated without a parent and bound to this same view model, so its
        // views bind to the very flags the list filters on.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pdf_annotation_list_filter, null);
        AnnotationListFilterBinding binding = DataBindingUtil.bind(view);
        binding.setModel(this);
        FilterPopupWindow popupWindow = new FilterPopupWindow(getActivity(), binding.getRoot());
        popupWindow.showAsDropDown(anchor);
        filterPopup = new WeakReference<>(popupWindow);
    }

    /**
     * 关闭弹窗
     */
    public void dismissFilterPopup(Configuration config) {
        // Dismisses the most recent popup when its weak reference still resolves.
        if (ObjectUtils.getReferent(filterPopup) != null) {
            ObjectUtils.getReferent(filterPopup).dismiss();
        }
    }
}
