/*
 * Binds a layout whose LinearLayout root holds a pen image and an eraser image, both found by id
 * and passed to ImagePairBaseBinding. Nothing else is bound, so the dirty flag only records
 * whether the first binding pass is still due: invalidateAll sets it, hasPendingBindings reports
 * it and executeBindings clears it.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.norvavio.pdf.editor.R;

public class AnnoDrawPenBinding extends ImagePairBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
        null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1L sets every bit, so a pending pass is reported from construction until invalidateAll
     * narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_anno_draw_pen, 1);
        sViewsWithIds.put(R.id.img_anno_draw_eraser, 2);
    }

    public AnnoDrawPenBinding(DataBindingComponent bindingComponent, View root) {
        // The array has 3 slots: 0 is the root, and 1 and 2 are the pen and eraser images as
        // mapped in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding
            .mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AnnoDrawPenBinding(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // The eraser view (slot 2) goes before the pen view (slot 1); both are ImageView, so a
        // swap here would still compile.
        super(bindingComponent, root, 0, (ImageView) bindings[2],
            (ImageView) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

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
        // Returns true for any id and stores nothing.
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
            // Reading and clearing the flags under the lock is all this pass does, which ends the
            // pending state.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
