/*
 * Main screen: a three-page ViewPager with all documents, home and the user's own page, driven by
 * bottom tabs, with the chosen page index also stored through DatabaseSettings as the fragment
 * flag. onCreate checks the saved session, refreshes user info and starts the Facebook SDK.
 * setBindLayout inflates the layout, colours the status bar, preloads the back ad and creates the
 * default labels. initView wires the tabs, the search button and three local broadcast receivers,
 * which onDestroy unregisters. Back always opens an exit dialog, and the running instance is kept
 * in a static field for other code to reach.
 */
package com.ralvalor.officeviewer.pdfreader;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.norvavio.pdf.document.data.file.record.FileOpener;
import cn.norvavio.pdf.document.fileBrowse.allDocument.AllDocumentFragment;
import cn.norvavio.pdf.document.fileBrowse.homeDocument.HomeFragment;
import cn.norvavio.pdf.document.label.LabelManager;
import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.analytics.AccountStatReporter;
import cn.norvavio.pdf.share.analytics.ShareTracker;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.database.settings.DatabaseSettings;
import cn.norvavio.pdf.share.ui.dialog.BaseDialog;
import cn.norvavio.pdf.share.ui.dialog.DialogHelper;
import cn.norvavio.pdf.share.ui.dialog.PDFDialogBuilder;
import cn.norvavio.pdf.share.ui.widgets.bottomnavigation.adpter.ViewPagerAdapter;
import cn.norvavio.pdf.share.util.LoginNavigator;
import cn.norvavio.pdf.share.util.immersion.TrialManager;
import cn.norvavio.pdf.user.MineFragment;
import cn.norvavio.pdf.user.login2.PayApi;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.FacebookSdk;
import com.facebook.R;
import com.pelveno.editor.config.Utils;
import com.pelveno.editor.init.AdsUtil;
import com.pelveno.editor.init.ToolsAll;
import com.pelveno.editor.removeads.RemoveAdsDialog;
import com.pelveno.editor.removeads.UtilRemove;
import com.pelveno.editor.utilss.OptimalAction;
import com.ralvalor.officeviewer.pdfreader.bootpage.version.CommentDialog;
import com.ralvalor.officeviewer.pdfreader.bootpage.version.VersionUpdateDialog;
import com.ralvalor.officeviewer.pdfreader.databinding.FragmentToolsMainBinding;

import java.util.ArrayList;
import java.util.List;

import cn.norvavio.pdf.share.session.SessionInfo;
import cn.norvavio.pdf.share.session.SessionManager;
import pdfs.apps.common.util.FileSizeFormatter;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/main/MainActivity")
public class MainActivity extends BaseEditorActivity {
    /**
     * Set in setBindLayout and cleared in onDestroy only if it still points to this instance, so
     * destroying an older MainActivity does not unset a newer one.
     */
    public static  MainActivity mainActivity;

    private FragmentToolsMainBinding binding;
    private VersionUpdateDialog versionUpdateDialog;
    private CommentDialog commentDialog;

    private int numberBackApp;

    /**
     * Order matters: index 0 is all documents, 1 is home and 2 is mine. This matches both the
     * ViewPager positions and the flag values written by the tab methods.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Bundle key under which onSaveInstanceStateData stores the fragment flag and
     * onRestoreInstanceState reads it back.
     */
    private final String fragmentFlagKey = "key_fragment_flag";

    private BroadcastReceiver estimateCompressReceiver = new EstimateCompressReceiver(this);

    private BroadcastReceiver actionPathReceiver = new ActionPathReceiver(this);

    private BroadcastReceiver cloudDownloadReceiver = new CloudDownloadReceiver(this);

    private void checkUserLogin() {
        // FileOpener runs only when a session exists and both its user id and token are non-empty.
        // A null session or either field empty does nothing.
        SessionInfo info = SessionManager.getInstance().getSessionInfo();
        if (info == null) {
            return;
        }
        String id = info.getUserId();
        boolean hasToken = FileSizeFormatter.isNotEmpty(info.getToken());

        if (FileSizeFormatter.isNotEmpty(id) && hasToken) {
            FileOpener.open(true, id, this);
        }

        return;
    }

    private void refreshUserInfo() {
        // TrialManager is checked on every call. A logged-in user triggers a user-info query with
        // the stored token, answered by RefreshUserInfoCallBack; a logged-out user only triggers
        // an account stat report.
        TrialManager.getInstance().check();
        if (LoginNavigator.isLoggedIn()) {
            PayApi.queryUserInfo(UserPrefs.getInstance().getUserToken(), new RefreshUserInfoCallBack(this));
        } else {
            AccountStatReporter.getInstance().report();
        }
    }
    private void showCommentDialog() {
        commentDialog = CommentDialog.create(this);
        commentDialog.setCanceledOnTouchOutside(false);
        commentDialog.show();
    }

