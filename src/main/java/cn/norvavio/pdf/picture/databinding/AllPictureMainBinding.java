/*
 * Holds typed references to the views of a layout that has no binding variables and no
 * expressions. The public constructor maps the view tree into six slots, and the private one casts
 * slots 1 to 5 into the fields, with the root LinearLayout at slot 0. The only binding state is a
 * dirty flag: construction and invalidateAll set it and request a rebind, and executeBindings
 * clears it without touching any view.
 */
package cn.norvavio.pdf.picture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Binding of pdf_picture_all_picture_main_layout (tag layout/pdf_picture_all_picture_main_layout_0): the gallery page: title bar with folder title, confirm, and the picture grid.
 */
public class AllPictureMainBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout topBar;
    @NonNull
    public final ImageView backView;
    @NonNull
    public final TextView folderTitle;
    @NonNull
    public final TextView confirmView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView folderName;

    /**
     * Starts at -1 (every bit set), but the constructor's invalidateAll call replaces it with 1
     * before construction ends; only zero versus nonzero is ever read.
     */
    private long mDirtyFlags = -1L;

    public AllPictureMainBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills an array of 6 entries, with index 0 for
        // the root; the private constructor's casts depend on that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }

    private AllPictureMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.topBar = (RelativeLayout) bindings[1];
        this.backView = (ImageView) bindings[2];
        this.folderTitle = (TextView) bindings[3];
        this.confirmView = (TextView) bindings[4];
        this.recyclerView = (RecyclerView) bindings[5];
        this.folderName = (TextView) bindings[3];
        // Clears the tags that mapBindings used to find these views.
        this.topBar.setTag(null);
        this.backView.setTag(null);
        this.folderTitle.setTag(null);
        this.confirmView.setTag(null);
        this.recyclerView.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the queued rebind runs executeBindings once.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables.
        return false;
    }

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
