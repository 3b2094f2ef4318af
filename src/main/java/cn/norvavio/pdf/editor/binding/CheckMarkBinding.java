/*
 * Binds a layout whose root view is itself a CheckMarkView to CheckMarkBaseBinding. mapBindings
 * fills a single slot with no id map, and that root is passed up as the check mark. There is no
 * variable or observable, so the first executeBindings just clears the dirty bit that
 * invalidateAll set in the constructor.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.share.ui.widgets.view.check.CheckMarkView;

public class CheckMarkBinding extends CheckMarkBaseBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    /**
     * Null because the root is the only view to find.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = null;

    // dirty flags
    private long dirtyFlags = -1;

    public CheckMarkBinding(@NonNull final DataBindingComponent component, @NonNull final View rootView) {
        this(component, rootView, mapBindings(component, rootView, 1, includedLayouts, viewIdMap));
    }

    private CheckMarkBinding(@NonNull final DataBindingComponent component, @NonNull final View rootView, @NonNull final Object[] bindings) {
        super(component, rootView, 0
                , (CheckMarkView) bindings[0]
        );
        // The check mark is the root, so this clears the root's tag before setRootTag registers
        // the binding on that same view.
        this.checkMark.setTag(null);
        this.setRootTag(rootView);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Stays true from construction until the first executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
