/*
 * Binds a layout that consists of one RecyclerView at the root and has no variables or observed
 * fields. The public constructor asks mapBindings for one slot, stores slot 0 as recyclerView and
 * queues a first rebind. After that, executeBindings only clears the dirty flag, so the binding
 * does nothing once the view is found.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class RecyclerViewBindingImpl extends RecyclerViewBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    public RecyclerViewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // No included layouts and no id map, so only the root, found through its binding tag,
        // fills index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private RecyclerViewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v7.widget.RecyclerView) bindings[0]
            );
        // The root's binding tag is removed after mapping, and setRootTag then links it to this
        // binding.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing and returns true for any id.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The only effect is zeroing mDirtyFlags, which ends the pending state that
        // hasPendingBindings reports.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // 0x1L: the whole layout needs to be rebound
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
