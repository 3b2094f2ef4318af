/*
 * Binds a layout whose only tracked view is its root, a RecyclerView, and which has no variables,
 * observed fields or expressions. The public constructor maps the view tree into a one-slot array
 * and hands slot 0 to the base class as recyclerView. It then forces one initial rebind, and that
 * rebind only clears the dirty flag.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class FontListBindingImpl extends AbstractFontListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    public FontListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings gets one slot, no included layouts and no id map, so the root view at index
        // 0 is the only entry it fills.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FontListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v7.widget.RecyclerView) bindings[0]
            );
        // Clears the binding tag on the root once it has been picked up, and setRootTag then links
        // the root view to this binding.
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
     * No variables exist here, so the value is ignored and true comes back for every id.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // 0x1L: the whole layout needs to be rebound
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
