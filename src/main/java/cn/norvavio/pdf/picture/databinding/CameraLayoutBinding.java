/*
 * Exposes six views of a RelativeLayout-rooted layout as final fields for the page code to use;
 * the view map has seven slots, with 0 the root and 1 to 6 the fields. No data flows through the
 * binding: it carries only a dirty flag that construction sets and executeBindings clears.
 */
package cn.norvavio.pdf.picture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Binding of pdf_picture_camera_layout (tag layout/pdf_picture_camera_layout_0): the camera page: close, preview of the last shot, shutter, count and done.
 */
public class CameraLayoutBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout topBar;
    @NonNull
    public final ImageView closeView;
    @NonNull
    public final ImageView preview;
    @NonNull
    public final ImageView shutterButton;
    @NonNull
    public final TextView countView;
    @NonNull
    public final TextView doneView;

    private long mDirtyFlags = -1L;

    public CameraLayoutBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The constructor reads indices 0 to 6, so the array built here must hold 7 entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }

    private CameraLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.topBar = (RelativeLayout) bindings[1];
        this.closeView = (ImageView) bindings[2];
        this.preview = (ImageView) bindings[3];
        this.shutterButton = (ImageView) bindings[4];
        this.countView = (TextView) bindings[5];
        this.doneView = (TextView) bindings[6];
        // Each view's tag is reset to null once mapped, so code using these fields finds no tag
        // left over from the mapping.
        this.topBar.setTag(null);
        this.closeView.setTag(null);
        this.preview.setTag(null);
        this.shutterButton.setTag(null);
        this.countView.setTag(null);
        this.doneView.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Synchronized on this so that a flag change from another thread is seen by hasPendingBindings
     * and executeBindings, which lock the same monitor.
     */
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
