/*
 * Holds an ImageView and a TextView from a FrameLayout-rooted item, slots 1 and 2 of a three-slot
 * view map, as final fields. It binds no data: construction sets the dirty flag and requests a
 * rebind, whose executeBindings just clears it.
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
 * Binding of pdf_picture_save_picture_recycler_item_layout (tag layout/pdf_picture_save_picture_recycler_item_layout_0): one picture of a new PDF with its page number.
 */
public class SavePictureRecyclerItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView indexView;

    /**
     * Starts as -1 and is overwritten with 1 in the constructor before the constructor returns.
     */
    private long mDirtyFlags = -1L;

    public SavePictureRecyclerItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private SavePictureRecyclerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.image = (ImageView) bindings[1];
        this.indexView = (TextView) bindings[2];
        this.image.setTag(null);
        this.indexView.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Queues the first rebind, so pending state is reported until that rebind runs.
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
     * Refuses every variable by returning false.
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
     * Clears the flag under the lock; there are no expressions to evaluate.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
