/*
 * Binds the progress dialog layout to ProgressBaseBinding. It has a ConstraintLayout root holding
 * a title, a progress text, a ProgressBar and a cancel text, all found by id. No data is bound, so
 * invalidateAll, hasPendingBindings and executeBindings only set, report and clear a single
 * pending flag.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norvavio.pdf.editor.R;

public class ProgressDialogBinding extends ProgressBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
        null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 0x1 until the
     * first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots are 1 title, 2 progress text, 3 progress bar and 4 cancel; slot 0 is the root,
        // which gives the array size of 5 used below.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.tv_progress, 2);
        sViewsWithIds.put(R.id.progress, 3);
        sViewsWithIds.put(R.id.cancel, 4);
    }

    public ProgressDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding
            .mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ProgressDialogBinding(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // The views are passed in the order cancel, progress bar, title, progress text (slots 4,
        // 3, 1, 2). The three TextView arguments could be swapped without a compile error, so this
        // order must stay in step with the superclass constructor.
        super(bindingComponent, root, 0, (TextView) bindings[4],
            (ProgressBar) bindings[3], (TextView) bindings[1],
            (TextView) bindings[2]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
