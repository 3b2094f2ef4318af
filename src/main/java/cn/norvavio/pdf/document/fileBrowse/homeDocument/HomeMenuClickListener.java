/*
 * Routes a tap on a home menu entry to the matching screen. It identifies the entry by comparing
 * its text with localized string resources. A first chain handles the local entries: phone
 * storage, favorite labels and the removable card. A second chain handles the cloud entries, and
 * each of those first checks DownloadStateUtil.isReady. The adapter's chooseMode flag selects the
 * picking variant of the phone and card browsers, and the signed-in state decides between login
 * and the account cloud screen.
 */
package cn.norvavio.pdf.document.fileBrowse.homeDocument;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.model.item.TextItem;
import cn.norvavio.pdf.document.fileBrowse.externalDocument.ExternalDocumentActivity;
import cn.norvavio.pdf.document.fileBrowse.externalDocument.ExternalPermissionActivity;
import cn.norvavio.pdf.document.fileBrowse.phoneDocument.PhoneDocumentActivity;
import cn.norvavio.pdf.share.AppSettings;
import cn.norvavio.pdf.share.analytics.ShareLogger;
import cn.norvavio.pdf.share.analytics.ShareTracker;
import cn.norvavio.pdf.share.listener.ViewClickListener;
import cn.norvavio.pdf.share.external.ExternalStorageHelper;
import cn.norvavio.pdf.share.util.DownloadStateUtil;
import cn.norvavio.pdf.share.util.LoginNavigator;

import com.alibaba.android.arouter.launcher.ARouter;

class HomeMenuClickListener extends ViewClickListener {
    final HomeAdapter adapter;
    final TextItem item;

    HomeMenuClickListener(HomeAdapter adapter, TextItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    protected void onViewClick(View v) {
        // Each branch matches only when the item's text equals one of these resources exactly, so
        // menu labels must come from the same strings. A label that matches none of them falls
        // through both chains, and the click does nothing.
        if (TextUtils.equals(item.text, v.getResources().getString(R.string.home_mobile_directory_title))) {
            ShareTracker.getInstance().trackHomeClick(2);
            // In choose mode the phone browser opens in its picking variant, and only the plain
            // launch records the extra file-entry event.
            if (adapter.chooseMode) {
                PhoneDocumentActivity.launchChooseMode(v.getContext());
            } else {
                ShareTracker.getInstance().trackFileEntry(170);
                PhoneDocumentActivity.launch(v.getContext());
            }

        } else if (TextUtils.equals(item.text, v.getResources().getString(R.string.favorite_label_document_title_text))) {
            // Same route as FavoriteLabelsActivity.start.
            ARouter.getInstance().build("/label/main/activity").navigation(v.getContext());
            ShareTracker.getInstance().trackHomeClick(3);
        } else if (TextUtils.equals(item.text, v.getResources().getString(R.string.home_sdcard))) {
            // With no persisted root URI for the card on API 21 or later, the user is sent to the
            // permission screen instead of the browser. Example: on API 19 the condition is false
            // even with a null URI, so the browser opens directly.
            if (ExternalStorageHelper.findPersistedRootUri(adapter.context.getApplicationContext()) == null
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ExternalPermissionActivity.launch(adapter.context.getApplicationContext());
            } else {
                ShareTracker.getInstance().trackHomeClick(11);

                if (adapter.chooseMode) {
                    ExternalDocumentActivity.launchChooseMode(v.getContext());
                } else {
                    ExternalDocumentActivity.launch(v.getContext());
                }
            }
        }
        // This second chain starts with a plain if, so it is tested on every click, even after a
        // local entry has matched. A label must therefore match at most one resource across both
        // chains.
        if (TextUtils.equals(item.text, v.getResources().getString(R.string.public_wps_cloud_title))) {
            // When isReady reports not ready, the click ends here with no tracking and no
            // navigation; the three cloud-drive branches below do the same.
            if (!DownloadStateUtil.isReady(adapter.context, true)) {
                return;
            }
            ShareTracker.getInstance().trackHomeClick(4);
            // An empty user id is treated as signed out, so the click logs a login event and
            // starts login with request code 10003. The cast requires the view's context to be an
            // Activity. A signed-in user goes straight to the cloud document screen.
            if (TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
                ShareLogger.logEvent("Center",
                        "login",
                        R.string.als_wps_pdf_user_login_login_path_all_doc_folder_wps_cloud);
                LoginNavigator.startLogin((Activity) v.getContext(), 10003);
            } else {
                ARouter.getInstance().build("/document/cloud/CloudDocumentCommonActivity").navigation(v.getContext());
            }
        } else if (TextUtils.equals(item.text, v.getResources().getString(R.string.public_documents_drop_box_title))) {

            if (!DownloadStateUtil.isReady(adapter.context, true)) {
                return;
            }
            ShareTracker.getInstance().trackHomeClick(7);

            // ARouter resolves these path strings against the @Route path of the target activity,
            // so each string must match that path exactly.
            ARouter.getInstance().build("/document/cloud/DropBoxDocumentActivity").navigation(v.getContext());

        } else if (TextUtils.equals(item.text, v.getResources().getString(R.string.public_documents_google_drive_title))) {

            if (!DownloadStateUtil.isReady(adapter.context, true)) {
                return;
            }
            ShareTracker.getInstance().trackHomeClick(5);

            ARouter.getInstance().build("/document/cloud/GoogleDriveDocumentActivity").navigation(v.getContext());

        } else if (TextUtils.equals(item.text, v.getResources().getString(R.string.public_documents_one_drive_title))) {

            if (!DownloadStateUtil.isReady(adapter.context, true)) {
                return;
            }
            ShareTracker.getInstance().trackHomeClick(6);

            ARouter.getInstance().build("/document/cloud/OneDriveDocumentActivity").navigation(v.getContext());

        }
    }
}
