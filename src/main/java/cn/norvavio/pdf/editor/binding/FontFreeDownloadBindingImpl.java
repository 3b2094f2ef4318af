/*
 * Binds the free font download layout, which has views but no binding expressions. mapBindings
 * fills a seven-slot array, with slot 0 the root LinearLayout and slots 1 to 6 the name text, name
 * image, length, more, cancel and download views, matched by their ids. The constructor passes
 * them to FontFreeDownloadBaseBinding in that class's parameter order. Only the invalidate-all bit
 * is ever set, and executeBindings clears it without touching any view.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.norvavio.pdf.editor.R;

public class FontFreeDownloadBindingImpl extends FontFreeDownloadBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_free_font_name, 1);
        sViewsWithIds.put(R.id.iv_free_font_name, 2);
        sViewsWithIds.put(R.id.tv_free_font_length, 3);
        sViewsWithIds.put(R.id.tv_free_font_more, 4);
        sViewsWithIds.put(R.id.tv_free_font_cancel, 5);
        sViewsWithIds.put(R.id.tv_free_font_download, 6);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FontFreeDownloadBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FontFreeDownloadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is image slot 2, then text slots 5, 6, 3, 4 and 1, that is cancel,
        // download, length, more and name. The casts must match the view types at those ids, or
        // construction fails.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Starts a full rebind; with bit 0 the only flag, it also keeps hasPendingBindings
                // true until the next executeBindings.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // The layout declares no variables, and nothing is stored for any id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
