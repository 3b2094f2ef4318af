/*
 * Holds the one TextView of a LinearLayout-rooted row, taken from slot 1 of a two-slot view map.
 * No data binding takes place; a dirty flag records only whether the queued rebind has run.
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
 * Binding of pdf_picture_save_picture_bottom_sheet_dialog_item (tag layout/pdf_picture_save_picture_bottom_sheet_dialog_item_0): one row of the add-picture sheet.
 */
public class SavePictureBottomSheetItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;

    /**
     * The value is -1 at field initialisation, then 1 from invalidateAll in the constructor, then
     * 0 after the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public SavePictureBottomSheetItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private SavePictureBottomSheetItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.title = (TextView) bindings[1];
        // After construction, the row's text view and its root keep no mapping tag.
        this.title.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Queues a rebind pass; the flag was set first, so hasPendingBindings already reads true.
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

    /**
     * Always false, because no fields are observed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
