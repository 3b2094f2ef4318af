/*
 * Gives typed access to the icon and label of one share-target row, found once through mapBindings
 * when the row is built. The binding has no variables; its rebind cycle only sets a dirty flag in
 * the constructor and clears it in executeBindings.
 */
package cn.norvavio.pdf.share.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.share.R;

/**
 * Binding of share_item_layout (tag layout/share_item_layout_0), one share target: its icon and
 * label.
 */
public class ShareItemBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.share_item_icon, 1);
        sViewsWithIds.put(R.id.share_item_label, 2);
    }

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView label;

    private long mDirtyFlags = -1L;

    public ShareItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: slot 0 for the root and slots 1 and 2 for the icon and label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ShareItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.icon = (ImageView) bindings[1];
        this.label = (TextView) bindings[2];
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding pending and requests a rebind, so hasPendingBindings answers true
        // until executeBindings runs.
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
        // The layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass has no data to bind, so it only clears the flag.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
