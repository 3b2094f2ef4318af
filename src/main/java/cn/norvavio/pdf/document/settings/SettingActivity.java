/*
 * Settings screen. setBindLayout inflates the data-bound layout and creates a SettingViewModel,
 * which initView then uses to disconnect the Google Drive helper, refresh the OneDrive flag and
 * restore the Dropbox and Google Drive state from UserPrefs. The clear-record button goes through
 * ClearRecordClickListener to a confirmation dialog that wipes the reading records. On destroy,
 * the state of the links and switches is reported to ShareTracker, and then the view model
 * disconnects the helper again.
 */
package cn.norvavio.pdf.document.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.data.file.record.FileOpener;
import cn.norvavio.pdf.document.databinding.ActivitySettingLayoutBinding;
import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.analytics.ShareTracker;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.dialog.DialogHelper;

import com.alibaba.android.arouter.facade.annotation.Route;

import pdfs.apps.base.log.Logger;

@Route(path = "/document/setting/activity")
public final class SettingActivity extends BaseActivity {

    /**
     * Becomes true after the first confirmed clear; while it is true, ClearRecordClickListener no
     * longer opens the dialog.
     */
    boolean clearedRecord = false;
    ActivitySettingLayoutBinding binding;
    private SettingViewModel viewModel;

    /**
     * If a Dropbox token is saved, it is handed to the view model, which builds the client and
     * fetches the account e-mail. loggedIn then follows whether a token exists, and googleSignedIn
     * follows UserPrefs.isNotifyOn.
     */
    @SuppressLint("NewApi") private void initOauth2() {
        UserPrefs mPrefs = UserPrefs.getInstance();
        if (mPrefs.hasDropBoxToken()) {
            String accessToken = mPrefs.getDropBoxToken();
            // The token value is masked in the log line.
            Logger.debug("SettingActivity", "initOauth()> accessToken = ***");
            viewModel.storeDropboxToken(accessToken);
        }
        viewModel.loggedIn.set(mPrefs.hasDropBoxToken());
        viewModel.googleSignedIn.set(mPrefs.isNotifyOn());
    }

    /**
     * Sends six on/off values to ShareTracker. Three come from UserPrefs (Dropbox token present,
     * isNotifyOn, isOneDrive) and three from the view model switches; for example, syncEnabled
     * false is reported as "off".
     */
    private void reportSettingsState() {
        UserPrefs mPrefs = UserPrefs.getInstance();

        ShareTracker.getInstance().report(7
                , mPrefs.hasDropBoxToken() ? "on" : "off");
        ShareTracker.getInstance().report(5
                , mPrefs.isNotifyOn() ? "on" : "off");
        ShareTracker.getInstance().report(6
                , mPrefs.isOneDrive() ? "on" : "off");

        ShareTracker.getInstance().report(88
                , viewModel.cloudSyncEnabled.get() ? "on" : "off");
        ShareTracker.getInstance().report(89
                , viewModel.backupEnabled.get() ? "on" : "off");
        ShareTracker.getInstance().report(90
                , !viewModel.syncEnabled.get() ?
                        "off" : "on");
    }

    /**
     * Depends on setBindLayout having already assigned viewModel; otherwise each call here
     * dereferences null.
     */
    @Override protected void initView() {
        viewModel.signOutCloud();
        viewModel.refreshOneDriveStatus();
        initOauth2();
    }

    @Override protected void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The report runs first so it reads the final switch values; the Google Drive helper is
     * disconnected after super.onDestroy.
     */
    @Override protected void onDestroy() {
        reportSettingsState();
        super.onDestroy();
        viewModel.signOutCloud();
    }

    @Override protected void onResume() {
        super.onResume();
        onResumeExtra();
    }

    /**
     * One view model is bound both to the root layout and to the included cloud layout, so the
     * cloud rows and the outer switches share the same state.
     */
    @Override protected void setBindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting_layout);
        viewModel = new SettingViewModel(this, binding);
        binding.setViewModel(viewModel);
        binding.cloudLayout.setViewModel(viewModel);

        binding.titleBar.setLeftButtonClickEnabled(true);

        binding.titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        binding.clearRecord.setOnClickListener(new ClearRecordClickListener(SettingActivity.this));
    }

    /**
     * Builds a Cancel/OK dialog through DialogHelper; Cancel has no listener, so only OK changes
     * anything.
     */
    final void showClearRecordDialog(Context context) {
        Resources res = context.getResources();

        DialogHelper.createWithOptions(context
                , null, res.getString(R.string.home_setting_delete_reading_record_text)
                , -1).getBuilder()
                .setNegativeButton((CharSequence) res.getString(R.string.public_cancel), (DialogInterface.OnClickListener) null)
                .setPositiveButton(res.getString(R.string.public_ok)
                        , new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                // OK relabels the button, flips clearedRecord (false to true on
                                // the first confirmation), clears the reading records through
                                // FileOpener and closes the dialog.
                                binding.clearRecord.setText(R.string.home_setting_cleaned);
                                clearedRecord = !clearedRecord;
                                FileOpener.clearReadingRecords();
                                dialog.dismiss();
                            }
                        })
                .show();
    }

    private void onResumeExtra() {
    }
}
