package cn.norvavio.pdf.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.Observable;
import android.databinding.ViewDataBinding;
import android.view.View;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

/**
 * Hand-written binding of activity_login_layout (no data-binding compiler runs here). Views are
 * found by their binding_N tags, which are then cleared (image loaders keep their own tags there);
 * the fragments go into the view with id pdf_user_login_content.
 */
public class ActivityLoginLayoutBinding extends ViewDataBinding {
    public final KSToolbar toolbar;

    public final android.widget.TextView tipText;

    public final android.widget.LinearLayout moreLayout;

    public final android.widget.TextView moreText;


    private long mDirtyFlags = 1;

    public ActivityLoginLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private ActivityLoginLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.toolbar = (KSToolbar) bindings[1];
        this.toolbar.setTag(null);
        this.tipText = (android.widget.TextView) bindings[2];
        this.tipText.setTag(null);
        this.moreLayout = (android.widget.LinearLayout) bindings[3];
        this.moreLayout.setTag(null);
        this.moreText = (android.widget.TextView) bindings[4];
        this.moreText.setTag(null);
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
            mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return;
            }
            mDirtyFlags = 0;
        }

    }
}
