/*
 * Backs the settings screen through data binding. Observable fields show the Dropbox, Google Drive
 * and OneDrive links, and four switches are loaded from AnnotationDatabase and written back by one
 * persist callback each. Layout click handlers either start a provider's link flow or, when that
 * provider is already linked, open a shared confirmation dialog whose OK branch depends on a
 * logout type. Results come back through DropboxAccountCallback, OneDriveLoginCallback,
 * OneDriveConnectListener and this class's auth listener methods, which update the fields the
 * layout observes. SettingActivity calls signOutCloud, refreshOneDriveStatus and storeDropboxToken
 * during its lifecycle.
 */
package cn.norvavio.pdf.document.settings;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.clouddocument.auth.DropboxAuthHelper;
import cn.norvavio.pdf.document.clouddocument.auth.GoogleDriveAuthHelper;
import cn.norvavio.pdf.document.clouddocument.download2.UserInfoTask;
import cn.norvavio.pdf.document.databinding.ActivitySettingLayoutBinding;
import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.analytics.ShareLogger;
import cn.norvavio.pdf.share.cloud.drive.CloudSession;
import cn.norvavio.pdf.share.cloud.drive.DropboxClientFactory;
import cn.norvavio.pdf.share.cloud.drive.OneDriveAuthHelper;
import cn.norvavio.pdf.share.cloud.drive.OneDriveManager;
import cn.norvavio.pdf.share.database.prefs.AnnotationDatabase;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.dialog.DialogHelper;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.share.ui.widgets.share.view.WPSCloudIntroduceDialog;
import cn.norvavio.pdf.share.util.AppTypeDetector;
import cn.norvavio.pdf.share.util.LoginNavigator;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class SettingViewModel extends BaseViewModel
        implements CompoundButton.OnCheckedChangeListener
        , GoogleDriveAuthHelper.AuthListener {

    /**
     * These Boolean fields hold null until first set; SettingActivity.initOauth2 and
     * refreshOneDriveStatus give them their starting values.
     */
    public ObservableField<Boolean> loggedIn = new ObservableField<>();
    public ObservableField<Boolean> googleSignedIn = new ObservableField<>();
    public ObservableField<Boolean> oneDriveLinked = new ObservableField<>();

    public ObservableField<String> driveAccountName = new ObservableField<>();
    public ObservableField<String> oneDriveAccountName = new ObservableField<>();

    /**
     * Set to true when Dropbox auth starts, and set back to false when an unlink is confirmed.
     */
    public boolean dropboxLinking;
    /**
     * Each switch mirrors a value in AnnotationDatabase. cloudSyncEnabled, backupEnabled,
     * syncEnabled and historySwitch are written back on change by SwitchPersistCallback,
     * SyncPersistCallback, AutoSyncPersistCallback and BackupPersistCallback respectively.
     */
    public ObservableBoolean cloudSyncEnabled;
    public ObservableBoolean backupEnabled;
    public ObservableBoolean syncEnabled;
    public ObservableBoolean historySwitch;

    private String accountEmail;
    private ActivitySettingLayoutBinding binding;
    private WPSCloudIntroduceDialog introduceDialog;

    private GoogleDriveAuthHelper cloudAuthManager;
    private DropboxAuthHelper dropboxAuth;

    // Logout types: 1 unlinks Dropbox, 2 signs out of Google Drive, 3 signs out of OneDrive.
    private int WPS_CLOUD_TYPE = 1;
    private int DROPBOX_TYPE = 2;
    private int ONE_DRIVE_TYPE = 3;

    /**
     * Each ObservableBoolean is created before its callback is attached, so loading the stored
     * value does not trigger a write-back. The Google Drive helper is initialised with the
     * activity and gets this object as its listener. In the editor app type, the whole cloud
     * settings section is hidden.
     */
    public SettingViewModel(BaseActivity activity, ActivitySettingLayoutBinding binding) {
        super(activity);
        this.binding = binding;
        cloudSyncEnabled = new ObservableBoolean(AnnotationDatabase.isCloudSyncEnabled(getContext()));
        historySwitch = new ObservableBoolean(AnnotationDatabase.isHistoryEnabled(getContext()));
        cloudSyncEnabled.addOnPropertyChangedCallback(new SwitchPersistCallback(this));
        cloudAuthManager = new GoogleDriveAuthHelper();
        cloudAuthManager.init(getActivity());
        dropboxAuth = new DropboxAuthHelper();
        cloudAuthManager.setListener(this);
        historySwitch.addOnPropertyChangedCallback(new BackupPersistCallback(this));
        backupEnabled = new ObservableBoolean(AnnotationDatabase.isBackupEnabled(getContext()));
        syncEnabled = new ObservableBoolean(AnnotationDatabase.isSyncEnabled(getContext()));
        bindSwitchCallbacks();
        if (AppTypeDetector.isEditor(getActivity())) {
            binding.cloudSettings.setVisibility(View.GONE);
        }
    }

    /**
     * Logs the login event and opens the login flow for the activity with request code 10003.
     */
    private void startCloudLogin() {
        ShareLogger.logEvent("Center", "login"
                , R.string.als_wps_pdf_user_login_login_path_settings_wps_cloud_intru);
        LoginNavigator.startLogin(getActivity(), 10003);
    }

    /**
     * Calls OneDriveManager.logout with OneDriveConnectListener, whose onLoggedOut clears
     * oneDriveLinked and oneDriveAccountName. It is reached only from the OneDrive logout
     * confirmation.
     */
    private void connectOneDrive() {
        OneDriveManager.getInstance().logout(new OneDriveConnectListener(this));
    }

    private void bindSwitchCallbacks() {
        backupEnabled.addOnPropertyChangedCallback(new SyncPersistCallback(this));
        syncEnabled.addOnPropertyChangedCallback(new AutoSyncPersistCallback(this));
    }

    /**
     * Each toggle handler flips its switch, and the attached persist callback stores the result.
     * For example, backupEnabled true becomes false, followed by setBackupEnabled(context, false).
     */
    public void onBackupToggled(View view) {
        backupEnabled.set(! backupEnabled.get());
    }

    public void onCloudSyncToggled(View view) {
        cloudSyncEnabled.set(! cloudSyncEnabled.get());
    }

    /**
     * Opens the introduction dialog, telling it whether accountEmail is empty. The dialog's login
     * button starts the cloud login and then dismisses the dialog.
     */
    public void onCloudIntroClick(View view) {
        ShareLogger.logEvent("settings", "cloudIntroduction"
                , R.string.als_settings_path_settings);
        ShareLogger.logEvent("cloud", "cloudIntroduction"
                , R.string.als_settings_path_settings);
        introduceDialog = new WPSCloudIntroduceDialog(getActivity(), TextUtils.isEmpty(accountEmail));
        introduceDialog.setOnLoginClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                startCloudLogin();
                introduceDialog.dismiss();
            }
        });
        introduceDialog.show();
    }

    /**
     * The stored Dropbox token decides the branch. A null or empty token starts Dropbox auth and
     * sets dropboxLinking; otherwise the unlink confirmation opens with logout type 1.
     */
    public void onDropboxClick(View view) {
        if (TextUtils.isEmpty(UserPrefs.getInstance().getDropBoxToken())) {
            ShareLogger.logEventLabel("cloud", getActivity().getString(R.string.als_wps_cloud_link_key)
                    , getActivity().getString(R.string.als_wps_cloud_drop_box));
            dropboxAuth.startAuth(getActivity());
            dropboxLinking = true;
        } else {
            confirmLogout(WPS_CLOUD_TYPE);
            ShareLogger.logEventLabel("cloud", getActivity().getString(R.string.als_wps_cloud_unlink_key)
                    , getActivity().getString(R.string.als_wps_cloud_drop_box));
        }
    }

    /**
     * Google Drive link state is read from UserPrefs.isNotifyOn. If it is false, sign-in starts;
     * if it is true, the confirmation opens with type 2, which signs out through the Google Drive
     * helper.
     */
    public void onGoogleDriveClick(View view) {
        if (! UserPrefs.getInstance().isNotifyOn()) {
            ShareLogger.logEventLabel("cloud", getActivity().getString(R.string.als_wps_cloud_link_key)
                    , getActivity().getString(R.string.als_wps_cloud_google_drive));
            cloudAuthManager.signIn(getActivity());
        } else {
            ShareLogger.logEventLabel("cloud", getActivity().getString(R.string.als_wps_cloud_unlink_key)
                    , getActivity().getString(R.string.als_wps_cloud_google_drive));
            confirmLogout(DROPBOX_TYPE);
        }
    }

    /**
     * OneDrive counts as linked when OneDriveManager has a client. Otherwise a new
     * OneDriveAuthHelper logs in, and OneDriveLoginCallback sets oneDriveLinked on success.
     */
    public void onOneDriveClick(View view) {
        if (OneDriveManager.getInstance().getClient() == null) {
            ShareLogger.logEventLabel("cloud", getActivity().getString(R.string.als_wps_cloud_link_key)
                    , getActivity().getString(R.string.als_wps_cloud_one_drive));
            new OneDriveAuthHelper()
                    .login(getActivity(), new OneDriveLoginCallback(this, getActivity()));
        } else {
            ShareLogger.logEventLabel("cloud", getActivity().getString(R.string.als_wps_cloud_unlink_key)
                    , getActivity().getString(R.string.als_wps_cloud_one_drive));
            confirmLogout(ONE_DRIVE_TYPE);
        }
    }

    public void onSyncToggled(View view) {
        syncEnabled.set(! syncEnabled.get());
    }

    /**
     * SettingActivity calls this in initView and again after super.onDestroy.
     */
    public void signOutCloud() {
        cloudAuthManager.disconnect();
    }

    /**
     * Copies UserPrefs.isOneDrive into oneDriveLinked, so the flag is non-null after
     * SettingActivity.initView.
     */
    public void refreshOneDriveStatus() {
        if (UserPrefs.getInstance().isOneDrive()) {
            oneDriveLinked.set(true);
        } else {
            oneDriveLinked.set(false);
        }
    }

    /**
     * Only a change on the view with id label_switch updates cloudSyncEnabled. ObservableBoolean
     * notifies only when the value actually differs, so checking an already-checked switch writes
     * nothing.
     */
    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.label_switch) {
            cloudSyncEnabled.set(isChecked);
        }
    }

    /**
     * Initialises the shared Dropbox client with the token, then runs UserInfoTask on that client;
     * DropboxAccountCallback saves the returned e-mail.
     */
    public void storeDropboxToken(String token) {
        DropboxClientFactory.init(token);
        new UserInfoTask(DropboxClientFactory.getClient(), new DropboxAccountCallback(this))
                .execute();
    }

    /**
     * Clears the saved google_account key and the Google Drive e-mail, drops the signed-in flag
     * and resets the shared CloudSession.
     */
    @Override public void onSignedOut() {
        UserPrefs.getInstance().removeKey("google_account");
        UserPrefs.getInstance().setGoogleDriveEmail("");
        googleSignedIn.set(false);
        CloudSession.getInstance().reset();
    }

    public void onGoogleSignInResult(GoogleSignInAccount account) {
    }

    @Override public void onSignedIn() {
        googleSignedIn.set(true);
    }

    /**
     * OK runs the branch for the given type and then dismisses the dialog. Type 1 clears the
     * Dropbox token, user and linking flag and hides the account row. Type 2 signs out the Google
     * Drive helper. Type 3 calls connectOneDrive. Any other value only dismisses the dialog.
     */
    private void confirmLogout(int type) {
        Resources res = getActivity().getResources();
        DialogHelper.createWithOptions(getActivity()
                , null, res.getString(R.string.home_setting_cloud_log_out_dialog_text)
                , -1).getBuilder()
                .setPositiveButton(res.getString(R.string.public_ok)
                        , new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                if (type == WPS_CLOUD_TYPE) {
                                    loggedIn.set(false);
                                    UserPrefs.getInstance().setDropBoxToken("");
                                    UserPrefs.getInstance().setDropBoxUser("");
                                    SettingViewModel.this.dropboxLinking = false;
                                    SettingViewModel.this.binding.cloudLayout.dropboxAccount.setVisibility(
                                            View.GONE);
                                    // Reset runs only when a client exists, for example after
                                    // storeDropboxToken has initialised one.
                                    if (DropboxClientFactory.getClient() != null) {
                                        DropboxClientFactory.reset();
                                    }
                                } else if (type == DROPBOX_TYPE) {
                                    cloudAuthManager.signOut();
                                } else if (type == ONE_DRIVE_TYPE) {
                                    connectOneDrive();
                                }
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton((CharSequence) res.getString(R.string.public_cancel), (DialogInterface.OnClickListener) null)
                .show();
    }

    /**
     * googleSignedIn follows the connection outcome: false after a failed connect, true after a
     * successful one.
     */
    public void onConnectFailed() {
        googleSignedIn.set(false);
    }

    public void onConnected() {
        googleSignedIn.set(true);
    }
}
