/*
 * Binds the font check result layout, which has views but no binding expressions: the constructor
 * collects the views, and the binding cycle runs without changing anything. mapBindings fills a
 * six-slot array, with slot 0 the root and slots 1 to 5 the views listed in sViewsWithIds. The
 * constructor hands those slots to the base class in that class's own parameter order. The dirty
 * state only tracks the single invalidate-all bit, so executeBindings just clears it.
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

public class FontCheckResultBindingImpl extends FontCheckResultBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_font_check_ret_title, 1);
        sViewsWithIds.put(R.id.tv_font_check_ret_fonts, 2);
        sViewsWithIds.put(R.id.cb_font_check_ret, 3);
        sViewsWithIds.put(R.id.tv_font_check_ret_cancel, 4);
        sViewsWithIds.put(R.id.tv_font_check_ret_ok, 5);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FontCheckResultBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FontCheckResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reorders slots to the base parameters: check box is slot 3, cancel 4, fonts 2, ok 5 and
        // title 1. Swapping a slot here gives a field the wrong view or throws a
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the tag that marked the root for mapBindings; it is no longer needed once the view
        // is held.
        this.mboundView0.setTag(null);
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
            // Nothing is bound, so taking the flags only marks the pending rebind as done, and
            // hasPendingBindings then reports false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
