/*
 * Backs the Google Drive screen, browsing folders through a stack of folder ids whose top is the
 * folder shown; an empty stack means the root. navigateTo and resetToRoot adjust the stack and
 * call loadFolder. loadFolder queries Drive on a TaskExecutor thread and posts the result or the
 * error back through ThreadUtil. onFileListLoaded passes the files to the GoogleDriveCallback,
 * which must be set with setCallback or the list is dropped. Uploads and returned results target
 * the folder on top of the stack.
 */
package cn.norvavio.pdf.document.clouddocument.viewModel;

import android.app.Activity;
import android.content.Intent;
import android.databinding.ObservableField;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;

import cn.norvavio.pdf.share.clouddocument.cloudservice.UploadService;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;

import com.google.api.services.drive.model.FileList;

import java.util.List;

import cn.norvavio.pdf.share.cloud.drive.GoogleDriveManager;
import cn.norvavio.pdf.share.util.ThreadUtil;
import com.google.api.services.drive.Drive;
import pdfs.apps.common.util.concurrent.TaskExecutor;
import java.util.Stack;

public class GoogleDriveViewModel extends BaseViewModel {
    /**
     * Starts as null rather than false; loadFolder and the result handlers set it.
     */
    public ObservableField<Boolean> loading = new ObservableField<>();

    public SwipeRefreshLayout.OnRefreshListener refreshListener = new GoogleDriveRefreshListener(this);

    public static final String FOLDER_MIME = "application/vnd.google-apps.folder";

    /**
     * The top is the current folder id; resetToRoot empties it, so an empty stack stands for the
     * root.
     */
    Stack<String> folderStack = new Stack<>();

    private GoogleDriveCallback callback;

    private boolean cancelled;

    public GoogleDriveViewModel(BaseActivity context) {
        super(context);
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public Stack<String> getFolderStack() {
        return folderStack;
    }

    public void resetToRoot() {
        folderStack.clear();
        loadFolder("ROOT");
    }

    public void navigateTo(String folderId) {
        // Stack.search counts from the top starting at 1 and returns -1 when the id is absent, so
        // 1 means the folder is already current.
        int position = folderStack.search(folderId);
        // E.g. with stack A,B,C and C on top, navigateTo(A) gets 3 from search, and two pops leave
        // A on top.
        if (position > 0 && position != 1) {
            // the folder is already in the back stack but is not the current folder
            for (int i = 1; i < position; i++) {
                folderStack.pop();
            }
        } else if (position != 1) {
            // A new folder is pushed; when position is 1 the stack is left alone and the folder is
            // just reloaded.
            folderStack.push(folderId);
        }
        loadFolder(folderId);
    }

    /**
     * Lists the folder's PDFs and subfolders on a worker thread; the result reaches
     * onFileListLoaded on the main thread, an error onError. "ROOT" is the drive's root.
     */
    public void loadFolder(String id) {
        Drive drive = GoogleDriveManager.getInstance().getDrive();
        // Without a signed-in Drive, nothing is requested and the spinner is cleared.
        if (drive == null) {
            loading.set(false);
            return;
        }
        loading.set(true);
        // Both null and "ROOT" map to Drive's "root" alias.
        String parent = id == null || "ROOT".equals(id) ? "root" : id;
        TaskExecutor.execute(() -> {
            try {
                // Quotes in the id are backslash-escaped before they go into the query, e.g. it's
                // becomes it\'s. Only non-trashed folders and PDFs are listed, and only the named
                // fields are returned.
                FileList result = drive.files().list()
                        .setQ("'" + parent.replace("'", "\\'") + "' in parents and trashed = false and (mimeType = '"
                                + FOLDER_MIME + "' or mimeType = 'application/pdf')")
                        .setFields("files(id,name,mimeType,size,modifiedTime)")
                        .execute();
                // Both outcomes are handed back through ThreadUtil, because the list call itself
                // ran on a worker thread.
                ThreadUtil.getInstance().post(() -> onFileListLoaded(result));
            } catch (Exception e) {
                ThreadUtil.getInstance().post(() -> onError(e));
            }
        });
    }

    public void onError(Exception exception) {
        Log.d("GoogleDriveViewModel", "error:" + exception.getMessage());
        loading.set(false);
    }

    public void handleFirstClick(View view) {
        if (callback != null) {
            callback.onFirstClick(view);
        }
    }

    public void uploadFile(String adPath, String fileName) {
        Intent intent = new Intent(getActivity(), UploadService.class);
        intent.putExtra("pdf_file_name", fileName);
        // Uploads go to the folder on top of the stack, or "ROOT" when the stack is empty.
        String id = folderStack != null && !folderStack.isEmpty() ? folderStack.peek() : "ROOT";
        intent.putExtra("google_drive_id", id);
        intent.putExtra("pdf_file_path", adPath);
        getActivity().startService(intent);
        getActivity().finish();
    }

    public void returnResult(Activity activity, String saveAsDirName) {
        Intent intent = new Intent();
        // Uses the same target rule as uploadFile.
        String id = folderStack != null && !folderStack.isEmpty() ? folderStack.peek() : "ROOT";
        intent.putExtra("google_drive_id", id);
        intent.putExtra("save_as_dir_name", saveAsDirName);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    public void setCallback(GoogleDriveCallback callback) {
        this.callback = callback;
    }

    public void onFileListLoaded(FileList result) {
        loading.set(false);
        if (callback != null) {
            // A result with no files list is passed on as an empty list, so the callback never
            // gets null from here.
            callback.onFilesLoaded(result.getFiles() != null ? result.getFiles() : new java.util.ArrayList<>());
        }
    }

    public interface GoogleDriveCallback {
        void onFilesLoaded(List files);

        void onFirstClick(View view);
    }
}
