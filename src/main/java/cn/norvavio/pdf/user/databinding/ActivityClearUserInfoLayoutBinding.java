/*
 * Wraps an inflated page that holds only a toolbar and has no bound data. Construction looks up
 * the root and the toolbar, clears their lookup tags, and marks the binding dirty, so the first
 * rebind only resets the flag.
 */
package cn.norvavio.pdf.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.Observable;
import android.databinding.ViewDataBinding;
import android.view.View;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

/**
 * Hand-written binding of activity_clear_user_info_layout (no data-binding compiler runs here).
 * Views are found by their binding_N tags; a static page.
 */
public class ActivityClearUserInfoLayoutBinding extends ViewDataBinding {
    public final KSToolbar toolbar;


    /**
     * Starts at 1 so the binding reports pending work until its first rebind has run.
     */
    private long mDirtyFlags = 1;

    public ActivityClearUserInfoLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots are looked up: slot 0 holds the root view and slot 1 the toolbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private ActivityClearUserInfoLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots are reserved, since nothing on this page is registered for change
        // callbacks.
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.toolbar = (KSToolbar) bindings[1];
        this.toolbar.setTag(null);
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
        // There are no variables here, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every registered field is one of the model's observables; any change rebinds.
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // The rebind only clears the dirty flag; no view takes a value from data.
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return;
            }
            mDirtyFlags = 0;
        }

    }
}
