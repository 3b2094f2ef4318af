/*
 * Binds the recovery notice layout by finding its text view and close button by id in the inflated
 * root. It keeps one dirty flag. With no variables or observed fields, a rebind only clears that
 * flag.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavio.pdf.editor.R;

/**
 * Binding of pdf_toolbar_recovery_layout, the recovered-copy notice: its text and close button.
 * No variables.
 */
public class PdfToolbarRecoveryLayoutBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the three-entry array that mapBindings fills:
        // tv_content to slot 1 and close to slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_content, 1);
        sViewsWithIds.put(R.id.close, 2);
    }

    public final TextView contentText;
    public final ImageView closeButton;
    /**
     * Starts at -1 (all bits set), so bindings count as pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1;

    public PdfToolbarRecoveryLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private PdfToolbarRecoveryLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.contentText = (TextView) bindings[1];
        this.closeButton = (ImageView) bindings[2];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty, then asks for a rebind; the later executeBindings clears
            // the flag.
            mDirtyFlags = 1;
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
    public boolean setVariable(int variableId, Object variable) {
        // Reports true for any id, although there is no variable to store.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so running only resets the pending state that
        // hasPendingBindings reports.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
