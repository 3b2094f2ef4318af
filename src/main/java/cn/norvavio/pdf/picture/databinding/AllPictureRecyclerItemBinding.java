/*
 * Holds the two child views of a FrameLayout-rooted layout, slots 1 and 2 of a three-slot view
 * map, with no variables or expressions to bind. Its dirty flag only tracks whether the one
 * pending rebind has run.
 */
package cn.norvavio.pdf.picture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binding of pdf_picture_all_picture_recycler_item_layout (tag layout/pdf_picture_all_picture_recycler_item_layout_0): one picture of the gallery grid with its selection number.
 */
public class AllPictureRecyclerItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView checkView;

    private long mDirtyFlags = -1L;

    public AllPictureRecyclerItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private AllPictureRecyclerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument, 0, registers no observable fields, which is why onFieldChange never
        // has anything to report.
        super(bindingComponent, root, 0);
        this.image = (ImageView) bindings[1];
        this.checkView = (TextView) bindings[2];
        this.image.setTag(null);
        this.checkView.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind; until executeBindings runs, hasPendingBindings
        // returns true.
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

    /**
     * There is nothing to write into the views, so it only clears the flag, and a later
     * hasPendingBindings returns false.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
