/*
 * Bottom-sheet activity offering actions on one file: share text, labels, long picture, rename,
 * delete or clear record, and Wi-Fi send. It is opened through a router path that carries the file
 * path, size, document URI and from-home flag as extras, and onLayoutBound reads these into
 * fields. onBottomSheetLayout adds rows according to the app type, each wired to a small listener
 * in this package that calls back into the package-private methods here. Those methods show
 * dialogs, rename or delete through java.io.File with a DocumentsContract fallback, report
 * analytics, and end each flow with refreshAfterDelay.
 */
package cn.norvavio.pdf.document.shares;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.data.cache.FileCache;
import cn.norvavio.pdf.document.data.file.record.FileOpener;
import cn.norvavio.pdf.document.fileBrowse.externalDocument.ExternalPermissionActivity;
import cn.norvavio.pdf.document.label.labelManagement.LabelManagementActivity;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.analytics.ShareLogger;
import cn.norvavio.pdf.share.analytics.ShareTracker;
import cn.norvavio.pdf.share.database.prefs.AnnotationDatabase;
import cn.norvavio.pdf.share.database.settings.DatabaseSettings;
import cn.norvavio.pdf.share.binding.ShareActionBinding;
import cn.norvavio.pdf.share.external.ExternalStorageHelper;
import cn.norvavio.pdf.share.ui.activity.BaseShareActionActivity;
import cn.norvavio.pdf.share.ui.dialog.DialogHelper;
import cn.norvavio.pdf.share.ui.dialog.PDFDialogBuilder;
import cn.norvavio.pdf.share.util.AppTypeDetector;
import cn.norvavio.pdf.share.util.ThreadUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Locale;

import pdfs.apps.base.log.Logger;
import pdfs.apps.common.util.FileSizeFormatter;

/**
 * Registered under the same path string that launchShareAction builds, so the two must stay
 * identical.
 */
@Route(path = "/document/share/action/activity")
public final class ShareActionActivity extends BaseShareActionActivity {
    private final String TAG = ShareActionActivity.class.getSimpleName();
    /**
     * Taken from the from_home extra. When true, the delete row clears the reading record instead
     * of deleting the file.
     */
    boolean fromHome;
    /**
     * Written by the clear-record dialog's checkbox and read when the user confirms. It holds its
     * last value across dialogs opened in the same activity.
     */
    boolean deleteSourceFile;
    /**
     * When non-null, rename and delete use DocumentsContract calls on this URI in place of plain
     * file operations, provided the path has permission.
     */
    private Uri fileDocumentUri;

    /**
     * The extra keys set here must match those read in onLayoutBound and labelManagementClick.
     * "_from" holds the caller's simple class name, which is later forwarded to the label screen.
     */
    public static void launchShareAction(Context context, String filepath, long fileSize, Uri fileDocumentUri,
        boolean fromHome) {
        ARouter.getInstance().build("/document/share/action/activity")
            .withTransition(R.anim.activity_bottom_enter, -1)
            .withString("file_full_path", filepath)
            .withLong("file_size", fileSize)
            .withBoolean("from_home", fromHome)
            .withParcelable("file_full_document_path", fileDocumentUri)
            .withString("_from", context.getClass().getSimpleName())
            .navigation(context);
    }

    @Override
    public void onLayoutBound(ShareActionBinding result) {
        // Absent extras give a null URI and false for from_home.
        fileDocumentUri = getIntent().getParcelableExtra("file_full_document_path");
        fromHome = getIntent().getBooleanExtra("from_home", false);

        result.fileInfoLayout.setVisibility(View.VISIBLE);

        String filepath = getIntent().getStringExtra("file_full_path");
        // The name and size shown come straight from the extras. With no size extra, the formatted
        // value is that of 0.
        long fileSize = getIntent().getLongExtra("file_size", 0);
        result.fileNameView.setText(FileSizeFormatter.getFileName(filepath));
        result.fileSizeView.setText(FileSizeFormatter.formatSize(fileSize));
    }

