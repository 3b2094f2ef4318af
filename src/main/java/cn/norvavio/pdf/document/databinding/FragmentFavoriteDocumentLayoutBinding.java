/*
 * Binds the favorite documents screen: an EmptyRecyclerView list found by id, and a ViewStub for
 * the empty state wrapped in a ViewStubProxy. The proxy is linked back to this binding at
 * construction. After that the layout has no variables, so rebinding only clears the dirty flag.
 */
package cn.norvavio.pdf.document.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.share.ui.widgets.recycler.EmptyRecyclerView;

/**
 * Binding of layout/fragment_favorite_document_layout. Every bound view is found by its id; the root carries the tag
 * "layout/fragment_favorite_document_layout_0".
 */
public class FragmentFavoriteDocumentLayoutBinding extends ViewDataBinding {
    @NonNull
    public final EmptyRecyclerView recyclerView;
    /**
     * A proxy rather than a view, because the stub is replaced by its layout when inflated; the
     * proxy stays valid across that swap.
     */
    @NonNull
    public final android.databinding.ViewStubProxy emptyLayout;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
        // recycler_view and empty_layout take slots 1 and 2 after the root's slot 0, hence 3 slots
        // below.
        sViewsWithIds.put(R.id.empty_layout, 2);
    }

    private long mDirtyFlags = -1L;

    public FragmentFavoriteDocumentLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentFavoriteDocumentLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.recyclerView = (EmptyRecyclerView) bindings[1];
        // The view with id empty_layout must be a ViewStub, or the cast fails.
        this.emptyLayout = new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[2]);
        // Links the proxy to this binding, which the proxy uses when the stub inflates to bind the
        // inflated layout.
        this.emptyLayout.setContainingBinding(this);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
