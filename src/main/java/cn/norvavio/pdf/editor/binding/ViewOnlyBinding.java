/*
 * Binds a layout consisting of one root view and nothing else to EmptyBaseBinding. mapBindings
 * fills a single slot with no id map, and that view is kept as the private rootView field. The
 * constructor clears that view's tag, registers the binding on the root and marks it dirty. With
 * no variable or observed field, executeBindings only clears the flag.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class ViewOnlyBinding extends EmptyBaseBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIdMap = null;

    // views
    @NonNull
    private final View rootView;

    // dirty flags
    private long dirtyFlags = -1;

    public ViewOnlyBinding(@NonNull final DataBindingComponent component, @NonNull final View rootView) {
        this(component, rootView, mapBindings(component, rootView, 1, includedLayouts, viewIdMap));
    }

    private ViewOnlyBinding(@NonNull final DataBindingComponent component, @NonNull final View rootView, @NonNull final Object[] bindings) {
        super(component, rootView, 0
        );
        // this.rootView is slot 0 from mapBindings, while the constructor parameter of the same
        // name is what setRootTag receives.
        this.rootView = (View) bindings[0];
        this.rootView.setTag(null);
        this.setRootTag(rootView);
        invalidateAll();
    }

    /**
     * Returns true for every id without storing anything.
     */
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
     * True from construction until the first executeBindings.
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
