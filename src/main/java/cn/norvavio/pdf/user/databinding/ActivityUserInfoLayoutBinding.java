/*
 * Keeps an account page in step with a UserInfoModel. setModel stores the model, sets the dirty
 * flag and requests a rebind. executeBindings then fills the name, e-mail and user-id texts and
 * routes clicks on the avatar row, the name row and the log-out button to the model. nameField,
 * emailField and phoneField are registered in slots 0 to 2 on each pass, so a change to any of
 * them returns through onFieldChange and redraws everything. The toolbar and avatarImage get no
 * value here.
 */
package cn.norvavio.pdf.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.Observable;
import android.databinding.ViewDataBinding;
import android.view.View;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;
import cn.norvavio.pdf.user.modelview.UserInfoModel;

/**
 * Hand-written binding of activity_user_info_layout (no data-binding compiler runs here). Views are
 * found by their binding_N tags, which are then cleared (image loaders keep their own tags there);
 * the rows show the model's name, e-mail and user id and send the avatar, rename and log-out clicks
 * to it.
 */
public class ActivityUserInfoLayoutBinding extends ViewDataBinding {
    public final KSToolbar toolbar;

    public final android.view.ViewGroup avatarLayout;

    public final android.widget.ImageView avatarImage;

    public final android.view.ViewGroup nameLayout;

    public final android.widget.TextView nameText;

    public final android.widget.TextView emailText;

    public final android.widget.TextView userIdText;

    public final android.widget.TextView logoutButton;

    protected UserInfoModel mModel;

    /**
     * Starts set so the binding reports pending work until the first pass. It is read and written
     * only under the lock on this.
     */
    private long mDirtyFlags = 1;

    public ActivityUserInfoLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots hold the root at 0 and then the eight views below in index order. A layout
        // whose tags differ would fail the casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, null));
    }

    private ActivityUserInfoLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots are reserved, one per entry of the array in executeBindings.
        // Adding a field means raising both.
        super(bindingComponent, root, 3);
        ((View) bindings[0]).setTag(null);
        this.toolbar = (KSToolbar) bindings[1];
        this.toolbar.setTag(null);
        this.avatarLayout = (android.view.ViewGroup) bindings[2];
        this.avatarLayout.setTag(null);
        this.avatarImage = (android.widget.ImageView) bindings[3];
        this.avatarImage.setTag(null);
        this.nameLayout = (android.view.ViewGroup) bindings[4];
        this.nameLayout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[5];
        this.nameText.setTag(null);
        this.emailText = (android.widget.TextView) bindings[6];
        this.emailText.setTag(null);
        this.userIdText = (android.widget.TextView) bindings[7];
        this.userIdText.setTag(null);
        this.logoutButton = (android.widget.TextView) bindings[8];
        this.logoutButton.setTag(null);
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
        // There is no variable-id table here, so any id given a UserInfoModel sets it.
        if (variable == null || variable instanceof UserInfoModel) {
            setModel((UserInfoModel) variable);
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

    public void setModel(UserInfoModel model) {
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        requestRebind();
    }

    public UserInfoModel getModel() {
        return mModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return;
            }
            // The flag is cleared before the model is read. A change during the pass sets the bit
            // again, and another pass follows.
            mDirtyFlags = 0;
        }
        final UserInfoModel model = mModel;
        // When the model is null, the three null entries unregister the old listeners. For
        // example, a change to emailField arrives as localFieldId 1, sets the bit, and the next
        // pass rewrites all three texts and all three listeners.
        Observable[] fields = model == null ? new Observable[3] : new Observable[] {
                model.nameField, model.emailField, model.phoneField};
        for (int i = 0; i < fields.length; i++) {
            updateRegistration(i, fields[i]);
        }
        // Listeners are rebuilt on each pass against the model read above; a null model leaves the
        // rows without listeners.
        avatarLayout.setOnClickListener(model == null ? null : model::onAvatarClick);
        nameLayout.setOnClickListener(model == null ? null : model::onRenameClick);
        logoutButton.setOnClickListener(model == null ? null : model::onLogoutClick);
        nameText.setText(model == null ? null : model.nameField.get());
        emailText.setText(model == null ? null : model.emailField.get());
        // userIdText takes its value from phoneField, registered in slot 2.
        userIdText.setText(model == null ? null : model.phoneField.get());

    }
}
