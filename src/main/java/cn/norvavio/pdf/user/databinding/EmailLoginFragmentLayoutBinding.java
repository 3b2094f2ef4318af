/*
 * Keeps the e-mail sign-in form and a WPSLoginEmailModelView in step in both directions. Each
 * executeBindings pass registers the model's five observables as local fields 0 to 4 and moves the
 * model's own text watchers from the previous model to the current one. It then pushes the
 * account, password, clear-button visibilities and enabled state into the views. Typing flows back
 * through InverseWatcher into account or password; that change reaches onFieldChange and schedules
 * another pass, and setTextIfChanged stops that pass from writing the same text back.
 */
package cn.norvavio.pdf.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.Observable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import cn.norvavio.pdf.user.modelview.WPSLoginEmailModelView;

/**
 * Hand-written binding of email_login_fragment_layout (no data-binding compiler runs here). Views
 * are found by their binding_N tags, which are then cleared (image loaders keep their own tags
 * there); the two fields are bound both ways to the model's account and password, with the model's
 * watchers added; the clear buttons follow its visibilities and the sign-in button is enabled while
 * "loading" is true.
 */
public class EmailLoginFragmentLayoutBinding extends ViewDataBinding {
    public final android.widget.EditText accountEdit;

    public final android.widget.ImageView accountClearButton;

    public final android.widget.EditText passwordEdit;

    public final android.widget.ImageView passwordClearButton;

    public final android.widget.TextView loginButton;

    public final android.widget.TextView forgotPasswordText;

    public final android.widget.TextView registerText;

    protected WPSLoginEmailModelView mViewModel;

    private long mDirtyFlags = 1;

    public EmailLoginFragmentLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, null));
    }

    private EmailLoginFragmentLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local field slots, one per observable in the array built in executeBindings. The
        // array index is the localFieldId.
        super(bindingComponent, root, 5);
        ((View) bindings[0]).setTag(null);
        this.accountEdit = (android.widget.EditText) bindings[1];
        this.accountEdit.setTag(null);
        this.accountClearButton = (android.widget.ImageView) bindings[2];
        this.accountClearButton.setTag(null);
        this.passwordEdit = (android.widget.EditText) bindings[3];
        this.passwordEdit.setTag(null);
        this.passwordClearButton = (android.widget.ImageView) bindings[4];
        this.passwordClearButton.setTag(null);
        this.loginButton = (android.widget.TextView) bindings[5];
        this.loginButton.setTag(null);
        this.forgotPasswordText = (android.widget.TextView) bindings[6];
        this.forgotPasswordText.setTag(null);
        this.registerText = (android.widget.TextView) bindings[7];
        this.registerText.setTag(null);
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
        // There is no variable-id table here, so any id given a WPSLoginEmailModelView sets it.
        if (variable == null || variable instanceof WPSLoginEmailModelView) {
            setViewModel((WPSLoginEmailModelView) variable);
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

    public void setViewModel(WPSLoginEmailModelView model) {
        this.mViewModel = model;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        requestRebind();
    }

    public WPSLoginEmailModelView getViewModel() {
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
        final WPSLoginEmailModelView model = mViewModel;
        // With no model, five nulls are registered, so each slot drops its listener on the
        // previous model's observable.
        Observable[] fields = model == null ? new Observable[5] : new Observable[] {
                model.account, model.password, model.accountClearVisibility, model.passwordClearVisibility, model.loading};
        for (int i = 0; i < fields.length; i++) {
            updateRegistration(i, fields[i]);
        }
        // Watchers are swapped only when the model changes, so a rebind of the same model does not
        // add its watchers a second time. The old ones are removed first so a replaced model no
        // longer hears typing.
        if (model != watchedModel) {
            if (watchedModel != null) {
                accountEdit.removeTextChangedListener(watchedModel.accountWatcher);
                passwordEdit.removeTextChangedListener(watchedModel.passwordWatcher);
            }
            if (model != null) {
                accountEdit.addTextChangedListener(model.accountWatcher);
                passwordEdit.addTextChangedListener(model.passwordWatcher);
            }
            watchedModel = model;
        }
        // The inverse watchers are added once for the binding's life. They look up mViewModel when
        // the text changes instead of holding a model, so they follow later model swaps.
        if (!inverseAdded) {
            accountEdit.addTextChangedListener(new InverseWatcher(true));
            passwordEdit.addTextChangedListener(new InverseWatcher(false));
            inverseAdded = true;
        }
        // Registrations and watchers were already updated above. With no model, the views keep
        // whatever they last showed.
        if (model == null) {
            return;
        }
        // Example: typing "a" sets account to "a". The rebind then finds "a" already in the field
        // and skips setText, so the cursor stays put and no watcher fires again.
        setTextIfChanged(accountEdit, model.account.get());
        setTextIfChanged(passwordEdit, model.password.get());
        accountClearButton.setVisibility(model.accountClearVisibility.get());
        passwordClearButton.setVisibility(model.passwordClearVisibility.get());
        loginButton.setEnabled(model.loading.get());
        accountClearButton.setOnClickListener(model::clearAccount);
        passwordClearButton.setOnClickListener(model::clearPassword);
        loginButton.setOnClickListener(model::login);
        forgotPasswordText.setOnClickListener(model::forgotPassword);
        registerText.setOnClickListener(model::register);

    }

    /**
     * The model whose accountWatcher and passwordWatcher are currently attached to the fields. It
     * is null before the first bind and after a null model.
     */
    private WPSLoginEmailModelView watchedModel;
    private boolean inverseAdded;

    private static void setTextIfChanged(android.widget.EditText edit, String text) {
        // TextUtils.equals compares characters, so a String and the field's Editable with the same
        // content count as equal. A null text leaves the field untouched.
        if (text != null && !TextUtils.equals(text, edit.getText())) {
            edit.setText(text);
        }
    }

    /** Writes the typed text back into the model (the inverse half of the two-way binding). */
    private class InverseWatcher implements TextWatcher {
        private final boolean account;

        InverseWatcher(boolean account) {
            // True selects the account field's observable; false selects the password's.
            this.account = account;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Read at each edit, so text typed after setViewModel goes to the newest model. With
            // no model, the typed text is not stored anywhere.
            WPSLoginEmailModelView model = mViewModel;
            if (model != null) {
                (account ? model.account : model.password).set(s.toString());
            }
        }
    }
}
