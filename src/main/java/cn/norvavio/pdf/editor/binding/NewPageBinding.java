/*
 * Binds a LinearLayout holding two TextViews, new_page and import_pic, to TextPairBaseBinding.
 * mapBindings fills three slots: the root at 0, new_page at 1 and import_pic at 2. The private
 * constructor passes the two texts up, clears the root tag, registers the binding on the root and
 * marks it dirty. There is no variable or observed field, so executeBindings only clears the flag.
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

public class NewPageBinding extends TextPairBaseBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.new_page, 1);
        viewIdMap.put(R.id.import_pic, 2);
    }

    @NonNull
    private final LinearLayout rootLayout;

    // dirty flags
    private long dirtyFlags = -1;

    public NewPageBinding(@NonNull final DataBindingComponent component, @NonNull final View rootView) {
        // Three is the root plus the two mapped ids.
        this(component, rootView, mapBindings(component, rootView, 3, includedLayouts, viewIdMap));
    }

    private NewPageBinding(@NonNull final DataBindingComponent component, @NonNull final View rootView, @NonNull final Object[] bindings) {
        // The slots are reversed: firstText is import_pic (slot 2) and secondText is new_page
        // (slot 1), so code reading firstText gets the import view.
        super(component, rootView, 0
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(rootView);
        invalidateAll();
    }

    /**
     * Returns true for every id without storing the value.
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
