package cn.norvavio.pdf.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.Observable;
import android.databinding.ViewDataBinding;
import android.view.View;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;
import cn.norvavio.pdf.user.modelview.RegisterModel;

/**
 * Hand-written binding of activity_register_layout (no data-binding compiler runs here). Views are
 * found by their binding_N tags, which are then cleared (image loaders keep their own tags there);
 * the toolbar shows the model's title.
 */
public class ActivityRegisterLayoutBinding extends ViewDataBinding {
    public final KSToolbar toolbar;

    public final android.webkit.WebView webView;

    protected RegisterModel mModel;

    private long mDirtyFlags = 1;

    public ActivityRegisterLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private ActivityRegisterLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        ((View) bindings[0]).setTag(null);
        this.toolbar = (KSToolbar) bindings[1];
        this.toolbar.setTag(null);
        this.webView = (android.webkit.WebView) bindings[2];
        this.webView.setTag(null);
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
        // There is no variable-id table here, so any id given a RegisterModel sets it.
        if (variable == null || variable instanceof RegisterModel) {
            setModel((RegisterModel) variable);
            return true;
        }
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

    public void setModel(RegisterModel model) {
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        requestRebind();
    }

    public RegisterModel getModel() {
        return mModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return;
            }
            mDirtyFlags = 0;
        }
        final RegisterModel model = mModel;
        Observable[] fields = model == null ? new Observable[1] : new Observable[] {
                model.title};
        for (int i = 0; i < fields.length; i++) {
            updateRegistration(i, fields[i]);
        }
        toolbar.setTitle(model == null ? null : model.title.get());

    }
}
