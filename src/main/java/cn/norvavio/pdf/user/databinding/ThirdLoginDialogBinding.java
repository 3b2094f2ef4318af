/*
 * Holds the three provider buttons, found by mapBindings with four slots and no id table. No model
 * is bound. setVariable rejects every variable, and executeBindings only clears the dirty flag.
 */
package cn.norvavio.pdf.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.Observable;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Hand-written binding of login_third_dialog (no data-binding compiler runs here). Views are found
 * by their binding_N tags; the dialog wires the provider buttons.
 */
public class ThirdLoginDialogBinding extends ViewDataBinding {
    public final android.widget.TextView facebookButton;

    public final android.widget.TextView twitterButton;

    public final android.widget.TextView dropboxButton;


    private long mDirtyFlags = 1;

    public ThirdLoginDialogBinding(DataBindingComponent bindingComponent, View root) {
        // 4 covers the root at slot 0 and the three buttons at slots 1 to 3, all located by tag
        // because the id table is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ThirdLoginDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.facebookButton = (android.widget.TextView) bindings[1];
        // Each tag is cleared once the view is read, because it was needed only for the lookup.
        this.facebookButton.setTag(null);
        this.twitterButton = (android.widget.TextView) bindings[2];
        this.twitterButton.setTag(null);
        this.dropboxButton = (android.widget.TextView) bindings[3];
        this.dropboxButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every registered field is one of the model's observables; any change rebinds.
        synchronized (this) {
            // Returning true tells the base class to schedule a rebind, and the flag keeps
            // executeBindings from returning early.
            mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Returns early when nothing is pending, for example on a second call with no
            // invalidation in between.
            if (mDirtyFlags == 0) {
                return;
            }
            mDirtyFlags = 0;
        }

    }
}
