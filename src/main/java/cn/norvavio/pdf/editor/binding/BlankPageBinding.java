/*
 * Binds a layout whose root is a LinearLayout holding three TextViews (new_blank_page,
 * delete_blank_page, annotation) to the ThreeTextBinding parent. The public constructor has
 * mapBindings fill four slots, with the root at 0 and the ids at 1–3. The private constructor
 * hands them on, clears the root tag, registers the binding on the root and marks it dirty.
 * Nothing is observed, so executeBindings only clears that flag.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.editor.R;

public class BlankPageBinding extends ThreeTextBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    /**
     * Each value is the index the private constructor casts from, and must agree with the count of
     * 4 passed to mapBindings; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.new_blank_page, 1);
        viewIdMap.put(R.id.delete_blank_page, 2);
        viewIdMap.put(R.id.annotation, 3);
    }

    @NonNull
    private final LinearLayout rootLayout;

    // dirty flags
    private long dirtyFlags = -1;

    public BlankPageBinding(@NonNull final DataBindingComponent component, @NonNull final View rootView) {
        this(component, rootView, mapBindings(component, rootView, 4, includedLayouts, viewIdMap));
    }

    private BlankPageBinding(@NonNull final DataBindingComponent component, @NonNull final View rootView, @NonNull final Object[] bindings) {
        // Slots go in reverse, so the parent's first TextView is annotation (slot 3) and its last
        // is new_blank_page (slot 1).
        super(component, rootView, 0
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