    @Override
    public void onShareIntentReady(Intent shareIntent) {
        // Leaves the intent untouched when there is no source file, because the subject needs the
        // file's name.
        if (sourceFile == null) {
            return;
        }

        // Only the editor app type adds the text and subject; every other type leaves the intent
        // unchanged here.
        if (AppTypeDetector.isEditor(this)) {
            String shareContent = String.format(Locale.getDefault(), getString(R.string.pdf_document_share_conent),
                "https://play.google.com/store/apps/details?id=com.ralvalor.officeviewer.pdfreader");
            String shareTitle = String.format(Locale.getDefault(), getString(R.string.pdf_document_share_title),
                sourceFile.getName());
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
        }
    }

    @Override
    protected void onBottomSheetLayout(ViewGroup navigationMenu) {
        super.onBottomSheetLayout(navigationMenu);
        // The label row needs both the label setting and the PDF app type. It is always followed
        // by the view from updateSheetHeight.
        if (AnnotationDatabase.isLabelEnabled(this) && AppTypeDetector.isPdf(BaseApplication.getInstance())) {
            navigationMenu.addView(createMenuItemView(R.string.home_pdf_label_add, new LabelManagementClickListener(this)));
            navigationMenu.addView(updateSheetHeight());
        }
        // Row order is fixed per app type. PDF gets long picture, rename, delete and Wi-Fi send,
        // with the updateSheetHeight view after every row except the last. The editor type gets
        // rename then delete, and any other type adds no action rows.
        switch (AppTypeDetector.getAppType(getApplicationContext())) {
            case PDF:
                addLongPicItem(navigationMenu, true);
                addRenameItem(navigationMenu, true);
                addDeleteItem(navigationMenu, true);
                addWifiShareItem(navigationMenu, false);
                break;

            case EDITOR:
                addRenameItem(navigationMenu, true);
                addDeleteItem(navigationMenu, false);
                break;

            default:
                break;
        }

        // Appended once after all rows, whatever the app type.
        navigationMenu.addView(computePeekHeight());
    }

    @Override
    protected int getLineColor() {
        return getResources().getColor(R.color.public_share_activity_line_color);
    }

