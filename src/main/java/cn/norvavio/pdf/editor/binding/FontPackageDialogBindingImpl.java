/*
 * Fills FontPackageDialogBinding from an inflated layout that has no variables. The static id map
 * gives each id-bearing child a fixed slot in the array built by mapBindings, and the private
 * constructor casts those slots to the base-class fields, with the RelativeLayout root at slot 0.
 * invalidateAll then queues one rebind, and executeBindings has nothing to apply beyond clearing
 * the flag.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class FontPackageDialogBindingImpl extends FontPackageDialogBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The constructor reads these slot numbers back: 1 is the title, 2 the list, 3 cancel and
        // 4 ok. Changing an index here without changing the matching cast gives a
        // ClassCastException at inflation.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.norvavio.pdf.editor.R.id.tv_font_package_title, 1);
        sViewsWithIds.put(cn.norvavio.pdf.editor.R.id.rv_font_package, 2);
        sViewsWithIds.put(cn.norvavio.pdf.editor.R.id.tv_font_package_cancel, 3);
        sViewsWithIds.put(cn.norvavio.pdf.editor.R.id.tv_font_package_ok, 4);
    }
    private final android.widget.RelativeLayout rootLayout;

    public FontPackageDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus the four ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FontPackageDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v7.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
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
        // Clearing mDirtyFlags is all that happens, and that is enough for hasPendingBindings to
        // report false afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // 0x1L: the whole layout needs to be rebound
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
