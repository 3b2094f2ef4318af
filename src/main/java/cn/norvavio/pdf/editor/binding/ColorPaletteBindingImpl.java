/*
 * Concrete palette binding that finds five color views by id under a LinearLayout root and hands
 * them to ColorPaletteBinding in index order. It binds no variables, so rebinding only resets its
 * single dirty bit.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.share.ui.widgets.view.CircleColorView;

public class ColorPaletteBindingImpl extends ColorPaletteBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each color id gets the slot one above its index, so color_0 is in slot 1 and color_4 is
        // in slot 5. Slot 0 is left for the root, which makes six slots in the request below.
        sViewsWithIds.put(R.id.color_0, 1);
        sViewsWithIds.put(R.id.color_1, 2);
        sViewsWithIds.put(R.id.color_2, 3);
        sViewsWithIds.put(R.id.color_3, 4);
        sViewsWithIds.put(R.id.color_4, 5);
    }

    public ColorPaletteBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ColorPaletteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 5 are passed in ascending order, which keeps color0View bound to R.id.color_0
        // and so on; reordering either this list or the id table would swap the swatches.
        super(bindingComponent, root, 0, (CircleColorView) bindings[1], (CircleColorView) bindings[2], (CircleColorView) bindings[3], (CircleColorView) bindings[4], (CircleColorView) bindings[5]);
        this.mDirtyFlags = -1;
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping; setRootTag then attaches this binding to the
        // root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized ((Object) this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized ((Object) this) {
            if (this.mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized ((Object) this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
