/*
 * Collects six views of a RelativeLayout-rooted page, including a RecyclerView, from slots 1 to 6
 * of a seven-slot view map. Nothing in the layout is bound to data, so the rebind cycle only
 * clears a dirty flag. hasPendingBindings reports that flag, and the views themselves are left for
 * other code to fill.
 */
package cn.norvavio.pdf.picture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Binding of pdf_picture_save_picture_main_layout (tag layout/pdf_picture_save_picture_main_layout_0): the new-PDF page: title bar with save, the picture grid, the empty view and add.
 */
public class SavePictureMainBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final TextView saveButton;
    @NonNull
    public final RecyclerView pictureList;
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final ImageView addPicture;

    /**
     * Only zero versus nonzero is read, by hasPendingBindings.
     */
    private long mDirtyFlags = -1L;

    public SavePictureMainBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }

    /**
     * The casts follow the slot order that mapBindings produced; a slot whose view type differs
     * from its cast throws ClassCastException.
     */
    private SavePictureMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.titleBar = (RelativeLayout) bindings[1];
        this.backButton = (ImageView) bindings[2];
        this.saveButton = (TextView) bindings[3];
        this.pictureList = (RecyclerView) bindings[4];
        this.emptyView = (TextView) bindings[5];
        this.addPicture = (ImageView) bindings[6];
        // Every mapped view, the root included, has its tag set back to null.
        this.titleBar.setTag(null);
        this.backButton.setTag(null);
        this.saveButton.setTag(null);
        this.pictureList.setTag(null);
        this.emptyView.setTag(null);
        this.addPicture.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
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

    /**
     * Reads the flag under the same lock that invalidateAll and executeBindings use.
     */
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
     * No observed fields were registered (0 was passed to super), so there is nothing to handle
     * here.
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
