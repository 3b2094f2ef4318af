/*
 * Builds FontPackageItemBinding for a layout with a RelativeLayout root, three id-mapped children
 * and no variables or observed fields. mapBindings fills a four-slot array, the private
 * constructor casts the slots into the base fields, and invalidateAll queues one rebind. Because
 * executeBindings only clears the flag, nothing more happens once the views are found.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class FontPackageItemBindingImpl extends FontPackageItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The constructor casts these slot numbers back into typed fields, so an index here and
        // the matching cast must change together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.norvavio.pdf.editor.R.id.tv_font_package_name, 1);
        sViewsWithIds.put(cn.norvavio.pdf.editor.R.id.tv_font_package_desc, 2);
        sViewsWithIds.put(cn.norvavio.pdf.editor.R.id.iv_font_package_sel, 3);
    }
    private final android.widget.RelativeLayout rootLayout;

    public FontPackageItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0 and the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FontPackageItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Removes the binding tag from the root once it has been mapped.
        this.rootLayout.setTag(null);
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
        // There are no expressions, so this only resets the flags that hasPendingBindings reads.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // 0x1L: the whole layout needs to be rebound
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
