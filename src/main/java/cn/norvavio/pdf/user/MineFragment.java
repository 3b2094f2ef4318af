/*
 * Drives the account page: it binds a MineFragmentModeView to the layout, shows either the user's
 * nickname and avatar or a sign-in prompt, and sends taps to login or to the user-info screen. The
 * choice always hinges on whether UserPrefs holds a non-empty getWpsSid value. refreshUserInfo
 * runs on each onResume; its result goes to MineUserInfoCallback, which on a null record starts
 * UserInfoTask, whose answer goes to MineUserTaskCallback. onResume dereferences modelView, which
 * only initView assigns. A local broadcast receiver can swap the avatar and is unregistered in
 * onDestroy.
 */
package cn.norvavio.pdf.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.analytics.ShareLogger;
import cn.norvavio.pdf.share.analytics.ShareTracker;
import cn.norvavio.pdf.share.database.items.userItems.UserInfoItem;
import cn.norvavio.pdf.share.recommend.RecommendDialog;
import cn.norvavio.pdf.share.recommend.ShareHelper;
import pdfs.apps.common.util.concurrent.TaskExecutor;
import cn.norvavio.pdf.share.userinfo.UserInfoRepository;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.fragment.ProgressFragment;
import cn.norvavio.pdf.share.util.AppTypeDetector;
import cn.norvavio.pdf.share.util.FontPreviewLoader;
import cn.norvavio.pdf.share.util.LoginNavigator;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.user.databinding.FragmentMineBinding;
import cn.norvavio.pdf.user.modelview.MineFragmentModeView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelveno.editor.utilss.OptimalAction;

public class MineFragment extends ProgressFragment<FragmentMineBinding> implements MineFragmentModeView.OnCloseListener {

