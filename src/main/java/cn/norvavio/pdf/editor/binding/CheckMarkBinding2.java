/*
 * Concrete binding for a LinearLayout root that holds a CheckMarkView found by id. The view is
 * handed to CheckMarkBaseBinding, and no variables or observables are bound, so each rebind only
 * clears the dirty bit.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.share.ui.widgets.view.check.CheckMarkView;

public class CheckMarkBinding2 extends CheckMarkBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;
    private long mDirtyFlags;


    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The id table puts R.id.checkMark in slot 1 and leaves slot 0 for the root LinearLayout,
        // which gives the two slots requested below.
        sViewsWithIds.put(R.id.checkMark, 1);
    }

    public CheckMarkBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private CheckMarkBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 goes to the base class as the check mark view, while slot 0 is kept privately as
        // the root.
        super(bindingComponent, root, 0, (CheckMarkView) bindings[1]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    /**
     * Sets the lone dirty bit and asks for a rebind; executeBindings then resets the flags to
     * zero.
     */
    @Override
    public void invalidateAll() {
        synchronized ((Object) this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized ((Object) this) {
            if (this.mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized ((Object) this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
