/*
 * Binds pdf_fragment_save_path_layout to the one view the code uses, the RecyclerView, and passes
 * it up to SavePathBinding. The layout has no variables or expressions, so the dirty flag only
 * records whether the first, empty bind has run. It starts with every bit set, invalidateAll sets
 * a single bit and asks for a rebind, and executeBindings clears it.
 */
package cn.norvavio.pdf.document.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import cn.norvavio.pdf.document.R;

/**
 * Binding of layout/pdf_fragment_save_path_layout. Every bound view is found by its id; the root carries the tag
 * "layout/pdf_fragment_save_path_layout_0".
 */
public class PdfFragmentSavePathLayoutBinding extends SavePathBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to its slot in the array that mapBindings fills. Slot 0 is the root, so the
        // recycler view lands in slot 1 and the constructor asks for 2 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
    }

    private long mDirtyFlags = -1L;

    public PdfFragmentSavePathLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 2 covers the root plus the recycler view. A smaller count would leave
        // bindings[1] out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private PdfFragmentSavePathLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]);
        // Clears the layout tag once the views are mapped, then stores this binding on the root so
        // it can be found from the view.
        root.setTag(null);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The layout has no binding expressions: the views are set up by the code that owns the
     * binding.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
