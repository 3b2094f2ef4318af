/*
 * Concrete binding for a layout whose single mapped view is a CheckLineView. It binds no variables
 * and observes nothing, so its dirty-flag cycle only records one bit and then clears it.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.share.ui.widgets.view.check.CheckLineView;

public class CheckLineItemBinding extends CheckLineBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public CheckLineItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings is asked for one slot with no include or id tables, so slot 0 is the only
        // entry and is later cast to CheckLineView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private CheckLineItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CheckLineView) bindings[0]);
        // -1 marks every bit dirty until invalidateAll below narrows it to bit 1 and schedules the
        // first rebind.
        this.mDirtyFlags = -1;
        this.checkLineView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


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

    /**
     * Takes and clears the dirty bits under the lock, then updates no views, so hasPendingBindings
     * returns false after each pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized ((Object) this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
