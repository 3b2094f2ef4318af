/*
 * Holds the three views of a folder row for an adapter to fill. The layout declares no variables,
 * so executeBindings sets no values and only clears the dirty flag.
 */
package cn.norvavio.pdf.picture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding of pdf_picture_all_picture_popuplist_item_layout (tag layout/pdf_picture_all_picture_popuplist_item_layout_0): one folder row of the folder list: cover, name and count.
 */
public class AllPictureItemPopupBinding extends ViewDataBinding {
    @NonNull
    public final ImageView cover;
    @NonNull
    public final TextView folderName;
    @NonNull
    public final TextView folderCount;

    /**
     * All bits are set until the constructor's invalidateAll leaves the single flag 0x1.
     */
    private long mDirtyFlags = -1L;

    public AllPictureItemPopupBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Four tagged views are looked up: index 0 is the root LinearLayout, and indices 1 to 3
        // are the cover, name and count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private AllPictureItemPopupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.cover = (ImageView) bindings[1];
        this.folderName = (TextView) bindings[2];
        this.folderCount = (TextView) bindings[3];
        // The binding tags are only needed to find the views, so they are cleared. setRootTag then
        // ties the binding to the root view, where ViewDataBinding looks it up.
        this.cover.setTag(null);
        this.folderName.setTag(null);
        this.folderCount.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which here only resets the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
