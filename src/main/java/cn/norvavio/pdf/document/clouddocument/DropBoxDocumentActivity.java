/*
 * Turns Dropbox listing metadata into the base class's rows and routes each base action to
 * DropBoxViewModel. Each Metadata object rides along as its row's payload, so folderKey and
 * openFile cast it back; the refresh spinner follows the view model's loading flag.
 */
package cn.norvavio.pdf.document.clouddocument;

import android.databinding.Observable;
import android.text.TextUtils;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.clouddocument.adapter.DriveListAdapter;
import cn.norvavio.pdf.document.clouddocument.auth.DropboxAuthHelper;
import cn.norvavio.pdf.document.clouddocument.viewModel.DropBoxViewModel;
import cn.norvavio.pdf.share.UserPrefs;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.Metadata;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pdfs.apps.common.util.FileSizeFormatter;

/**
 * Dropbox folder browser over DropBoxViewModel (see BaseDriveDocumentActivity for the modes).
 * Folder keys are Dropbox paths ("" = root).
 */
@Route(path = "/document/cloud/DropBoxDocumentActivity")
public class DropBoxDocumentActivity extends BaseDriveDocumentActivity implements DropBoxViewModel.DropBoxListCallback {
    private DropBoxViewModel viewModel;

    @Override
    protected int layoutId() {
        return R.layout.activity_drop_box_document_layout;
    }

    @Override
    protected int titleId() {
        return R.string.public_documents_drop_box_title;
    }

    @Override
    protected String downloadFolderName() {
        return "Dropbox";
    }

    @Override
    protected boolean ensureLinked() {
        // Starts auth only when no token is stored; the return value re-reads the token, so the
        // base closes the screen unless one is present after startAuth returns.
        if (TextUtils.isEmpty(UserPrefs.getInstance().getDropBoxToken())) {
            new DropboxAuthHelper().startAuth(this);
        }
        return !TextUtils.isEmpty(UserPrefs.getInstance().getDropBoxToken());
    }

    @Override
    protected void createModel() {
        viewModel = new DropBoxViewModel(this, this);
        binding.refreshLayout.setOnRefreshListener(viewModel.refreshListener);
        viewModel.loading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Posted to the refresh view so setRefreshing runs on the UI thread with the
                // loading value current when it runs.
                binding.refreshLayout.post(() -> binding.refreshLayout.setRefreshing(viewModel.loading.get()));
            }
        });
    }

    @Override
    protected void loadFolder(String key) {
        // The base's null root key becomes "", the Dropbox root path.
        viewModel.loadDirectory(key == null ? "" : key);
    }

    @Override
    public void onFilesReceived(List<Metadata> files) {
        viewModel.loading.set(false);
        List<DriveListAdapter.Row> rows = new ArrayList<>();
        for (Metadata m : files) {
            boolean folder = m instanceof FolderMetadata;
            // Only files get a size text; folders and other metadata get null info.
            String info = m instanceof FileMetadata ? FileSizeFormatter.formatSize(((FileMetadata) m).getSize()) : null;
            rows.add(new DriveListAdapter.Row(m.getName(), folder, info, m));
        }
        showRows(rows);
    }

    @Override
    protected String folderKey(DriveListAdapter.Row row) {
        // The display path becomes the folder key that loadFolder passes back to loadDirectory.
        return ((Metadata) row.payload).getPathDisplay();
    }

    @Override
    protected void openFile(DriveListAdapter.Row row, String localDir) {
        FileMetadata file = (FileMetadata) row.payload;
        File local = new File(localDir, file.getName());
        // A local file of the same name and byte size is opened without downloading; any other
        // case downloads into localDir.
        if (local.isFile() && local.length() == file.getSize()) {
            viewModel.openFile(local.getAbsolutePath());
        } else {
            viewModel.startDownload(file, localDir);
        }
    }

    @Override
    protected void uploadHere(String localPath) {
        viewModel.onFileSelected(localPath);
    }

    @Override
    protected void returnFolder(String saveAsDirName) {
        viewModel.returnResult(this, saveAsDirName);
    }
}
