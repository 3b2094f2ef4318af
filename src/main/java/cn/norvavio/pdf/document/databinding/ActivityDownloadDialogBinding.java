/*
 * Wraps an inflated download dialog view: the constructor collects its four child views by id into
 * slots of an array, hands them in slot order to the DownloadDialogBinding constructor, tags the
 * root and marks itself dirty. No variables or observed fields exist, so invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear a dirty bit without touching any
 * view.
 */
package cn.norvavio.pdf.document.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import cn.norvavio.pdf.document.R;

/**
 * Binding of layout/activity_download_dialog. Every bound view is found by its id; the root carries the tag
 * "layout/activity_download_dialog_0".
 */
public class ActivityDownloadDialogBinding extends DownloadDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array mapBindings fills; slot 0 is left for the
        // root, so these views take slots 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_name, 1);
        sViewsWithIds.put(R.id.progress_bar, 2);
        sViewsWithIds.put(R.id.tv_progress, 3);
        sViewsWithIds.put(R.id.btn_cancel, 4);
    }

    /**
     * Starts with all bits set, so a pending rebind is reported from the moment the field is
     * initialised; the constructor then narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityDownloadDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 must exceed the highest slot in sViewsWithIds, here 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityDownloadDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (ProgressBar) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]);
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
