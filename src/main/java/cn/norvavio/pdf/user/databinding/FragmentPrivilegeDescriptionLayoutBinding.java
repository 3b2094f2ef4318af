/*
 * Binds a layout with no bound views or variables, so its only state is one dirty flag. The
 * constructor and invalidateAll set the flag, and executeBindings clears it while binding nothing.
 * Both setVariable and onFieldChange return false, so no variable or observable can mark it dirty.
 */
package cn.norvavio.pdf.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.user.R;

/**
 * Hand-written binding of layout/fragment_privilege_description_layout (no data-binding compiler runs here):
 * a static page with no bound view;
 * the root carries the tag "layout/fragment_privilege_description_layout_0". Registered in the user module's DataBinderMapperImpl.
 */
public class FragmentPrivilegeDescriptionLayoutBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        // The id table is left empty, so mapBindings fills only the root slot of the one-element
        // array.
        sViewsWithIds = new SparseIntArray();
    }

    /**
     * Starts at 1, so hasPendingBindings reports pending work until the first executeBindings
     * runs.
     */
    private long mDirtyFlags = 1;

    public FragmentPrivilegeDescriptionLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private FragmentPrivilegeDescriptionLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Clears the plain tag that mapBindings read on the root before setRootTag attaches this
        // binding to it.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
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
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to write to the views, so clearing the flag is all that ends the
            // pending state.
            mDirtyFlags = 0;
        }
    }
}
