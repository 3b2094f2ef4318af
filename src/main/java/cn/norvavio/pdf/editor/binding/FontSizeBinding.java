/*
 * Binds the font size layout: the root FrameLayout becomes the container, and two images found by
 * id become the plus and reduce buttons. No variables or observables are bound, so the dirty flags
 * only mark whether the first binding pass has run.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.norvavio.pdf.editor.R;

public class FontSizeBinding extends FontSizeBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
        null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1L sets every bit, so a pending pass is reported from construction until invalidateAll sets
     * 0x1.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Reduce is mapped to slot 1 and plus to slot 2, which is why the constructor passes
        // bindings[2] before bindings[1].
        sViewsWithIds.put(R.id.img_font_reduce, 1);
        sViewsWithIds.put(R.id.img_font_plus, 2);
    }

    public FontSizeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding
            .mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FontSizeBinding(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[0],
            (ImageView) bindings[2], (ImageView) bindings[1]);
        // Clears the tag on the root view once it has been mapped; setRootTag then links this
        // binding to the root.
        this.container.setTag(null);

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

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Only resets the flags, which ends the pending state.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
