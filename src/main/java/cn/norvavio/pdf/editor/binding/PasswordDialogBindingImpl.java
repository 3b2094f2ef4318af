/*
 * Concrete password dialog binding that finds its views by id under the root and passes them to
 * PasswordDialogBinding. No variables are bound, so rebinding only resets a single dirty bit.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.pdf.editor.R;

public class PasswordDialogBindingImpl extends PasswordDialogBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The close icon takes slot 1, the toast slot 2 and the password input slot 3; slot 0
        // holds the root, which makes four slots.
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(R.id.toast, 2);
        sViewsWithIds.put(R.id.input_password, 3);
    }

    public PasswordDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PasswordDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed out of numeric order (1, 3, 0, 2) to match the base constructor's
        // order: close, password input, root, toast.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[3], (RelativeLayout) bindings[0], (TextView) bindings[2]);
        this.mDirtyFlags = -1;
        // The root is read through the inherited rootLayout field, which the base constructor set
        // from slot 0 just above.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized ((Object) this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized ((Object) this) {
            if (this.mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized ((Object) this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
