/*
 * Backs the OneDrive screen: it loads a folder with its children, matches local file choices
 * against that folder, and starts uploads or returns the chosen folder. Construction either loads
 * the root at once with the session's existing client or signs in first, with
 * OneDriveLoginCallback loading the root afterwards. Folder loads go through loadChildren and
 * OneDriveLoadCallback. A picked file whose name matches a file in selectedItem leads to the
 * CoverUploadDialog and then downloadItem; any other file goes to uploadFile.
 */
package cn.norvavio.pdf.document.clouddocument.viewModel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableField;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.onedrive.sdk.concurrency.ICallback;
import com.onedrive.sdk.extensions.IOneDriveClient;
import com.onedrive.sdk.extensions.Item;

import cn.norvavio.pdf.document.clouddocument.ui.CoverUploadDialog;
import cn.norvavio.pdf.share.cloud.drive.OneDriveAuthHelper;
import cn.norvavio.pdf.share.cloud.drive.OneDriveSession;
import cn.norvavio.pdf.share.clouddocument.cloudservice.UploadService;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;

import java.util.List;

import pdfs.apps.common.util.FileSizeFormatter;

public class OneDriveViewModel extends BaseViewModel {

    public ObservableField<Boolean> loading = new ObservableField<>();

    public SwipeRefreshLayout.OnRefreshListener refreshListener = new OneDriveRefreshListener(this);

    /**
     * The folder whose children are searched by name and whose id is sent as the upload or result
     * target; while it is null, uploads and results are skipped.
     */
    Item selectedItem;

    OneDriveCallback callback;

    OneDriveSession session;

    private boolean cancelled;

    public OneDriveViewModel(BaseActivity context) {
        super(context);
        this.session = OneDriveSession.getInstance();

        // 初始化OneDrive服务
        if (session.getClient() != null) {
            loadChildren(null);
        } else {
            // With no client yet, the spinner stays on until OneDriveLoginCallback loads the root
            // or reports a failure.
            loading.set(true);
            OneDriveAuthHelper helper = new OneDriveAuthHelper();
            helper.login(getActivity(), new OneDriveLoginCallback(this, getActivity()));
        }
    }

    public void onFileClick(String filePath) {
        String name = FileSizeFormatter.getFileName(filePath);
        Item item = findChildByName(name);
        if (item != null) {
            prepareFile(filePath, name, item);
        } else {
            uploadFile(filePath, name);
        }
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    private Item findChildByName(String name) {
        if (this.selectedItem != null && this.selectedItem.children != null) {
            // Only the current page of children is searched, so a match on a later page is not
            // found.
            List children = this.selectedItem.children.getCurrentPage();
            if (children != null && children.size() > 0) {
                for (Item child : (List<Item>) children) {
                    // Folders are skipped, because only entries with a file facet count; names
                    // must match exactly.
                    if (child.file != null && child.name.equals(name)) {
                        return child;
                    }
                }
            }
        }
        return null;
    }

    public void handleRootClick(View view) {
        if (callback != null) {
            callback.onRootTextViewClick(view);
        }
    }

    void uploadFile(String filePath, String fileName) {
        // Without a selected folder no upload starts, yet the screen still closes.
        if (this.selectedItem != null) {
            Intent intent = new Intent(getActivity(), UploadService.class);
            intent.putExtra("pdf_file_name", fileName);
            intent.putExtra("one_drive_id", this.selectedItem.id);
            intent.putExtra("pdf_file_path", filePath);
            getActivity().startService(intent);
        }
        getActivity().finish();
    }

    public void returnResult(Activity activity, String saveAsDirName) {
        // Without a selected folder nothing happens and the activity stays open.
        if (this.selectedItem != null) {
            Intent intent = new Intent();
            intent.putExtra("one_drive_id", this.selectedItem.id);
            intent.putExtra("save_as_dir_name", saveAsDirName);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    private void prepareFile(String filePath, String fileName, Item item) {
        CoverUploadDialog dlg = new CoverUploadDialog();
        dlg.showUploadDialog(getActivity(), fileName, new OneDriveUploadPathListener(this, item, filePath, fileName));
    }

    void downloadItem(Item item, String path, String name) {
        IOneDriveClient service = OneDriveSession.getInstance().getClient();
        // With no client, the request is skipped silently.
        if (service != null) {
            service.getDrive().getItems(item.id).buildRequest().get(new OneDriveItemCallback(this, getActivity(), path, name));
        }
    }

    public void loadChildren(Item item) {
        loading.set(true);
        // null stands for the drive root.
        String itemId = item == null ? "root" : item.id;
        ICallback<Item> loadCallback = createLoadCallback(getActivity());
        IOneDriveClient service = OneDriveSession.getInstance().getClient();
        if (service != null) {
            // The expand option asks for the item's children and thumbnails in the same response.
            service.getDrive().getItems(itemId).buildRequest()
                    .expand(buildExpandQuery(service)).get(loadCallback);
        } else {
            // With no client no callback will run, so the spinner is cleared here.
            loading.set(false);
        }
    }

    private ICallback<Item> createLoadCallback(Context context) { // 创建加载回调
        return new OneDriveLoadCallback(this, context);
    }

    private String buildExpandQuery(IOneDriveClient service) {
        String expandQuery;
        switch (service.getAuthenticator().getAccountInfo().getAccountType()) {
            // Personal Microsoft accounts also expand each child's thumbnails; other account types
            // get the children without them.
            case MicrosoftAccount:
                expandQuery = "children(expand=thumbnails),thumbnails";
                break;
            default:
                expandQuery = "children,thumbnails";
        }
        return expandQuery;
    }

    public void setCallback(OneDriveCallback callback) {
        this.callback = callback;
    }

    public interface OneDriveCallback {
        void onItemSelected(Item item);

        void onRootTextViewClick(View view);
    }
}
