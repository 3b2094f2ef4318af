/*
 * Builds the cloud document screen binding by looking up its root path text, path bar, refresh
 * layout, list and sign-in header by id. These are passed to the ToolCloudFragmentBinding
 * constructor. The header view is handed over twice: once as a plain view and once wrapped in its
 * own FragmentToolCloudUnsignLayoutBinding.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;

/**
 * Binding of layout/fragment_cloud_document_layout; the sign-in header (id login_layout, root of
 * an included fragment_tool_cloud_unsign_layout) gets a binding of its own. Root tag
 * "layout/fragment_cloud_document_layout_0".
 */
public class FragmentCloudDocumentLayoutBinding extends ToolCloudFragmentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root_path_view, 1);
        sViewsWithIds.put(R.id.path_bar, 2);
        sViewsWithIds.put(R.id.refresh_layout, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        // login_layout is found like any other id, since sIncludes is null. It takes slot 5, so 6
        // slots are requested below.
        sViewsWithIds.put(R.id.login_layout, 5);
    }

    private long mDirtyFlags = -1L;

    public FragmentCloudDocumentLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentCloudDocumentLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The same bindings[5] view is both the plain header argument and the root of the nested
        // binding, which receives this binding's component.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (LinearLayout) bindings[2]
                , (SwipeRefreshLayout) bindings[3]
                , (RecyclerView) bindings[4]
                , (View) bindings[5]
                , new FragmentToolCloudUnsignLayoutBinding(bindingComponent, (View) bindings[5]));
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets 0x1 and then schedules a rebind; hasPendingBindings reads true until
            // executeBindings runs.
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
     * Only clears this binding's flags and makes no call into the header's binding, so any
     * rebinding of the header happens apart from this method.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
