/*
 * Binds the WPS cloud sign-in layout to a WPSCloudLogInVM. The public constructor has mapBindings
 * collect twelve tagged views, and the private one stores them and clears their tags. A single
 * dirty bit drives every update: setModel and invalidateAll set it and request a rebind, and
 * executeBindings clears it. executeBindings then attaches the model's three click handlers, or
 * removes them when the model is null. executeBindings registers no observable, so in this class
 * rebinds start from setModel or invalidateAll.
 */
package cn.norvavio.pdf.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.Observable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.support.v7.widget.AppCompatEditText;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;
import cn.norvavio.pdf.user.modelview.WPSCloudLogInVM;

/**
 * Hand-written binding of activity_wps_pdf_login_layout (no data-binding compiler runs here). Views
 * are found by their binding_N tags, which are then cleared (image loaders keep their own tags
 * there); the e-mail field is one view under two names (accountEdit, emailEdit). The model gets the
 * clicks of the sign-in, register and forgot-password views.
 */
public class ActivityWpsCloudLogInLayoutBinding extends ViewDataBinding {
    public final android.widget.LinearLayout rootLayout;

    public final KSToolbar toolbar;

    public final android.widget.LinearLayout contentLayout;

    public final android.widget.TextView signUserTitleText;

    public final android.widget.TextView signUserTipText;

    public final AppCompatEditText accountEdit;

    public final android.widget.ImageView accountClearButton;

    public final AppCompatEditText passwordEdit;

    public final android.widget.ImageView passwordClearButton;

    public final android.widget.TextView loginButton;

    public final android.widget.TextView forgotPasswordText;

    public final android.widget.TextView registerText;

    public final AppCompatEditText emailEdit;

    protected WPSCloudLogInVM mModel;

    private long mDirtyFlags = 1;

    public ActivityWpsCloudLogInLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Twelve is the slot count, one past the highest binding tag index 11. The two nulls mean
        // no included layouts and no views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, null));
    }

    private ActivityWpsCloudLogInLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are reserved, which matches executeBindings never calling
        // updateRegistration.
        super(bindingComponent, root, 0);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar = (KSToolbar) bindings[1];
        this.toolbar.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.signUserTitleText = (android.widget.TextView) bindings[3];
        this.signUserTitleText.setTag(null);
        this.signUserTipText = (android.widget.TextView) bindings[4];
        this.signUserTipText.setTag(null);
        this.accountEdit = (AppCompatEditText) bindings[5];
        this.accountEdit.setTag(null);
        this.accountClearButton = (android.widget.ImageView) bindings[6];
        this.accountClearButton.setTag(null);
        this.passwordEdit = (AppCompatEditText) bindings[7];
        this.passwordEdit.setTag(null);
        this.passwordClearButton = (android.widget.ImageView) bindings[8];
        this.passwordClearButton.setTag(null);
        this.loginButton = (android.widget.TextView) bindings[9];
        this.loginButton.setTag(null);
        this.forgotPasswordText = (android.widget.TextView) bindings[10];
        this.forgotPasswordText.setTag(null);
        this.registerText = (android.widget.TextView) bindings[11];
        this.registerText.setTag(null);
        // No separate view is looked up for emailEdit. Both fields refer to the same
        // AppCompatEditText, so text set through one is seen through the other.
        this.emailEdit = this.accountEdit;
        // Runs after the root's own tag was cleared at slot 0. It stores this binding on the root
        // so the binding can be found from the view.
        setRootTag(root);
        // Schedules the first bind. Until executeBindings runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // All changes share bit 1, so invalidating is the same as marking everything dirty.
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
        // There is no variable-id table here, so any id given a WPSCloudLogInVM sets it.
        if (variable == null || variable instanceof WPSCloudLogInVM) {
            setModel((WPSCloudLogInVM) variable);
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

    public void setModel(WPSCloudLogInVM model) {
        // The model is written before the dirty bit, so the bind that the bit triggers reads the
        // new model.
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        requestRebind();
    }

    public WPSCloudLogInVM getModel() {
        return mModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return;
            }
            // The bit is cleared before mModel is read. A setModel that lands during this pass
            // marks the binding dirty again and gets its own rebind.
            mDirtyFlags = 0;
        }
        final WPSCloudLogInVM model = mModel;
        // Method references are created on each pass and each one holds the model. A null model
        // removes the listeners, so the views stop pointing at an old model.
        loginButton.setOnClickListener(model == null ? null : model::onLoginClick);
        registerText.setOnClickListener(model == null ? null : model::onRegisterClick);
        forgotPasswordText.setOnClickListener(model == null ? null : model::onForgotClick);

    }
}