    /**
     * Assigned in initView and written by both callback classes through the fragment reference;
     * null before initView runs.
     */
    MineFragmentModeView modelView;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Kept so onDestroy unregisters the same instance that registerIconReceiver added.
     */
    IconReceiver iconReceiver;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /**
     * Registers for one action with the app-local broadcast manager; the stored manager reference
     * is what onDestroy checks to know registration happened.
     */
    private void registerIconReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        iconReceiver = new IconReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.pelveno.wps.local_broadcast");
        localBroadcastManager.registerReceiver(iconReceiver, intentFilter);
    }

    /**
     * Update user profile information
     */
    public void refreshUserInfo() {
        // A non-empty sid is the signed-in test used throughout this class; the record is looked
        // up by account email and delivered to MineUserInfoCallback.
        if (!TextUtils.isEmpty(UserPrefs.getInstance().getWpsSid())) {
            String email = UserPrefs.getInstance().getAccountEmail();
            UserInfoRepository.getInstance().loadUserInfo(new MineUserInfoCallback(this), email);
        } else {
            // Signed-out look: the sign-status prompt plus the bundled default avatar,
            // circle-cropped with resource-level disk caching.
            modelView.subtitle.set(getResources().getString(R.string.home_account_user_sign_status));
            RequestOptions options = new RequestOptions().circleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            FontPreviewLoader.loadImage(getActivity(), R.drawable.defult_header, binding.avatar, options);
        }

        // Only editor-type builds replace the recommend row's text; other builds keep the layout's
        // own text.
        if (AppTypeDetector.isEditor(getContext())) {
            binding.recommendText.setText(getString(R.string.home_account_recommend_friends_editor));
        }
    }

    /**
     * Signed-out users go to login under request 10002, signed-in users to the user-info route
     * under request 10005; onActivityResult handles both, and each branch logs its own tracker
     * event first.
     */
    public void onUserInfoClick() {
        if (TextUtils.isEmpty(UserPrefs.getInstance().getWpsSid())) {
            ShareTracker.getInstance().track(17);
            LoginNavigator.startLogin(getActivity(), 10002);
        } else {
            ShareTracker.getInstance().track(18);
            ARouter.getInstance()
                    .build("/user/login/UserInfoActivity")
                    .navigation(getActivity(), 10005);
        }
    }

    @Override
    public void onClose() {
        // Closing the model view's panel acts exactly like tapping the user info row.
        onUserInfoClick();
    }

    //UserInfoActivity=>10086
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only result 10087 from login triggers a fresh profile query by the now-stored sid
            // through UserInfoTask; other results leave the header as it was.
            case 10002:
                if (resultCode == 10087 && modelView != null) {
                    TaskExecutor.execute(new UserInfoTask(UserPrefs.getInstance().getWpsSid()), new Void[0]);
                }
                break;
            case 10005:
                // Result 10086 from the user-info screen restores the signed-out prompt and
                // default avatar (not circle-cropped here) without reloading anything.
                if (resultCode == 10086 && binding != null) {
                    modelView.subtitle.set(getResources().getString(R.string.home_account_user_sign_status));
                    binding.avatar.setImageDrawable(getResources().getDrawable(R.drawable.defult_header));
                }
                break;
            // The share target started from the recommend dialog returns here; the thank-you toast
            // shows whatever the result code is.
            case 1999:
                ToastUtil.showShort(BaseApplication.getInstance(), R.string.public_recommend_friend_success);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // modelView is null if initView never ran.
        if (modelView != null) {
            modelView.onDestroy();
        }
        // initView registers the receiver; a fragment destroyed before it ran has none.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(iconReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the page returns to the foreground, so the header follows the current sid
        // state; member state is refreshed right after.
        refreshUserInfo();
        modelView.refreshMemberState();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Every time the page becomes visible, it is logged under the page name "center" to both
        // analytics helpers.
        ShareLogger.logPageView(getActivity(), "center");
        ShareTracker.getInstance().track("center");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_layout;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState, Object parameter) {
        // Native ads are attached to the inflated view before the model is bound.
        OptimalAction.initNativeAds(getActivity(), view);
        // The hosting activity must be a BaseActivity, otherwise this cast throws
        // ClassCastException.
        modelView = new MineFragmentModeView((BaseActivity) getActivity());
        binding.setModel(modelView);
        modelView.setCloseListener(this);
        // The recommend row lists the text/plain share targets; the chosen one is started for
        // request 1999, whose result shows the thank-you toast.
        binding.recommendText.setOnClickListener(v -> {
            RecommendDialog dialog = new RecommendDialog(getContext(), ShareHelper.queryShareTargets(getContext()));
            dialog.setListener(target -> {
                dialog.dismiss();
                startActivityForResult(ShareHelper.createShareIntent(target), 1999);
            });
            dialog.show();
        });
        // The receiver writes into binding.avatar, so it is registered only once the binding has
        // its model.
        registerIconReceiver();
        // Purchases, membership and orders are requested once per view creation, while onResume
        // only refreshes member state.
        modelView.restorePurchases();
        modelView.queryMemberStatus();
        modelView.restoreOrders();
        // noNetwork is true for PDF-type builds and false for all others, decided once when the
        // view is created.
        if (AppTypeDetector.isPdf(BaseApplication.getInstance())) {
            modelView.noNetwork.set(true);
        } else {
            modelView.noNetwork.set(false);
        }
    }

    /**
     * Queries the stored record for an id in doInBackground off the main thread, then in
     * onPostExecute on the main thread hands it to updateUserInfo with MineUserTaskCallback as the
     * receiver.
     */
    class UserInfoTask extends AsyncTask<Void, Void, UserInfoItem> {

        // Enclosing fragment, read by MineUserTaskCallback
        final MineFragment fragment = MineFragment.this;

        /**
         * Both callers pass getWpsSid, so the sid is the lookup key.
         */
        private String userId;

        public UserInfoTask(String userId) {
            this.userId = userId;
        }

        @Override
        protected UserInfoItem doInBackground(Void... voids) {
            UserInfoItem userInfoItem = UserInfoRepository.getInstance().queryUserInfo(userId);
            return userInfoItem;
        }

        @Override
        protected void onPostExecute(UserInfoItem userInfoItem) {
            // The record is passed on as is, including null.
            UserInfoRepository.getInstance().updateUserInfo(userInfoItem, new MineUserTaskCallback(this));
        }
    }

    /**
     * Loads the image at the broadcast's icon_path extra into the avatar with the loader's default
     * options, replacing whatever refreshUserInfo last showed.
     */
    class IconReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String iconPath = intent.getStringExtra("icon_path");
            FontPreviewLoader.loadImage(getContext(), iconPath, binding.avatar, FontPreviewLoader.defaultOptions());
        }
    }
}
