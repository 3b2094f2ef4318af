/*
 * A data binding class for a layout whose LinearLayout root holds a spinner and a text.
 * mapBindings fills an array of three slots: slot 0 is the root, and slots 1 and 2 are the views
 * listed in sViewsWithIds. The layout has no variables or observed fields, so a rebind only clears
 * the dirty flag. invalidateAll sets the flag and executeBindings clears it.
 */
package cn.norvavio.pdf.share.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norvavio.pdf.share.R;

/**
 * Binding of circle_progress_layout (tag layout/circle_progress_layout_0): the spinner and its
 * text.
 */
public class CircleProgressBinding extends ViewDataBinding {

    /**
     * Maps each view id to its slot in the bindings array passed to the private constructor.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_circular, 1);
        sViewsWithIds.put(R.id.loading_text, 2);
    }

    @NonNull
    public final ProgressBar progressCircular;
    @NonNull
    public final TextView loadingText;

    /**
     * All bits are set until the constructor's invalidateAll replaces them.
     */
    private long mDirtyFlags = -1L;

    public CircleProgressBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the number of slots: the root plus the two views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private CircleProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields, which is why onFieldChange has nothing to react to.
        super(bindingComponent, root, 0);
        this.progressCircular = (ProgressBar) bindings[1];
        this.loadingText = (TextView) bindings[2];
        ((LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root, so DataBindingUtil.getBinding(root) returns it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings. The flags are read and written under the same lock.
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
        // The layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so running the bindings only marks them done.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
