/*
 * Backs the Dropbox screen: it lists a folder, filters and sorts its entries, uploads a local PDF
 * into that folder, and downloads a Dropbox file to open it. loadDirectory stores the path and
 * starts a CloudInfoTask. Its DropBoxLoadListener calls back into onFilesLoaded, which hands the
 * filtered list to the DropBoxListCallback. startDownload fills the package-visible fields that
 * DropBoxDownloadListener and DropBoxCancelListener read later, so the model holds the state of
 * one download at a time. Uploads end by starting UploadService and finishing the activity.
 */
package cn.norvavio.pdf.document.clouddocument.viewModel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;

import com.dropbox.core.v2.files.Metadata;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.clouddocument.ui.CoverUploadDialog;
import cn.norvavio.pdf.document.clouddocument.download2.CloudInfoTask;
import cn.norvavio.pdf.document.clouddocument.download2.FileDownloadTask;
import cn.norvavio.pdf.document.editores.appes.FileSorter;
import cn.norvavio.pdf.share.AccountSettings;
import cn.norvavio.pdf.share.analytics.ShareLogger;
import cn.norvavio.pdf.share.cloud.drive.DropboxClientFactory;
import cn.norvavio.pdf.share.clouddocument.cloudservice.UploadService;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.share.util.DownloadStateUtil;
import cn.norvavio.pdf.share.util.FileOpenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pdfs.apps.common.util.FileSizeFormatter;
import pdfs.apps.base.log.Logger;

public class DropBoxViewModel extends BaseViewModel {
    static final String TAG = DropBoxViewModel.class.getName();
    /**
     * Bound to the refresh spinner: loadDirectory sets it true, and a successful or failed listing
     * sets it false.
     */
    public ObservableBoolean loading = new ObservableBoolean();
    public SwipeRefreshLayout.OnRefreshListener refreshListener = new DropBoxRefreshListener(this);
    public Dialog downloadDialog;
    Activity activity;
    /**
     * The Dropbox folder last given to loadDirectory; uploadFile and returnResult report it as the
     * target folder.
     */
    String currentPath;
    com.dropbox.core.v2.files.FileMetadata downloadFile;
    long startTime;
    /**
     * Size of downloadFile in whole KB, used as the progress divisor and in the timing log.
     */
    long fileSize;
    String saveDir;
    /**
     * Set by the cancel button and cleared for each new download; onError reads it to skip its
     * toast.
     */
    boolean userCancelled = false;
    /**
     * One listener shared by every download; it reads the fields above when it is called, not when
     * it is created.
     */
    FileDownloadTask.ProgressListener progressListener = new DropBoxDownloadListener(this);
    private DropBoxListCallback callback;
    private FileDownloadTask downloadTask;
    /**
     * Reused list holding the filtered entries of the last listing; containsFile searches it.
     */
    private List<Metadata> files = new ArrayList<>();
    private boolean cancelled;