    /**
     * Resets the share state at once, then waits 200 ms. Unless the activity is finishing by then,
     * it either shows a one-time prompt whose OK opens the label screen, or opens that screen
     * directly. The share event with isLongPic false is reported synchronously, before the delayed
     * work runs.
     */
    public void labelManagementClick(View view) {
        resetShareState();

        ThreadUtil.getInstance().postDelayed(() -> {
            if (isFinishing()) {
                return;
            }
            if (DatabaseSettings.shouldShowLabelPrompt(view.getContext())) {
                // Marked as shown before the dialog appears, so the prompt is never offered again
                // even if it is dismissed without pressing OK.
                DatabaseSettings.setLabelPromptShown(view.getContext());
                // The refresh is tied to dismissal, so it runs whether or not OK was pressed.
                new PDFDialogBuilder(view.getContext())
                    .setTitle(view.getContext().getResources().getString(R.string.home_pdf_label_prompt))
                    .setMessage(view.getContext().getResources().getString(R.string.home_pdf_label_prompt_message))
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        LabelManagementActivity.launch(view.getContext(), sourceFile.getAbsolutePath(), getIntent().getStringExtra("_from"));
                    }).setOnDismissListener(dialog -> refreshAfterDelay()).show();
            } else {
                LabelManagementActivity.launch(view.getContext(), sourceFile.getAbsolutePath(), getIntent().getStringExtra("_from"));
                // With no prompt there is no dismissal to hook, so the refresh is called directly
                // after launching.
                refreshAfterDelay();
            }
        }, 200);

        reportShareEvent(false);
    }

    /**
     * The label depends on fromHome, matching DeleteClickListener's choice between clearing the
     * record and deleting the file.
     */
    private void addDeleteItem(ViewGroup navigationMenu, boolean needLine) {
        navigationMenu.addView(
            createMenuItemView(fromHome ? R.string.home_delete_reading_record : R.string.public_delete,
                new DeleteClickListener(this)));

        if (needLine) {
            navigationMenu.addView(updateSheetHeight());
        }
    }

    private void addRenameItem(ViewGroup navigationMenu, boolean needLine) {
        navigationMenu.addView(createMenuItemView(R.string.public_rename, new RenameClickListener(this)));

        if (needLine) {
            navigationMenu.addView(updateSheetHeight());
        }
    }

    private void addWifiShareItem(ViewGroup navigationMenu, boolean needLine) {
        navigationMenu.addView(createMenuItemView(R.string.public_wifi_share_file, new WifiShareClickListener(this)));

        if (needLine) {
            navigationMenu.addView(updateSheetHeight());
        }
    }

    private void addLongPicItem(ViewGroup navigationMenu, boolean needLine) {
        navigationMenu.addView(createMenuItemView(R.string.public_title_bar_long_pic, new LongPicClickListener(this)));
        if (needLine) {
            navigationMenu.addView(updateSheetHeight());
        }
    }

    /**
     * Logs a source only for favorite or label origins, and favorite is checked first. Every other
     * origin logs nothing.
     */
    final void reportShareSource() {
        if (isFromFavorite()) {
            ShareTracker.getInstance().logSource("favorite");
        } else if (isFromLabelResult()) {
            ShareTracker.getInstance().logSource("label");
        }
    }

    /**
     * Each source check overwrites the same key, so when several are true the last one wins, and
     * search result, checked last, takes priority. With no match the bundle stays empty and the
     * debug line prints null.
     */
    final void reportShareClick() {
        Bundle b = new Bundle();
        if (isFromMain()) {
            b.putString("data_bundle_dw_path_source_key", getString(R.string.als_rename_recent));
        }
        if (isFromAllDocument()) {
            b.putString("data_bundle_dw_path_source_key", getString(R.string.als_delete_all_doc));
        }
        if (isFromPhoneDocument()) {
            b.putString("data_bundle_dw_path_source_key", getString(R.string.als_rename_phone));
        }
        if (isFromRecentlyDocument()) {
            b.putString("data_bundle_dw_path_source_key", getString(R.string.als_delete_recent_rec));
        }
        if (isFromLabelResult()) {
            b.putString("data_bundle_dw_path_source_key", getString(R.string.als_rename_label));
        }
        if (isFromSearchDocument()) {
            b.putString("data_bundle_dw_path_source_key", "searchResult");
        }
        Log.d("click", "String:" + b.getString("data_bundle_dw_path_source_key"));
        ShareTracker.getInstance().logEvent(39, b);
    }

    /**
     * Fills two keys for the matched source: the dw path key and the fb path key. The fb key holds
     * the long-picture string when isLongPic is true and an add-label string otherwise. Later
     * checks overwrite earlier ones. The event logged is 16 for long picture and 15 otherwise, the
     * latter being the value labelManagementClick causes by passing false.
     */
    void reportShareEvent(boolean isLongPic) {
        Bundle b = new Bundle();
        if (isFromMain()) {
            b.putString("data_bundle_dw_path_source_key", getString(R.string.als_long_share_recent));
            if (isLongPic) {
                b.putString("data_bundle_fb_path_source_key", getString(R.string.als_long_share_recent));
            } else {
                b.putString("data_bundle_fb_path_source_key", getString(R.string.als_label_add_label_recent));
            }
        }
        if (isFromAllDocument()) {
            b.putString("data_bundle_dw_path_source_key", getString(R.string.als_long_share_all_doc));
            if (isLongPic) {
                b.putString("data_bundle_fb_path_source_key", getString(R.string.als_long_share_all_doc));
            } else {
                b.putString("data_bundle_fb_path_source_key", getString(R.string.als_label_add_label_recent));
            }
        }
        if (isFromPhoneDocument()) {
            b.putString("data_bundle_dw_path_source_key", getString(R.string.als_long_share_phone));
            if (isLongPic) {
                b.putString("data_bundle_fb_path_source_key", getString(R.string.als_long_share_phone));
            } else {
                b.putString("data_bundle_fb_path_source_key", getString(R.string.als_label_add_label_phone));
            }
        }
        if (isFromLabelResult()) {
            b.putString("data_bundle_dw_path_source_key", getString(R.string.als_long_share_label));
            if (isLongPic) {
                b.putString("data_bundle_fb_path_source_key", getString(R.string.als_long_share_label));
            } else {
                b.putString("data_bundle_fb_path_source_key", getString(R.string.als_label_add_label_label));
            }
        }
        if (isFromRecentlyDocumentSource()) {
            b.putString("data_bundle_dw_path_source_key", getString(R.string.als_long_share_recent_rec));
            if (isLongPic) {
                b.putString("data_bundle_fb_path_source_key", getString(R.string.als_long_share_recent_rec));
            } else {
                b.putString("data_bundle_fb_path_source_key", getString(R.string.als_label_add_label_recent));
            }
        }
        if (isLongPic) {
            ShareTracker.getInstance().logEvent(16, b);
        } else {
            ShareTracker.getInstance().logEvent(15, b);
        }
    }

    void showRenameDialog(Context context, File file) {
        if (isFromMain()) {
            ShareLogger.log("app_frame", "recentDoc", R.string.als_recent_doc_rename);
        }

        reportRenameClick(true);
        Resources resources = context.getResources();
        // The prefilled text and the 80-character limit apply to the name without its extension,
        // because renameFile re-attaches the original extension.
        DialogHelper.createWithOptions(context, resources.getString(R.string.public_rename), "", -1).getBuilder()
            .setInputText(FileSizeFormatter.getNameWithoutExtension(file), true)
            .setInputFilters(new InputFilter[]{new InputFilter.LengthFilter(80)})
            .setOnDismissListener(dialog -> refreshAfterDelay())
            .setShowKeyboard(true)
            .setInputPositiveButton(resources.getString(R.string.public_ok), new RenameInputCallback(this, context, file), -1)
            .setNegativeButton(R.string.public_cancel, new DismissDialogListener(this))
            .show();

        // Runs right after show() returns, while the dialog is still open.
        resetShareState();
    }

    void showClearRecentDialog(Context context, File file) {
        // Logs the event, then shows the dialog; show() runs onCreate, which wires the handlers.
        ShareLogger.log("app_frame", "recentDoc", R.string.als_recent_clear);
        DeleteRecordDialog deleteRecordDialog = new DeleteRecordDialog(context, file.getName());

        deleteRecordDialog.show();
        // The listener is attached after show(). This is enough because the handlers read the
        // listener only when the user taps.
        deleteRecordDialog.setOnDismissListener(dialog -> refreshAfterDelay());
        deleteRecordDialog.setListener(new DeleteRecordDialogCallback(this, file, deleteRecordDialog));

        resetShareState();

    }

    void showDeleteDialog(Context context, File file) {
        // Passing false logs the delete event, not the rename event.
        reportRenameClick(false);

        Resources resources = context.getResources();
        DialogHelper.createWithOptions(context, resources.getString(R.string.public_delete),
            resources.getString(R.string.public_delete_if), -1).getBuilder()
            .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                // On OK the file is first deleted on disk, then the record layer is told, then the
                // dialog is dismissed. The refresh runs both explicitly and through the dismiss
                // listener.
                deleteRecursively(file);

                FileOpener.notifyFileDeleted(file);

                dialog.dismiss();
                refreshAfterDelay();
            }).setNegativeButton(android.R.string.cancel, new CancelDialogListener(this))
            .setOnDismissListener(dialog -> refreshAfterDelay())
            .show();

        resetShareState();
    }

    /**
     * Uses the same last-match-wins source mapping as reportShareClick, but without the search
     * case. It logs event 13 for rename and 14 for delete.
     */
    private void reportRenameClick(boolean isRename) {
        Bundle b = new Bundle();
        if (isFromMain()) {
            b.putString("data_bundle_dw_path_source_key", getString(R.string.als_rename_recent));
        }
        if (isFromAllDocument()) {
            b.putString("data_bundle_dw_path_source_key", getString(R.string.als_delete_all_doc));
        }
        if (isFromPhoneDocument()) {
            b.putString("data_bundle_dw_path_source_key", getString(R.string.als_rename_phone));
        }
        if (isFromRecentlyDocument()) {
            b.putString("data_bundle_dw_path_source_key", getString(R.string.als_delete_recent_rec));
        }
        if (isFromLabelResult()) {
            b.putString("data_bundle_dw_path_source_key", getString(R.string.als_rename_label));
        }

        if (isRename) {
            ShareTracker.getInstance().logEvent(13, b);
        } else {
            ShareTracker.getInstance().logEvent(14, b);
        }
    }

    /**
     * Matches case-insensitively against the base names of regular files only, skipping folders.
     * For example, "notes" matches "Notes.txt". The array must be non-null; the caller passes the
     * parent's listFiles.
     */
    boolean containsFileName(String fileName, File[] files) {
        for (File file : files) {
            if (file.isFile() && fileName.equalsIgnoreCase(FileSizeFormatter.getNameWithoutExtension(file))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the original extension and builds the target in the same folder. It tries
     * File.renameTo first. If that fails, and there is a document URI and the path has permission,
     * it renames through DocumentsContract; otherwise it asks for external permission. file ends
     * up as the new file on success and the original on any failure.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    RenameResult renameFile(File file, String newName) {
        // Example: "a.b.pdf" splits into three parts, so ext is "pdf" and a new name of "c"
        // targets "c.pdf". A name with no dot gives a single part and takes the else branch,
        // leaving the file unchanged.
        String[] splitFileName = file.getName().split("\\.");
        RenameResult renameResult = new RenameResult();
        renameResult.file = file;

        if (splitFileName != null && splitFileName.length >= 2) {
            String ext = splitFileName[splitFileName.length - 1];
            File desFile = new File(file.getParentFile().getAbsolutePath() + "/" + newName + "." + ext);

            boolean filePermission = file.renameTo(desFile);
            if (filePermission) {
                Logger.log(TAG, "rename success ");
                renameResult.file = desFile;
                return renameResult;
            }

            if (fileDocumentUri != null) {
                if (ExternalStorageHelper.hasPathPermission(getApplicationContext(), desFile.getAbsolutePath())) {
                    try {
                        Uri renameUri =
                            DocumentsContract.renameDocument(getContentResolver(), fileDocumentUri, desFile.getName());

                        renameResult.uri = renameUri;
                        // A null URI from the provider counts as failure, and the result keeps the
                        // original file.
                        renameResult.file = renameUri != null ? desFile : file;
                        return renameResult;
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Reached after a failed direct rename when there is no URI, no path permission, or
            // the provider call threw.
            requestExternalPermission(file);

            Logger.log(TAG, "rename fail ");
        } else {
            Logger.log(TAG, "error, reason: rename fail, original = " + file.getPath() + " , targetName = " + newName);
            renameResult.file = file;
        }

        return renameResult;
    }

    /**
     * Removes each path from FileCache and recurses depth-first, so a folder's children are
     * handled before the folder itself. Each call deletes through DocumentsContract on
     * fileDocumentUri when that URI is set and the path has permission. Otherwise it uses
     * File.delete.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    void deleteRecursively(File file) {
        FileCache.getInstance().remove(file.getPath());
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }

        if (fileDocumentUri != null
            && ExternalStorageHelper.hasPathPermission(getApplicationContext(), file.getAbsolutePath())) {
            try {
                android.support.v4.provider.DocumentFile documentFile =
                    android.support.v4.provider.DocumentFile.fromSingleUri(getApplicationContext(), fileDocumentUri);
                // deleteDocument is called only when the document still exists at the URI.
                if (documentFile != null && documentFile.exists()) {
                    DocumentsContract.deleteDocument(getContentResolver(), fileDocumentUri);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else if (!file.delete()) {
            // A failed delete of a file that no longer exists is treated as done. Permission is
            // requested only when the file remains.
            if (file.exists()) {
                requestExternalPermission(file);
            }
        }
    }

    /**
     * Opens the permission screen only for files that ExternalStorageHelper places in the external
     * directory; for any other file it does nothing.
     */
    void requestExternalPermission(File file) {
        if (ExternalStorageHelper.isInExternalDir(file)) {
            ExternalPermissionActivity.launch(getApplicationContext());
        }
    }

    /**
     * renameFile always sets file, to either the new or the original file. uri is assigned only on
     * the document-URI path, and even there it may be null.
     */
    class RenameResult {
        File file;
        Uri uri;
    }
}
