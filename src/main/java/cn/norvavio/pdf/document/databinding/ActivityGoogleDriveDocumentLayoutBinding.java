/*
 * Wraps the inflated Google Drive document layout: seven views are found by id, cast and passed in
 * order to CloudBinding, the same shape as the Dropbox binding in this package. Nothing in the
 * layout is bound to data, so the dirty flag only marks whether a rebind is scheduled and
 * executeBindings clears it.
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
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

/**
 * Binding of layout/activity_google_drive_document_layout. Every bound view is found by its id; the root carries the tag
 * "layout/activity_google_drive_document_layout_0".
 */
public class ActivityGoogleDriveDocumentLayoutBinding extends CloudBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The slot numbers fix which argument each view becomes in the super call: toolbar 1, root
        // path view 2, path bar 3, refresh layout 4, list 5, empty view 6, confirm button 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.root_path_view, 2);
        sViewsWithIds.put(R.id.path_bar, 3);
        sViewsWithIds.put(R.id.refresh_layout, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.empty_view, 6);
        sViewsWithIds.put(R.id.confirm_button, 7);
    }

    private long mDirtyFlags = -1L;

    public ActivityGoogleDriveDocumentLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and returns an array of eight entries; any id
        // absent from the layout leaves its slot null, and that null is passed on unchecked.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityGoogleDriveDocumentLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (KSToolbar) bindings[1]
                , (TextView) bindings[2]
                , (LinearLayout) bindings[3]
                , (SwipeRefreshLayout) bindings[4]
                , (RecyclerView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]);
        // Clears the layout tag that mapBindings read, then stores this binding on the root so the
        // binding can later be found from the view.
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
