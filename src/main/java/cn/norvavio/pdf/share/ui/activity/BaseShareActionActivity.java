/*
 * Shows a bottom-sheet share panel for the PDF whose path arrives in the "file_full_path" extra,
 * which launch fills in along with text and divider colors and the caller's class name. onCreate
 * turns that path into sourceFile and registers a broadcast listener; contentLayout then builds a
 * ShareBuilder from the file and binds up to five share slots. Each slot's ShareItemClickListener
 * either opens a cloud-storage screen via openCloudTarget, shows the ShareBuilder's own dialog, or
 * sends an ACTION_SEND chooser to the chosen app. Every share path reports through reportFilePath,
 * which tags the event with a number picked from the "_from" caller name.
 */
package cn.norvavio.pdf.share.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.analytics.ShareLogger;
import cn.norvavio.pdf.share.analytics.ShareTracker;
import cn.norvavio.pdf.share.binding.ShareActionBinding;
import cn.norvavio.pdf.share.listener.ViewClickListener;
import cn.norvavio.pdf.share.external.ExternalBroadcastManager;
import cn.norvavio.pdf.share.external.listener.ExternalStateListener;
import cn.norvavio.pdf.share.ui.widgets.sharelist.ShareBuilder;
import cn.norvavio.pdf.share.ui.widgets.sharepanel.model.ShareTarget;
import cn.norvavio.pdf.share.ui.widgets.sharelist.uri.ShareUris;
import cn.norvavio.pdf.share.ui.widgets.share.view.ShareDialog;
import cn.norvavio.pdf.share.util.AppTypeDetector;
import cn.norvavio.pdf.share.util.DensityUtil;
import cn.norvavio.pdf.share.util.LoginNavigator;
import cn.norvavio.pdf.share.util.ThreadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseShareActionActivity extends BaseBottomSheetActivity {
    /**
     * Delay in milliseconds that refreshAfterDelay waits before running its DelayedRunnable.
     */
    protected final int sendDelay = 200;
    public File sourceFile;
    /**
     * Set to true in onStateChanged when the new state is 1 and cleared by setActionEnabled;
     * isCancelableOutside returns it directly.
     */
    protected boolean actionPending = false;
    /**
     * Built in contentLayout and nulled in onDestroy; the click listener returns early when it is
     * null.
     */
    private ShareBuilder shareBuilder;
    private ExternalStateListener broadcastReceiver = new ShareFinishCallback(this);

    /**
     * Matches the label against the four cloud title strings, in the same set that
     * ShareItemClickListener checks before calling here; any other label does nothing. Each match
     * reports, navigates with the file path and schedules refreshAfterDelay, except the signed-out
     * WPS cloud case.
     */
    private void openCloudTarget(String label) {
        if (TextUtils.equals(label, getString(R.string.public_documents_drop_box_title))) {
            reportFilePath(getString(R.string.public_documents_drop_box_title));
            ARouter.getInstance().build("/document/cloud/DropBoxDocumentActivity").withString("file_full_path",
                    sourceFile.getPath()).navigation(BaseShareActionActivity.this);
            refreshAfterDelay();
        } else if (TextUtils.equals(label, getString(R.string.public_wps_cloud_title))) {
            // With no stored sid the user is sent to login under request code 10003, and
            // onActivityResult finishes the cloud navigation when that login returns.
            if (!TextUtils.isEmpty(UserPrefs.getInstance().getWpsSid())) {
                reportFilePath(getString(R.string.als_wps_cloud_wps_cloud));
                ARouter.getInstance().build("/document/cloud/CloudDocumentCommonActivity").withString(
                        "file_full_path", sourceFile.getPath()).navigation(
                        BaseShareActionActivity.this);
                refreshAfterDelay();
            } else {
                ShareLogger.logEvent("Center", "login",
                        R.string.als_wps_pdf_user_login_login_path_upload_wps_cloud);
                LoginNavigator.startLogin(BaseShareActionActivity.this, 10003);
            }
        } else if (TextUtils.equals(label, getString(R.string.public_documents_google_drive_title))) {
            reportFilePath(getString(R.string.als_wps_cloud_google_drive));
            ARouter.getInstance().build("/document/cloud/GoogleDriveDocumentActivity").withString(
                    "file_full_path", sourceFile.getPath()).navigation(
                    BaseShareActionActivity.this);
            refreshAfterDelay();
        } else if (TextUtils.equals(label, getString(R.string.public_documents_one_drive_title))) {
            reportFilePath(getString(R.string.als_wps_cloud_one_drive));
            ARouter.getInstance().build("/document/cloud/OneDriveDocumentActivity")
                    .withString("file_full_path", sourceFile.getPath())
                    .navigation();
            refreshAfterDelay();
        }
    }

    /**
     * The runnable is posted to the shared handler from ThreadUtil, so it runs sendDelay (200)
     * milliseconds later on that handler's thread.
     */
    public void refreshAfterDelay() {
        ThreadUtil.getHandler().postDelayed(new DelayedRunnable(this), sendDelay);
    }

    protected void resetShareState() {
        setActionEnabled(false);
    }

    /**
     * Each isFrom* check compares the "_from" extra with one caller's simple class name, the value
     * launch stores; a missing extra gives null, and the literal-first equals then returns false.
     */
    protected boolean isFromAllDocument() {
        return "AllDocumentActivity".equals(getIntent().getStringExtra("_from"));
    }

    protected boolean isFromFavorite() {
        return "FavoriteAndLabelsActivity".equals(getIntent().getStringExtra("_from"));
    }

    protected boolean isFromLabelResult() {
        return "LabelResultActivity".equals(getIntent().getStringExtra("_from"));
    }

    public boolean isFromMain() {
        return "MainActivity".equals(getIntent().getStringExtra("_from"));
    }

    protected boolean isFromPdfReader() {
        return "PDFReader".equals(getIntent().getStringExtra("_from"));
    }

    protected boolean isFromPhoneDocument() {
        return "PhoneDocumentActivity".equals(getIntent().getStringExtra("_from"));
    }

    protected boolean isFromRecentlyDocument() {
        return "RecentlyDocumentActivity".equals(getIntent().getStringExtra("_from"));
    }

    protected boolean isFromRecentlyDocumentSource() {
        return "RecentlyDocumentActivity".equals(
                getIntent().getStringExtra("_from"));
    }

    protected boolean isFromSearchDocument() {
        return "SearchDocumentActivity".equals(getIntent().getStringExtra("_from"));
    }

    /**
     * Passes the flag straight to the base class's setSheetState with state 5 and always clears
     * actionPending, so outside taps stop cancelling until the state callback sets it again.
     */
    protected void setActionEnabled(boolean enabled) {
        setSheetState(5, enabled);
        actionPending = false;
    }

    @Override
    protected final void contentLayout(View container) {
        ShareActionBinding binding = DataBindingUtil.bind(container);
        onLayoutBound(binding);
        ShareBuilder.Builder builder = new ShareBuilder.Builder(this);
        builder.setMimeType("application/pdf");
        builder.setBackgroundResId(getBackgroundResId());
        builder.setTitleColor(getShareTitleColor());
        builder.setLineColor(getLineColor());

        // The builder reads sourceFile here, so it must already be set, which onCreate does before
        // calling super.onCreate.
        builder.setFile(sourceFile);
        builder.setSendEnabled(false);
        shareBuilder = builder.build();
        List<ShareTarget> shareList = shareBuilder.getTargets();
        // Example: 7 targets fill the five slots with targets 0 to 3 plus the "more" entry;
        // exactly 5 targets are all shown as they are, since only sizes above 5 are trimmed.
        final List<ShareTarget> list = new ArrayList<>();
        int size = shareList.size();
        // At most four targets are shown, followed by a "more" entry
        if (size > 5) {
            for (int i = 0; i < 4; i++) {
                list.add(shareList.get(i));
            }
            // The "more" entry is given only an icon and a label, so a click on it goes through
            // the listener's branch for targets with empty class and package names.
            ShareTarget target = new ShareTarget();
            target.setIcon(getResources().getDrawable(R.drawable.public_share_more));
            target.setLabel(getResources().getString(R.string.public_more));
            list.add(target);
        } else {
            list.addAll(shareList);
        }
        // index is pre-incremented in each following check, so slot n is filled only when the list
        // holds at least n entries; empty slots keep their layout defaults and get no listener.
        int index = 0;
        if (list.size() > index) {
            binding.shareIcon1.setImageDrawable(list.get(index).getIcon());
            binding.shareText1.setText(list.get(index).getLabel());
            binding.shareItem1.setOnClickListener(new ShareItemClickListener(list.get(index)));
        }
        if (list.size() > ++index) {
            binding.shareIcon2.setImageDrawable(list.get(index).getIcon());
            binding.shareText2.setText(list.get(index).getLabel());
            binding.shareItem2.setOnClickListener(new ShareItemClickListener(list.get(index)));
        }
        if (list.size() > ++index) {
            binding.shareIcon3.setImageDrawable(list.get(index).getIcon());
            binding.shareText3.setText(list.get(index).getLabel());
            binding.shareItem3.setOnClickListener(new ShareItemClickListener(list.get(index)));
        }
        if (list.size() > ++index) {
            binding.shareIcon4.setImageDrawable(list.get(index).getIcon());
            binding.shareText4.setText(list.get(index).getLabel());
            binding.shareItem4.setOnClickListener(new ShareItemClickListener(list.get(index)));
        }
        if (list.size() > ++index) {
            binding.shareIcon5.setImageDrawable(list.get(index).getIcon());
            binding.shareText5.setText(list.get(index).getLabel());
            binding.shareItem5.setOnClickListener(new ShareItemClickListener(list.get(index)));
        }

        // Only when the text-color extra is present are the divider and all five labels recolored;
        // launch always writes both extras, and each read falls back to a theme color resource
        // when its extra is absent.
        if (getIntent().hasExtra("_text_color")) {
            Context context = binding.getRoot().getContext();
            binding.largerLine.setBackgroundColor(getIntent().getIntExtra("_larger_line_color",
                    context.getResources().getColor(R.color.phone_home_item_divide_color)));
            int color = getIntent().getIntExtra("_text_color",
                    context.getResources().getColor(R.color.public_theme_black));
            binding.shareText1.setTextColor(color);
            binding.shareText2.setTextColor(color);
            binding.shareText3.setTextColor(color);
            binding.shareText4.setTextColor(color);
            binding.shareText5.setTextColor(color);
        }

        onBottomSheetLayout(binding.bottomContainer);
    }

    @Override
    protected final boolean isCancelableOutside() {
        return actionPending;
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.share_action_layout;
    }

    /**
     * Request code 10003 is the one openCloudTarget passes to LoginNavigator; only result code
     * 10087 opens the cloud document screen, but refreshAfterDelay runs for any result of that
     * request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10003) {
            if (resultCode == 10087) {
                ARouter.getInstance().build("/document/cloud/CloudDocumentCommonActivity").withString(
                        "file_full_path", sourceFile.getPath()).navigation(
                        BaseShareActionActivity.this);
            }
            refreshAfterDelay();
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {

        // Without a file path there is nothing to share: the base creation still runs so the
        // activity is in a valid state, then the sheet is dismissed and no listener is registered.
        if (!getIntent().hasExtra("file_full_path")) {
            super.onCreate(savedInstanceState);
            dismissSheet(false);
            return;
        }
        String dataPath = getIntent().getStringExtra("file_full_path");
        // sourceFile is assigned before super.onCreate so it is set if the base class binds the
        // layout during creation.
        sourceFile = new File(dataPath);
        super.onCreate(savedInstanceState);
        ExternalBroadcastManager.addListener(broadcastReceiver);

    }

    @Override
    protected void onDestroy() {
        // The listener removed here is only registered when onCreate found the file path extra.
        super.onDestroy();
        ExternalBroadcastManager.removeListener(broadcastReceiver);
        shareBuilder = null;
    }

    @SuppressWarnings(value = "all")
    protected View computePeekHeight() {
        View view = new View(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1,
                DensityUtil.dpToPx(this, 16));
        view.setMinimumWidth(DensityUtil.dpToPx(this, 16));
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Builds a full-width divider exactly one pixel high for subclasses to add to the sheet.
     */
    protected View updateSheetHeight() {
        View view = new View(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, 1);
        // The value from getLineColor is used as the color of this 1-pixel line, indented
        // 20dp on the left.
        view.setBackgroundColor(getLineColor());
        lp.setMargins(DensityUtil.dpToPx(BaseShareActionActivity.this, 20), 0, 0, 0);
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Runs the base handling first, then marks an action as pending on state 1; nothing here
     * clears the flag on other states.
     */
    @Override
    @SuppressWarnings("all")
    protected void onStateChanged(View bottomSheet, int newState) {
        super.onStateChanged(bottomSheet, newState);
        if (newState == 1) {
            actionPending = true;
        }
    }

    /**
     * "_from" is the simple class name of the passed context, which is what the isFrom* checks and
     * reportFilePath compare against; the file path goes under "file_full_path", the key onCreate
     * requires.
     */
    public static void launch(Context context, String fullPath, String sourcePath, int textColor,
            int largerLineColor) {
        ARouter.getInstance().build(fullPath).withTransition(R.anim.activity_bottom_enter, -1)
                .withString("file_full_path", sourcePath)
                .withInt("_text_color", textColor).withInt("_larger_line_color", largerLineColor)
                .withString("_from", context.getClass().getSimpleName()).navigation(context);
    }

    class ShareItemClickListener extends ViewClickListener {
        final ShareTarget item;
        final BaseShareActionActivity activity = BaseShareActionActivity.this;

        public ShareItemClickListener(ShareTarget its) {
            this.item = its;
        }

        @Override
        protected void onViewClick(View view) {
            // Targets with neither a class nor a package name cannot be sent to an app directly,
            // so they are handled inside this activity: cloud titles go to openCloudTarget, and
            // anything else opens the ShareBuilder's dialog.
            if (TextUtils.isEmpty(item.getClassName()) && TextUtils.isEmpty(
                    item.getPackageName())) {
                if (TextUtils.equals(item.getLabel(), getString(R.string.public_wps_cloud_title))
                        || TextUtils.equals(item.getLabel(), getString(R.string.public_documents_drop_box_title))
                        || TextUtils.equals(item.getLabel(), getString(R.string.public_documents_google_drive_title))
                        || TextUtils.equals(item.getLabel(), getString(R.string.public_documents_one_drive_title))) {
                    openCloudTarget(item.getLabel());
                } else {
                    if (shareBuilder == null) {
                        return;
                    }
                    reportShareItem(item);
                    // The sheet state is changed before the dialog is fetched; if the dialog is a
                    // ShareDialog, its container gets the same onBottomSheetLayout hook and its
                    // cancel and dismiss events are wired back to this listener.
                    setSheetState(5, false);
                    Dialog temp = shareBuilder.getDialog();
                    if (null != temp && temp instanceof ShareDialog) {
                        ShareDialog dialog = (ShareDialog) temp;
                        onBottomSheetLayout(dialog.getContainer());
                        dialog.setCancelListener(new CancelListener(this));
                        dialog.setDismissListener(new DismissListener(this));
                    }
                }
            } else {
                reportShareItem(item);

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("application/pdf");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // The hook runs after type and flags are set but before the stream and component,
                // so an override can add extras, while any EXTRA_STREAM it puts is overwritten
                // below.
                onShareIntentReady(intent);

                ShareTracker.getInstance().trackSend();

                // Only this exact package and activity pair gets a URI built with the package name
                // as its key; every other target uses "share_other".
                if (item.getPackageName().equalsIgnoreCase("com.tencent.mobileqq")
                        && "com.tencent.mobileqq.activity.JumpActivity".equalsIgnoreCase(
                        item.getClassName())) {
                    intent.putExtra(Intent.EXTRA_STREAM,
                            ShareUris.getUri(sourceFile, "com.tencent.mobileqq"));
                } else {
                    intent.putExtra(Intent.EXTRA_STREAM,
                            ShareUris.getUri(sourceFile, "share_other"));
                }

                // The explicit component is set before the intent is wrapped in a chooser with an
                // empty title.
                intent.setClassName(item.getPackageName(), item.getClassName());

                view.getContext().startActivity(Intent.createChooser(intent, ""));

                // The sheet closes without waiting for the target app; in the PDF app type, the
                // preference for showing the comment dialog is also set.
                dismissSheet(false);
                if (AppTypeDetector.isPdf(BaseApplication.getInstance())) {
                    UserPrefs.getInstance().setShowCommentDialog(true);
                }
            }
        }
    }

    @SuppressWarnings(value = "unused")
    public void onShareIntentReady(Intent intent) {
    }

    @SuppressWarnings(value = "all")
    protected void onBottomSheetLayout(ViewGroup container) {
    }

    @SuppressWarnings(value = "all")
    public void onLayoutBound(ShareActionBinding binding) {
    }

    @SuppressWarnings(value = "all")
    protected int getShareTitleColor() {
        return Integer.MIN_VALUE;
    }

    @SuppressWarnings(value = "all")
    protected int getLineColor() {
        return Integer.MIN_VALUE;
    }

    /**
     * Builds a full-width text row for subclass menus, with 20dp side and 18dp vertical padding;
     * the 14dp size is converted to pixels and applied as COMPLEX_UNIT_PX, so it follows screen
     * density rather than the user's font scale.
     */
    protected TextView createMenuItemView(final int idResource,
            final ViewClickListener clickListener) {
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setBackgroundResource(R.drawable.touch_bg_rectangle);
        textView.setPadding(DensityUtil.dpToPx(this, 20), DensityUtil.dpToPx(this, 18),
                DensityUtil.dpToPx(this, 20),
                DensityUtil.dpToPx(this, 18));
        textView.setTextColor(getResources().getColor(R.color.public_theme_black));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DensityUtil.dpToPx(BaseShareActionActivity.this, 14));
        textView.setText(idResource);
        textView.setLayoutParams(lp);
        textView.setOnClickListener(clickListener);
        return textView;
    }

    private void reportShareItem(ShareTarget item) {
        // The target's package name is reported in the path slot, so for a cloud target without a
        // package the value may be empty.
        reportFilePath(item.getPackageName());
    }

    private void reportFilePath(String path) {
        Bundle data = new Bundle();
        data.putString("data_bundle_fb_path_source_key", path);
        // Upload source type by caller; later checks take precedence
        int uploadSourceType = 0;
        if (isFromMain()) {
            uploadSourceType = 26;
        }
        if (isFromAllDocument()) {
            uploadSourceType = 25;
        }
        if (isFromPhoneDocument()) {
            uploadSourceType = 2;
        }
        if (isFromRecentlyDocumentSource()) {
            uploadSourceType = 27;
        }
        if (isFromLabelResult()) {
            uploadSourceType = 3;
        }
        if (isFromPdfReader()) {
            uploadSourceType = 69;
        }
        if (isFromSearchDocument()) {
            uploadSourceType = 1;
        }
        ShareTracker.getInstance().track(uploadSourceType, data);
    }
}
