/*
 * Gives typed access to the preview image of a font preview row, found by resource id at slot 1
 * after the root at slot 0. Nothing is bound, so executeBindings only clears the dirty bit.
 */
package cn.norvavio.pdf.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.user.R;

/**
 * Hand-written binding of layout/font_preview_item (no data-binding compiler runs here):
 * the views are found by their ids;
 * the root carries the tag "layout/font_preview_item_0". Registered in the user module's DataBinderMapperImpl.
 */
public class FontPreviewItemBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.preview_image, 1);
    }

    public final android.widget.ImageView previewImage;

    private long mDirtyFlags = 1;

    public FontPreviewItemBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root and the preview image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FontPreviewItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.previewImage = (android.widget.ImageView) bindings[1];
        // The root's layout tag is cleared before setRootTag stores this binding on it.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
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
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every call is refused.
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