    private void showHomeTab() {
        // Each tab method writes the flag, sets the title and search button, then moves the pager
        // to the same index. The search button is hidden only on the mine tab, index 2.
        DatabaseSettings.setFragmentFlag(this, 1);
        binding.title.setText(getResources().getString(com.pelveno.editor.R.string.home_tab_title));
        binding.searchButton.setVisibility(View.VISIBLE);
        binding.viewPager.setCurrentItem(1);
    }

    private void showAllDocumentsTab() {
        DatabaseSettings.setFragmentFlag(this, 0);
        binding.title.setText(getResources().getString(com.pelveno.editor.R.string.all_documents_tab_title));
        binding.searchButton.setVisibility(View.VISIBLE);
        binding.viewPager.setCurrentItem(0);
    }

    private void showMineTab() {
        DatabaseSettings.setFragmentFlag(this, 2);
        binding.title.setText(getResources().getString(com.pelveno.editor.R.string.mine_tab_title));
        binding.searchButton.setVisibility(View.GONE);
        binding.viewPager.setCurrentItem(2);
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void onInitFinished() {
    }

    @Override
    protected void initView() {
        binding.searchButton.setOnClickListener(v -> {
            // Page 0 logs a click event and any other page logs an action event; either way the
            // search screen then opens through its ARouter path.
            if (binding.viewPager.getCurrentItem() == 0) {
                ShareTracker.getInstance().trackClick(169);
            } else {
                ShareTracker.getInstance().trackAction(172);
            }
            ARouter.getInstance().build("/document/search/activity").navigation(v.getContext());
        });
        // Registered on the local broadcast manager for these three action strings; onDestroy must
        // unregister the same three objects from it.
        LocalBroadcastManager.getInstance(this).registerReceiver(estimateCompressReceiver,
                new IntentFilter("local_broadcast_estimate_compress_key"));
        LocalBroadcastManager.getInstance(this).registerReceiver(actionPathReceiver,
                new IntentFilter("local_broadcast_action_path"));
        LocalBroadcastManager.getInstance(this).registerReceiver(cloudDownloadReceiver,
                new IntentFilter("local_broadcast_cloud_download_file_key"));
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        fragments.add(AllDocumentFragment.newInstance());
        fragments.add(HomeFragment.newInstance());
        fragments.add(MineFragment.newInstance());

        adapter.setFragments(fragments);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setScanScroll(false);
        // A limit equal to the page count keeps all three fragments alive, so their state survives
        // tab switches.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        // Only the all-documents tab is checked here, matching page 0.
        binding.allDocumentTab.setChecked(true);
        binding.allDocumentTab.setOnClickListener(v -> {
            showAllDocumentsTab();
        });

        binding.homeTab.setOnClickListener(v -> {
            showHomeTab();
        });

        binding.mineTab.setOnClickListener(v -> {
            showMineTab();
        });

        UserPrefs.getInstance().setShowCommentDialog(false);
        onInitFinished();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing gets the result first, then super, then the fragment of the current page. That
        // fragment is found by pager index, which relies on fragments being in pager order.
        funcHandleBilling(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        fragments.get(binding.viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both dialogs have landscape layouts (see DataBinderMapperImpl), so any dialog already
        // created rebuilds its layout on a configuration change. A dialog never created is null
        // and is skipped.
        BaseDialog comment = commentDialog;
        if (comment != null) {
            comment.refreshLayout();
        }

        BaseDialog versionUpdate = versionUpdateDialog;
        if (versionUpdate != null) {
            versionUpdate.refreshLayout();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkUserLogin();
        refreshUserInfo();
        initSDK();
    }

    @Override
    protected void onDestroy() {
        if (mainActivity == this) {
            mainActivity = null;
        }
        // Resets the flag to 0, the all-documents page, and reports the cloud and label settings
        // before super.onDestroy.
        DatabaseSettings.setFragmentFlag(this, 0);
        SettingsTracker.getInstance().reportCloudSettings(this);
        RemoveAdsDialog.onDestroyBp();
        super.onDestroy();
        // The database is closed and the receivers are unregistered only after super.onDestroy has
        // run.
        DatabaseManager.getInstance(this).close();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(estimateCompressReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(actionPathReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cloudDownloadReceiver);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The comment dialog shows on every restart until the first comment prompt for version 140
        // (the number MyApplication.getVersionCode returns) is dismissed, and only while
        // isDefaultOn holds.
        if (!UserPrefs.getInstance().isFirstCommentDismissed(140)) {
            if (UserPrefs.getInstance().isDefaultOn()){
                showCommentDialog();
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Falls back to 0, the all-documents page, when no flag was saved.
        DatabaseSettings.setFragmentFlag(this, savedInstanceState.getInt(fragmentFlagKey, 0));
    }

    @Override
    protected void onSaveInstanceStateData(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceStateData(outState, outPersistentState);
        outState.putInt(fragmentFlagKey, DatabaseSettings.getFragmentFlag(this));
    }

    @Override
    protected void setBindLayout() {
        // binding is assigned here and must be set before initView runs, since initView reads it
        // for every view it wires.
        binding = DataBindingUtil.setContentView(this, com.pelveno.editor.R.layout.fragment_tools_main);
        setColorStatusBar();
        loadAdsBackApp();
        // Default labels are created only once: each name in the string array becomes a label,
        // then the flag is marked so later launches skip this block.
        if (DatabaseSettings.shouldCreateDefaultLabels(this)) {
            String[] labelsName = getResources().getStringArray(R.array.default_label_names);
            for (String labelName : labelsName) {
                LabelManager.createLabel(this, null, labelName, null, true);
            }
            DatabaseSettings.markDefaultLabelsCreated(this);
        }

        mainActivity = this;
        Utils.initBannerAdMob(this, "ln_banner_main_act", "BannerAd@admob");
        OptimalAction.showAdsMain(this);
    }

    private void showExitDialog(boolean isPermissionException) {
        // The permission variant has only the exit button, and the ordinary variant adds a cancel
        // button. The dialog is not cancelable and ignores touches outside it, so the user must
        // press a button.
        PDFDialogBuilder dialogBuilder = DialogHelper.createWithOptions(this,
                getString(isPermissionException ? com.pelveno.editor.R.string.dlg_no_storage_permission_title : com.pelveno.editor.R.string.dlg_exit_title),
                getString(isPermissionException ? com.pelveno.editor.R.string.dlg_no_storage_permission_message : com.pelveno.editor.R.string.dlg_exit_msg),
                0
        ).applyDefaults().setCancelable(false)
                .setPositiveButton(com.pelveno.editor.R.string.positive_exit, new ConfirmExitListener(this));
        if (!isPermissionException) {
            dialogBuilder.setNegativeButton(com.pelveno.editor.R.string.negative_exit, new CancelExitListener(this));
        }
        dialogBuilder.show().setCanceledOnTouchOutside(false);
    }

    private void setColorStatusBar() {
        // setStatusBarColor exists only from API 21, and the status bar colour is drawn only with
        // the system bar background flag set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(ToolsAll.getIdColor(this, "style_red")));
        }
    }

    public static MainActivity getMainActivity() {
        return mainActivity;
    }

    private void initSDK() {
        FacebookSdk.sdkInitialize(MainActivity.this);
        StringBuilder sb = new StringBuilder();
        sb.append("onCreate: ");
        sb.append(FacebookSdk.isInitialized());
        Log.e("initSDK", "initSDK: " + FacebookSdk.isInitialized());
    }

    public void loadAdsBackApp() {
        // Preloads the back_func ad only when a network is available and the remove-ads product is
        // not bought. funcBackApp runs the ad under the same two conditions.
        if (AdsUtil.isNetworkAvailable(this)) {
            if (!AdsUtil.isBuy(this, UtilRemove.getProductID())) {
                AdsUtil.loadAds(this, "back_func");
            }
        }
    }
    //billing
    private void funcHandleBilling(int requestCode, int resultCode, Intent data) {
        // Exceptions from the billing processor are printed and swallowed, so the result still
        // reaches super and the current fragment.
        try {
            if (RemoveAdsDialog.getmBillingProcessor() != null) {
                RemoveAdsDialog.getmBillingProcessor().handleActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    back app
    @Override
    public void onBackPressed() {
        // Never calls super, so back never closes the activity directly; each press shows the exit
        // dialog with its cancel button.
        showExitDialog(false);
    }

    /**
     * Leaves the app once the exit dialog is confirmed. When offline or after a purchase it
     * finishes at once. Otherwise the back_func ad runs instead of finishing here. Any exception
     * still finishes.
     */
    public void funcBackApp() {
        try {
            if (AdsUtil.isNetworkAvailable(this)) {
                if (AdsUtil.isBuy(this, UtilRemove.getProductID()))
                    finish();
                else
                    AdsUtil.runAds(this, "back_func");
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }
}
