/*
 * Binds layout fragment_recent_document_layout, passing its refresh layout and recycler view to
 * the ToolRecentFragmentBinding base, and has no binding expressions of its own. The public
 * constructor locates the views with mapBindings, and the private one casts them into the base.
 * The dirty flag is pending from construction until executeBindings writes 0.
 */
package cn.norvavio.pdf.document.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import cn.norvavio.pdf.document.R;

/**
 * Binding of layout/fragment_recent_document_layout. Every bound view is found by its id; the root carries the tag
 * "layout/fragment_recent_document_layout_0".
 */
public class FragmentRecentDocumentLayoutBinding extends ToolRecentFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 1 and 2 of the array mapBindings returns, with slot 0 for the root,
        // which is why 3 is passed as the size.
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    /**
     * Any nonzero value means pending; the constructor's invalidateAll overwrites this start value
     * with 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentRecentDocumentLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentRecentDocumentLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (SwipeRefreshLayout) bindings[1]
                , (RecyclerView) bindings[2]);
        // Removes the layout tag mapBindings matched on, then setRootTag stores this binding on
        // the root view for later lookup from the view.
        root.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings is true until the
        // first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guarded because the flag can be written here and cleared in executeBindings from
        // different calls; the lock keeps each read or write whole.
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
        // No variables exist in the layout, so false is returned for every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change never triggers a rebind.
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
