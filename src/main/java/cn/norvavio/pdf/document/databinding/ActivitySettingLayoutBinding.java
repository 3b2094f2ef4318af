/*
 * Keeps the settings screen's four switches in step with a SettingViewModel, sends user changes
 * back to it, and binds the included cloud settings layout along with them. setViewModel or
 * setVariable stores the model and requests a rebind. executeBindings then registers the four
 * observable states as local fields 0 to 3, sets each switch from its state and attaches the
 * listeners. When a registered state changes, onFieldChange flags the binding dirty and a new pass
 * runs, so the switches follow the model.
 */
package cn.norvavio.pdf.document.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.settings.SettingViewModel;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

/**
 * Binding of layout/activity_setting_layout; the root carries the tag
 * "layout/activity_setting_layout_0". The four switches follow the view model's observables and
 * write back through it; the cloud rows are the included setting_cloud_layout (cloudLayout).
 */
public class ActivitySettingLayoutBinding extends ViewDataBinding {
    @NonNull
    public final KSToolbar titleBar;
    @NonNull
    public final TextView clearRecord;
    @NonNull
    public final SwitchCompat labelSwitch;
    @NonNull
    public final SwitchCompat historySwitch;
    @NonNull
    public final SwitchCompat backupSwitch;
    @NonNull
    public final SwitchCompat syncSwitch;
    @NonNull
    public final LinearLayout cloudSettings;
    @NonNull
    public final SettingCloudLayoutBinding cloudLayout;
    @Nullable
    protected SettingViewModel mViewModel;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.clear_record, 2);
        sViewsWithIds.put(R.id.label_switch, 3);
        sViewsWithIds.put(R.id.history_switch, 4);
        sViewsWithIds.put(R.id.backup_switch, 5);
        sViewsWithIds.put(R.id.sync_switch, 6);
        sViewsWithIds.put(R.id.cloud_settings, 7);
        // cloud_layout is found as a plain view because mapBindings gets no included-layout table.
        // The constructor then wraps that view in SettingCloudLayoutBinding.
        sViewsWithIds.put(R.id.cloud_layout, 8);
    }

    private long mDirtyFlags = -1L;

    public ActivitySettingLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 9 is the root's slot 0 plus slots 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private ActivitySettingLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are four local fields, one for each observable registered in executeBindings under
        // ids 0 to 3.
        super(bindingComponent, root, 4);
        this.titleBar = (KSToolbar) bindings[1];
        this.clearRecord = (TextView) bindings[2];
        this.labelSwitch = (SwitchCompat) bindings[3];
        this.historySwitch = (SwitchCompat) bindings[4];
        this.backupSwitch = (SwitchCompat) bindings[5];
        this.syncSwitch = (SwitchCompat) bindings[6];
        this.cloudSettings = (LinearLayout) bindings[7];
        root.setTag(null);
        setRootTag(root);
        // The included binding is built from the view in slot 8, after this binding has been
        // stored on its own root.
        this.cloudLayout = new SettingCloudLayoutBinding(bindingComponent, (View) bindings[8]);
        invalidateAll();
    }

    public void setViewModel(@Nullable SettingViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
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
        // 4 is the variable id this binding accepts for its view model, and any other id is
        // refused.
        if (4 == variableId) {
            setViewModel((SettingViewModel) variable);
            return true;
        }
        return false;
    }

    /**
     * Any change of a watched switch state binds again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Sets bit 0x2 alone and does not track which of the four states changed, since every
            // pass rebinds all four switches.
            mDirtyFlags |= 0x2L;
        }
        // Returning true tells the library to schedule a rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        final SettingViewModel viewModel = mViewModel;
        // With no model the pass ends here, so neither the switches nor cloudLayout are bound in
        // that pass.
        if (viewModel == null) {
            return;
        }
        // Registering again on each pass moves the watch to the current model's observables
        // whenever the model is replaced.
        updateRegistration(0, viewModel.cloudSyncEnabled);
        updateRegistration(1, viewModel.historySwitch);
        updateRegistration(2, viewModel.backupEnabled);
        updateRegistration(3, viewModel.syncEnabled);

        // The label switch reports to the view model, which keeps cloudSyncEnabled.
        labelSwitch.setOnCheckedChangeListener(null);
        // The listener was removed first, so this setChecked does not call back into the view
        // model with the value it just supplied.
        labelSwitch.setChecked(viewModel.cloudSyncEnabled.get());
        labelSwitch.setOnCheckedChangeListener(viewModel);

        // Two-way: the history switch writes its state straight into historySwitch.
        historySwitch.setOnCheckedChangeListener(null);
        historySwitch.setChecked(viewModel.historySwitch.get());
        // The lambda captures this pass's model. Unchecking writes false into historySwitch, which
        // leads to onFieldChange and a rebind. That rebind sets the same value back without
        // looping, because the listener is detached first.
        historySwitch.setOnCheckedChangeListener((button, checked) -> viewModel.historySwitch.set(checked));

        // Backup and sync use click listeners, which setChecked does not fire, so they need no
        // detaching.
        backupSwitch.setChecked(viewModel.backupEnabled.get());
        backupSwitch.setOnClickListener(viewModel::onBackupToggled);

        syncSwitch.setChecked(viewModel.syncEnabled.get());
        syncSwitch.setOnClickListener(viewModel::onSyncToggled);

        // Runs the included binding's pending work as part of this pass.
        executeBindingsOn(cloudLayout);
    }
}
