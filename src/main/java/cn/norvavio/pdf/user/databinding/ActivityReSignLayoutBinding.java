/*
 * Keeps a re-sign-in page in step with a ReSignModel. setModel stores the model, sets the dirty
 * flag and requests a rebind. executeBindings then writes the model's name and email into the two
 * texts and routes the button's clicks to onReSignClick. Name and email are registered as
 * observable slots 0 and 1 on every pass, so a change to either comes back through onFieldChange
 * and brings a full rebind. The toolbar and avatar get no values here.
 */
package cn.norvavio.pdf.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.Observable;
import android.databinding.ViewDataBinding;
import android.view.View;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;
import cn.norvavio.pdf.user.modelview.ReSignModel;

/**
 * Hand-written binding of activity_user_re_sign_layout (no data-binding compiler runs here). Views
 * are found by their binding_N tags, which are then cleared (image loaders keep their own tags
 * there); it shows the model's name and e-mail and sends the sign-in click to it.
 */
public class ActivityReSignLayoutBinding extends ViewDataBinding {
    public final KSToolbar toolbar;

    public final android.widget.ImageView avatarImage;

    public final android.widget.TextView nameText;

    public final android.widget.TextView emailText;

    public final android.widget.TextView reSignButton;

    protected ReSignModel mModel;

    /**
     * One bit covers every trigger. Access is under the lock on this, so a flag set during a
     * rebind is not lost.
     */
    private long mDirtyFlags = 1;

    public ActivityReSignLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots run from the root at 0 to reSignButton at 5, in the order the casts below read
        // them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }

    private ActivityReSignLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots are reserved, matching the two-element array built in
        // executeBindings.
        super(bindingComponent, root, 2);
        ((View) bindings[0]).setTag(null);
        this.toolbar = (KSToolbar) bindings[1];
        this.toolbar.setTag(null);
        this.avatarImage = (android.widget.ImageView) bindings[2];
        this.avatarImage.setTag(null);
        this.nameText = (android.widget.TextView) bindings[3];
        this.nameText.setTag(null);
        this.emailText = (android.widget.TextView) bindings[4];
        this.emailText.setTag(null);
        this.reSignButton = (android.widget.TextView) bindings[5];
        this.reSignButton.setTag(null);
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
        // There is no variable-id table here, so any id given a ReSignModel sets it.
        if (variable == null || variable instanceof ReSignModel) {
            setModel((ReSignModel) variable);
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

    public void setModel(ReSignModel model) {
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        requestRebind();
    }

    public ReSignModel getModel() {
        return mModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return;
            }
            // The flag is reset before the model is read. A change that lands during the pass sets
            // the bit again and schedules one more pass.
            mDirtyFlags = 0;
        }
        final ReSignModel model = mModel;
        // A null model yields two nulls, which drop both listeners. For example, clearing the
        // model blanks both texts and removes the button's click listener.
        Observable[] fields = model == null ? new Observable[2] : new Observable[] {
                model.name, model.email};
        for (int i = 0; i < fields.length; i++) {
            updateRegistration(i, fields[i]);
        }
        nameText.setText(model == null ? null : model.name.get());
        emailText.setText(model == null ? null : model.email.get());
        reSignButton.setOnClickListener(model == null ? null : model::onReSignClick);

    }
}
