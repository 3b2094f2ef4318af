/*
 * Holds five views of a LinearLayout-rooted page, including an ImageView and a FrameLayout, mapped
 * from a six-slot view array. Apart from the view fields, the only state is the dirty flag that
 * invalidateAll sets and executeBindings clears; nothing is bound from data.
 */
package cn.norvavio.pdf.picture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Binding of pdf_picture_edit_layout (tag layout/pdf_picture_edit_layout_0): the filter page: title bar, the picture and the filter panel.
 */
public class EditLayoutBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout topBar;
    @NonNull
    public final ImageView backView;
    @NonNull
    public final TextView confirmView;
    @NonNull
    public final ImageView image;
    @NonNull
    public final FrameLayout panelContainer;

    private long mDirtyFlags = -1L;

    public EditLayoutBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: index 0 is the root LinearLayout, and 1 to 5 back the fields in the order the
        // private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }

    private EditLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.topBar = (RelativeLayout) bindings[1];
        this.backView = (ImageView) bindings[2];
        this.confirmView = (TextView) bindings[3];
        this.image = (ImageView) bindings[4];
        this.panelContainer = (FrameLayout) bindings[5];
        // Drops the tags the mapping used, one view at a time, root included.
        this.topBar.setTag(null);
        this.backView.setTag(null);
        this.confirmView.setTag(null);
        this.image.setTag(null);
        this.panelContainer.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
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
     * True from construction until the first executeBindings, and true again after each
     * invalidateAll.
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
     * Returns false for every field id; with 0 observed fields passed to super, no change calls
     * for a rebind.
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
