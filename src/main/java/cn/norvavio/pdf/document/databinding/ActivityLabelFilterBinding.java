/*
 * Binds the label-filter layout: the constructor finds the outside area, the sliding container and
 * the label view by id and forwards them to LabelFilterBinding. A LabelFilterVM can be attached by
 * setViewModel or setVariable with VARIABLE_ID, but executeBindings never reads it, so attaching
 * only sets a dirty bit and schedules a rebind that clears it.
 */
package cn.norvavio.pdf.document.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.label.labelFilter.LabelFilterVM;
import cn.norvavio.pdf.document.label.labelFilter.LabelLayoutView;

/**
 * Binding of layout/activity_label_filter. Every bound view is found by its id; the root carries the tag
 * "layout/activity_label_filter_0".
 */
public class ActivityLabelFilterBinding extends LabelFilterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The outside area is cast only to View, so any widget type with that id is accepted; the
        // other two slots must be a LinearLayout and a LabelLayoutView or construction throws.
        sViewsWithIds.put(R.id.outside_area, 1);
        sViewsWithIds.put(R.id.slide_layout, 2);
        sViewsWithIds.put(R.id.label_layout, 3);
    }

    /**
     * Variable id this layout answers to in setVariable; other ids are refused.
     */
    private static final int VARIABLE_ID = 1;

    private long mDirtyFlags = -1L;

    public ActivityLabelFilterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityLabelFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (LinearLayout) bindings[2]
                , (LabelLayoutView) bindings[3]);
        // Clears the tag mapBindings read and records this binding on the root; invalidateAll then
        // schedules the first pass.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable LabelFilterVM viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 marks a changed view model, as distinct from the 0x2 set by invalidateAll;
            // executeBindings clears both.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (VARIABLE_ID == variableId) {
            setViewModel((LabelFilterVM) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The layout has no binding expressions: the views are set up by the code that owns the
     * binding.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
