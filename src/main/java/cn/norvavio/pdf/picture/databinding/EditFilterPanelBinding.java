/*
 * Gives typed access to four TextViews under a LinearLayout root, filled from slots 1 to 4 of a
 * five-slot view map. The layout declares no variables, so every rebind does nothing apart from
 * clearing the dirty flag.
 */
package cn.norvavio.pdf.picture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding of pdf_picture_edit_filter_panel_layout (tag layout/pdf_picture_edit_filter_panel_layout_0): the row of filters on the edit page.
 */
public class EditFilterPanelBinding extends ViewDataBinding {
    @NonNull
    public final TextView filterOriginal;
    @NonNull
    public final TextView filterGray;
    @NonNull
    public final TextView filterBlackWhite;
    @NonNull
    public final TextView filterEnhance;

    /**
     * A nonzero value means a rebind is owed: it is 1 after invalidateAll and 0 after
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public EditFilterPanelBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    /**
     * The casts assume the map's order matches the layout; a slot holding another view type throws
     * ClassCastException here.
     */
    private EditFilterPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.filterOriginal = (TextView) bindings[1];
        this.filterGray = (TextView) bindings[2];
        this.filterBlackWhite = (TextView) bindings[3];
        this.filterEnhance = (TextView) bindings[4];
        this.filterOriginal.setTag(null);
        this.filterGray.setTag(null);
        this.filterBlackWhite.setTag(null);
        this.filterEnhance.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        // Links this binding to the root view so the library can find it from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Whatever id or value is passed, false comes back and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flag.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
