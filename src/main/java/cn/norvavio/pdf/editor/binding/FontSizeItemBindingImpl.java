/*
 * Builds FontSizeItemBinding for a layout with a RelativeLayout root and two id-mapped children,
 * with no variables or observed fields. mapBindings fills a three-slot array, the private
 * constructor casts slot 2 to the icon and slot 1 to the label, and invalidateAll queues the
 * single rebind, which only clears the flag.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class FontSizeItemBindingImpl extends FontSizeItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These numbers and the casts in the constructor go together; moving an id to another slot
        // without changing the cast breaks inflation.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.norvavio.pdf.editor.R.id.tv_font_size, 1);
        sViewsWithIds.put(cn.norvavio.pdf.editor.R.id.iv_font_size, 2);
    }
    private final android.widget.RelativeLayout rootLayout;

    public FontSizeItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: the root and the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FontSizeItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root's binding tag is cleared after mapping, and setRootTag then links the root view
        // to this binding.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // 0x1L: the whole layout needs to be rebound
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
