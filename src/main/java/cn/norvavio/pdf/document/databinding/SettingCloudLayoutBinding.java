/*
 * Binds the cloud rows of the settings screen to a SettingViewModel. setViewModel and setVariable
 * store the model and mark bit 0x1 dirty. executeBindings then registers five observable fields of
 * the model under local ids 0 to 4, sets the row click handlers, and writes each row's state text
 * and account view. A later change to any registered field reaches onFieldChange, which marks bit
 * 0x2 and makes the library schedule the same full bind again.
 */
package cn.norvavio.pdf.document.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.settings.SettingViewModel;

/**
 * Binding of layout/setting_cloud_layout, the cloud rows of the settings screen (included there as
 * cloud_layout): WPS Cloud introduction, Dropbox, Google Drive and OneDrive. Each drive row shows
 * whether it is linked and opens the link or unlink flow of the view model.
 */
public class SettingCloudLayoutBinding extends ViewDataBinding {
    @NonNull
    public final View wpsCloudLayout;
    @NonNull
    public final View dropboxLayout;
    @NonNull
    public final TextView dropboxState;
    @NonNull
    public final TextView dropboxAccount;
    @NonNull
    public final View googleDriveLayout;
    @NonNull
    public final TextView googleDriveState;
    @NonNull
    public final TextView googleDriveAccount;
    @NonNull
    public final View oneDriveLayout;
    @NonNull
    public final TextView oneDriveState;
    @NonNull
    public final TextView oneDriveAccount;
    /**
     * Read only in executeBindings. Until a model is set, binding does nothing to the views.
     */
    @Nullable
    protected SettingViewModel mViewModel;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers 1 to 10 match the casts in the private constructor. Slot 0 is the root, so
        // 11 slots are mapped.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wps_cloud_layout, 1);
        sViewsWithIds.put(R.id.dropbox_layout, 2);
        sViewsWithIds.put(R.id.dropbox_state, 3);
        sViewsWithIds.put(R.id.dropbox_account, 4);
        sViewsWithIds.put(R.id.google_drive_layout, 5);
        sViewsWithIds.put(R.id.google_drive_state, 6);
        sViewsWithIds.put(R.id.google_drive_account, 7);
        sViewsWithIds.put(R.id.one_drive_layout, 8);
        sViewsWithIds.put(R.id.one_drive_state, 9);
        sViewsWithIds.put(R.id.one_drive_account, 10);
    }

    private long mDirtyFlags = -1L;

    public SettingCloudLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private SettingCloudLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields, one for each observable registered in executeBindings under ids 0 to
        // 4.
        super(bindingComponent, root, 5);
        this.wpsCloudLayout = (View) bindings[1];
        this.dropboxLayout = (View) bindings[2];
        this.dropboxState = (TextView) bindings[3];
        this.dropboxAccount = (TextView) bindings[4];
        this.googleDriveLayout = (View) bindings[5];
        this.googleDriveState = (TextView) bindings[6];
        this.googleDriveAccount = (TextView) bindings[7];
        this.oneDriveLayout = (View) bindings[8];
        this.oneDriveState = (TextView) bindings[9];
        this.oneDriveAccount = (TextView) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable SettingViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // The OR keeps a pending 0x2 field change while adding the model change. Either way,
            // the next bind redraws every row.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Nullable
    public SettingViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 1 is the view model. A value of another type there fails the cast with a
        // ClassCastException, and any other id returns false.
        if (1 == variableId) {
            setViewModel((SettingViewModel) variable);
            return true;
        }
        return false;
    }

    /**
     * Any change of a watched field (link states and account names) binds again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Returning true tells the library the change matters, so it requests a rebind.
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the model is read, so a field change that arrives during the bind
            // sets a fresh flag and triggers another pass.
            mDirtyFlags = 0;
        }
        final SettingViewModel viewModel = mViewModel;
        // With no model, the views keep whatever the last bind wrote, listeners included.
        if (viewModel == null) {
            return;
        }
        // Registering by slot replaces whatever that slot watched before. Swapping models
        // therefore moves each watch to the new model's field.
        updateRegistration(0, viewModel.loggedIn);
        updateRegistration(1, viewModel.googleSignedIn);
        updateRegistration(2, viewModel.oneDriveLinked);
        updateRegistration(3, viewModel.driveAccountName);
        updateRegistration(4, viewModel.oneDriveAccountName);

        wpsCloudLayout.setOnClickListener(viewModel::onCloudIntroClick);
        dropboxLayout.setOnClickListener(viewModel::onDropboxClick);
        googleDriveLayout.setOnClickListener(viewModel::onGoogleDriveClick);
        oneDriveLayout.setOnClickListener(viewModel::onOneDriveClick);

        // safeUnbox turns a null Boolean into false, so an unset link state shows the sign-in
        // text. For example, null gives sign_in and hides the account line.
        boolean dropboxLinked = safeUnbox(viewModel.loggedIn.get());
        dropboxState.setText(dropboxLinked ? R.string.home_setting_cloud_sign_out : R.string.home_setting_cloud_sign_in);
        // The Dropbox account line is only shown or hidden here; its text is not set in this bind.
        dropboxAccount.setVisibility(dropboxLinked ? View.VISIBLE : View.GONE);

        boolean googleLinked = safeUnbox(viewModel.googleSignedIn.get());
        googleDriveState.setText(googleLinked ? R.string.home_setting_cloud_sign_out : R.string.home_setting_cloud_sign_in);
        bindAccount(googleDriveAccount, googleLinked, viewModel.driveAccountName.get());

        boolean oneDriveLinked = safeUnbox(viewModel.oneDriveLinked.get());
        oneDriveState.setText(oneDriveLinked ? R.string.home_setting_cloud_sign_out : R.string.home_setting_cloud_sign_in);
        bindAccount(oneDriveAccount, oneDriveLinked, viewModel.oneDriveAccountName.get());
    }

    /**
     * Shows the name only when the drive is linked and the name is non-empty. For example, linked
     * with "" hides the view and clears its text, and unlinked with a name also hides it.
     */
    private static void bindAccount(TextView view, boolean linked, String name) {
        boolean show = linked && name != null && !name.isEmpty();
        view.setText(show ? name : "");
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