    public DropBoxViewModel(BaseActivity activity, DropBoxListCallback callback) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
    }

    private void loadFileList(String path) {
        //加载云文档文件列表
        CloudInfoTask task = new CloudInfoTask(DropboxClientFactory.getClient(), new DropBoxLoadListener(this));
        task.execute(path);
    }

    private void prepareUpload(String path) {
        String filename = FileSizeFormatter.getFileName(path);
        CoverUploadDialog dlg = new CoverUploadDialog();
        // Asks before uploading because the name clashes; the chosen name comes back through
        // DropBoxUploadPathListener.onUpload.
        dlg.showUploadDialog(getActivity(), filename, new DropBoxUploadPathListener(this, path));
    }

    /**
     * Keeps entries whose name ends in ".pdf" (case-insensitive) plus every folder entry. The
     * same list object is cleared and refilled, so the callback always receives one shared
     * instance.
     */
    final void onFilesLoaded(List<Metadata> loaded) {
        files.clear();
        for (Metadata file : loaded) {
            String name = file.getName().toLowerCase();
            if (name.endsWith(".pdf") || file instanceof com.dropbox.core.v2.files.FolderMetadata) {
                files.add(file);
            }
        }

        // Sorted before the loading flag clears and the callback runs, so the receiver sees the
        // final order.
        sortFiles(files);
        loading.set(false);
        callback.onFilesReceived(files);
    }

    private void sortFiles(List<Metadata> files) {
        Comparator comparator = FileSorter.DEFAULT_COMPARATOR;
        // With no default comparator, the list keeps the order the server returned.
        if (comparator != null) {
            Collections.sort(files, comparator);
        }
    }

    private boolean containsFile(String filePath) {
        String fileName = FileSizeFormatter.getFileName(filePath);
        if (files != null && files.size() != 0) {
            for (Metadata file : files) {
                // Exact, case-sensitive match of the bare file name against files and folders
                // alike, e.g. "a.pdf" does not match "A.pdf".
                if (TextUtils.equals(file.getName(), fileName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void loadDirectory(String path) {
        currentPath = path;
        loading.set(true);
        // The token is read on every load, so a token changed in AccountSettings takes effect on
        // the next refresh.
        String accessToken = AccountSettings.getInstance().getDropBoxAccessToken();
        Logger.debug(TAG, "initAndLoadData() > hasAccessToken = " + !TextUtils.isEmpty(accessToken));
        DropboxClientFactory.setAccessToken(accessToken);
        loadFileList(path);
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void onFileSelected(String filePath) {
        // A name clash leads to the naming dialog; otherwise the file keeps its local name and is
        // uploaded at once.
        if (containsFile(filePath)) {
            prepareUpload(filePath);
        } else {
            String fileName = FileSizeFormatter.getFileName(filePath);
            uploadFile(filePath, fileName);
        }
    }

    public void openFile(String filePath) {
        ShareLogger.logEvent("reading", "path", activity.getString(R.string.als_cloud_drop_box_reading));
        FileOpenUtil.open(activity, filePath);
    }

    public void startDownload(com.dropbox.core.v2.files.FileMetadata file, String saveDir) {
        // A refused start leaves the previous download's fields and dialog untouched.
        if (!DownloadStateUtil.isAvailable(activity, true)) return;
        startTime = System.currentTimeMillis();
        this.downloadFile = file;
        this.saveDir = saveDir;
        // Truncated to KB, e.g. 1536000 bytes gives 1500; a file under 1024 bytes gives 0, which
        // makes onProgress skip its updates.
        fileSize = file.getSize() / 1024L;
        downloadDialog = new Dialog(activity, R.style.PDFCommonDialogStyle);
        downloadDialog.setContentView(R.layout.dialog_download_layout);
        // Not cancelable, so back presses and outside taps leave it open; it closes through the
        // cancel button, an error or completion.
        downloadDialog.setCancelable(false);
        downloadDialog.show();

        downloadTask = new FileDownloadTask(activity, saveDir, DropboxClientFactory.getClient(), progressListener);
        downloadTask.execute(file);
        // Cleared for this download, so a cancel from an earlier download does not suppress this
        // one's failure toast.
        userCancelled = false;
        downloadDialog.findViewById(R.id.cancel).setOnClickListener(new DropBoxCancelListener(this));

        // Every dismissal, whether from cancel, error or completion, cancels the task currently
        // referenced by downloadTask.
        downloadDialog.setOnDismissListener(dialog -> downloadTask.cancel());
    }

    /**
     * Returns the current Dropbox folder and the chosen save-as directory name to the caller, then
     * closes the screen.
     */
    public void returnResult(Activity activity, String saveAsDirName) {
        Intent intent = new Intent();
        intent.putExtra("dropbox_file_path", currentPath);
        intent.putExtra("save_as_dir_name", saveAsDirName);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * 上传文件
     */
    void uploadFile(String filePath, String fileName) {
        // When no folder has been loaded yet, "0" is sent as the target folder value.
        if (TextUtils.isEmpty(currentPath)) {
            currentPath = "0";
        }
        Intent intent = new Intent(getActivity(), UploadService.class);
        intent.putExtra("pdf_file_name", fileName);
        intent.putExtra("dropbox_upload", currentPath);
        intent.putExtra("pdf_file_path", filePath);
        getActivity().startService(intent);
        // The screen closes as soon as the service is started; the upload is left to
        // UploadService.
        getActivity().finish();
    }

    public interface DropBoxListCallback {
        void onFilesReceived(List<Metadata> files);
    }
}
