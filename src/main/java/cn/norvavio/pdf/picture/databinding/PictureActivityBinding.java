/*
 * Keeps a FrameLayout and an ImageView from a FrameLayout-rooted layout, taken from slots 1 and 2
 * of a three-slot view map. It binds no data; its dirty flag is set on construction and cleared by
 * the first executeBindings.
 */
package cn.norvavio.pdf.picture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Binding of pdf_picture_activity_layout (tag layout/pdf_picture_activity_layout_0): the picture host: the page container and the loading overlay.
 */
public class PictureActivityBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout loadingLayout;
    @NonNull
    public final ImageView loadingImage;

    private long mDirtyFlags = -1L;

    public PictureActivityBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // An array length of 3 covers the root at index 0 plus the two fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private PictureActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.loadingLayout = (FrameLayout) bindings[1];
        this.loadingImage = (ImageView) bindings[2];
        this.loadingLayout.setTag(null);
        this.loadingImage.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 1 and queues the first rebind.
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
     * The rebind has no bindings to evaluate, so it only zeroes the flag, under the same lock that
     * hasPendingBindings uses.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
