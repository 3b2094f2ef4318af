package cn.norvavio.pdf.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.Observable;
import android.databinding.ViewDataBinding;
import android.view.View;
import cn.norvavio.pdf.user.modelview.MainLoginModelView;

/**
 * Hand-written binding of main_login_fragment_layout (no data-binding compiler runs here). Views
 * are found by their binding_N tags, which are then cleared (image loaders keep their own tags
 * there); the model gets the Facebook and skip clicks; the e-mail sign- in button is wired by the
 * fragment.
 */
public class MainLoginFragmentLayoutBinding extends ViewDataBinding {
    public final android.widget.TextView facebookButton;

    public final android.widget.TextView loginButton;

    public final android.widget.TextView skipText;

    protected MainLoginModelView mViewModel;

    private long mDirtyFlags = 1;

    public MainLoginFragmentLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private MainLoginFragmentLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.facebookButton = (android.widget.TextView) bindings[1];
        this.facebookButton.setTag(null);
        this.loginButton = (android.widget.TextView) bindings[2];
        this.loginButton.setTag(null);
        this.skipText = (android.widget.TextView) bindings[3];
        this.skipText.setTag(null);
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
        // There is no variable-id table here, so any id given a MainLoginModelView sets it.
        if (variable == null || variable instanceof MainLoginModelView) {
            setViewModel((MainLoginModelView) variable);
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

    public void setViewModel(MainLoginModelView model) {
        this.mViewModel = model;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        requestRebind();
    }

    public MainLoginModelView getViewModel() {
        return mViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return;
            }
            mDirtyFlags = 0;
        }
        final MainLoginModelView model = mViewModel;
        facebookButton.setOnClickListener(model == null ? null : model::onFacebookClick);
        skipText.setOnClickListener(model == null ? null : model::onSkipClick);

    }
}
