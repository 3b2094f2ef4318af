/*
 * Binds a LinearLayout of four CircleColorView swatches (color_1 to color_4) to
 * ColorPickerBinding. mapBindings fills five slots, with the root at 0 and the swatches at 1–4.
 * The private constructor passes the swatches up in ascending order, clears the root tag,
 * registers the binding on the root and marks it dirty. Nothing is observed, so executeBindings
 * only resets the flag.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.share.ui.widgets.view.CircleColorView;

public class ColorPanelBinding extends ColorPickerBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    /**
     * Each value is the index the private constructor casts from; adding a swatch needs a new slot
     * here, a larger count in mapBindings and a new cast.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.color_1, 1);
        viewIdMap.put(R.id.color_2, 2);
        viewIdMap.put(R.id.color_3, 3);
        viewIdMap.put(R.id.color_4, 4);
    }

    @NonNull
    private final LinearLayout rootLayout;

    // dirty flags
    private long dirtyFlags = -1;

    public ColorPanelBinding(@NonNull final DataBindingComponent component, @NonNull final View rootView) {
        this(component, rootView, mapBindings(component, rootView, 5, includedLayouts, viewIdMap));
    }

    private ColorPanelBinding(@NonNull final DataBindingComponent component, @NonNull final View rootView, @NonNull final Object[] bindings) {
        super(component, rootView, 0
                , (CircleColorView) bindings[1]
                , (CircleColorView) bindings[2]
                , (CircleColorView) bindings[3]
                , (CircleColorView) bindings[4]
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

    /**
     * Assigns 0x1 rather than OR-ing it, then schedules a rebind, so hasPendingBindings reports
     * true until that rebind runs.
     */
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

    /**
     * Always false, because the observed-field count passed up is 0 and so no slot exists to
     * report a change.
     */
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
