/*
 * Binds the label-choose screen: the constructor picks up the toolbar by id, and a LabelChooseVM
 * can be attached through setViewModel or through setVariable with id 1. The view model is only
 * stored and returned by getViewModel; executeBindings writes nothing to the views, so setting it
 * just raises the dirty flag and schedules a rebind that clears it.
 */
package cn.norvavio.pdf.document.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.label.labelChoose.LabelChooseVM;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

/**
 * Binding of layout/activity_label_choose. Every bound view is found by its id; the root carries the tag
 * "layout/activity_label_choose_0".
 */
public class ActivityLabelChooseBinding extends ViewDataBinding {
    @NonNull
    public final KSToolbar toolbar;
    @Nullable
    protected LabelChooseVM mViewModel;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
    }

    /**
     * Bit 0x1 marks a changed view model and bit 0x2 a full refresh; the initial -1 sets both
     * until the constructor's invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityLabelChooseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ActivityLabelChooseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.toolbar = (KSToolbar) bindings[1];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Accepts null; the field is written before the flag so the rebind it requests sees the new
     * value.
     */
    public void setViewModel(@Nullable LabelChooseVM viewModel) {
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
        // Id 1 is the view model's variable id; a value of another type fails the cast with a
        // ClassCastException, and any other id returns false so callers learn the variable is not
        // in this layout.
        if (1 == variableId) {
            setViewModel((LabelChooseVM) variable);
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

    @Nullable
    public LabelChooseVM getViewModel() {
        return mViewModel;
    }
}
