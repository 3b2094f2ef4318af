/*
 * Binds the empty-labels layout: its single button is found by id and, once a LabelEmptyVM is
 * attached, executeBindings wires the button's click to the view model's onAddLabelClick.
 * Attaching goes through setViewModel or setVariable with id 1; either marks bit 0x1 dirty and
 * requests a rebind, while invalidateAll marks bit 0x2.
 */
package cn.norvavio.pdf.document.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.label.labelEmpty.LabelEmptyVM;

/**
 * Binding of layout/activity_label_empty_layout. Every bound view is found by its id; the root carries the tag
 * "layout/activity_label_empty_layout_0".
 */
public class ActivityLabelEmptyLayoutBinding extends LabelEmptyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.add_label_button, 1);
    }

    private static final int VARIABLE_ID = 1;

    private long mDirtyFlags = -1L;

    public ActivityLabelEmptyLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ActivityLabelEmptyLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable LabelEmptyVM viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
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
            setViewModel((LabelEmptyVM) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The button calls the view model's onAddLabelClick.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared inside the lock so a setViewModel arriving during
            // binding sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final LabelEmptyVM viewModel = mViewModel;
        // Mask 0x3 covers both bits: after setViewModel(vm) the flags are 0x1, 0x1 & 0x3 is
        // nonzero and the listener is installed; with no changes pending nothing is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            // The method reference is bound to the view model read above, so a null view model
            // removes any listener rather than creating one.
            this.addLabelButton.setOnClickListener(viewModel == null ? null : viewModel::onAddLabelClick);
        }
    }
}
