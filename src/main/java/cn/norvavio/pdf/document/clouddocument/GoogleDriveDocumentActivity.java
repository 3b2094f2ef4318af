/*
 * Lists a Google Drive folder as rows, opens or downloads a tapped file, uploads into the current
 * folder and returns the chosen folder, by filling in the hooks that BaseDriveDocumentActivity
 * declares. GoogleDriveViewModel loads the folders and reports back through onFilesLoaded, which
 * turns Drive File objects into DriveListAdapter rows. A tapped file either opens from a matching
 * local copy or goes to DownloadDialog, started for result. onActivityResult then opens the path
 * the dialog returns.
 */
package cn.norvavio.pdf.document.clouddocument;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.clouddocument.adapter.DriveListAdapter;
import cn.norvavio.pdf.document.clouddocument.auth.GoogleDriveAuthHelper;
import cn.norvavio.pdf.document.clouddocument.download.DownloadDialog;
import cn.norvavio.pdf.document.clouddocument.uploadAws.GoogleDriveFileInfo;
import cn.norvavio.pdf.document.clouddocument.viewModel.GoogleDriveViewModel;
import cn.norvavio.pdf.document.data.file.record.FileOpener;
import cn.norvavio.pdf.share.cloud.drive.GoogleDriveManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.api.services.drive.model.File;

import java.util.ArrayList;
import java.util.List;

import pdfs.apps.common.util.FileSizeFormatter;

/**
 * Google Drive folder browser over GoogleDriveViewModel (see BaseDriveDocumentActivity for the
 * modes). Folder keys are Drive file ids ("ROOT" = root). Not linked, it asks GoogleDriveAuthHelper
 * to sign in and closes when that fails. A PDF downloads through DownloadDialog (sid
 * "googleDrive") and opens when it is done.
 */
@Route(path = "/document/cloud/GoogleDriveDocumentActivity")
public class GoogleDriveDocumentActivity extends BaseDriveDocumentActivity implements GoogleDriveViewModel.GoogleDriveCallback {
    /**
     * Request code that onActivityResult matches to know that the result came from DownloadDialog.
     */
    private static final int REQUEST_DOWNLOAD = 1;

    private GoogleDriveViewModel viewModel;

    @Override
    protected int layoutId() {
        return R.layout.activity_google_drive_document_layout;
    }

    @Override
    protected int titleId() {
        return R.string.public_documents_google_drive_title;
    }

    @Override
    protected String downloadFolderName() {
        return "GoogleDrive";
    }

    @Override
    protected boolean ensureLinked() {
        // Sign-in is tried only when there is no Drive client. The client is read again
        // afterwards, so a sign-in that connects within the call already counts as linked, and one
        // that does not connect makes this return false.
        if (GoogleDriveManager.getInstance().getDrive() == null) {
            new GoogleDriveAuthHelper().signIn(this);
        }
        return GoogleDriveManager.getInstance().getDrive() != null;
    }

    @Override
    protected void createModel() {
        viewModel = new GoogleDriveViewModel(this);
        viewModel.setCallback(this);
        binding.refreshLayout.setOnRefreshListener(viewModel.refreshListener);
    }

    @Override
    protected void loadFolder(String key) {
        // A null key means the root folder. Any other key is a Drive file id taken from folderKey.
        if (key == null) {
            viewModel.resetToRoot();
        } else {
            viewModel.navigateTo(key);
        }
    }

    @Override
    public void onFilesLoaded(List files) {
        List<DriveListAdapter.Row> rows = new ArrayList<>();
        for (Object o : files) {
            File file = (File) o;
            boolean folder = GoogleDriveViewModel.FOLDER_MIME.equals(file.getMimeType());
            String info = folder || file.getSize() == null ? null : FileSizeFormatter.formatSize(file.getSize());
            rows.add(new DriveListAdapter.Row(file.getName(), folder, info, file));
        }
        showRows(rows);
    }

    @Override
    public void onFirstClick(View view) {
    }

    @Override
    protected String folderKey(DriveListAdapter.Row row) {
        // The payload is the Drive File stored by onFilesLoaded, so the cast holds for those rows.
        return ((File) row.payload).getId();
    }

    @Override
    protected void openFile(DriveListAdapter.Row row, String localDir) {
        File file = (File) row.payload;
        java.io.File local = new java.io.File(localDir, file.getName());
        // The local copy is reused only when a file of that name exists and its length equals the
        // Drive size. With a size of 1000, a local length of 1000 opens at once and 900 downloads
        // again. A null Drive size always downloads.
        if (local.isFile() && file.getSize() != null && local.length() == file.getSize()) {
            FileOpener.open(local.getAbsolutePath(), this);
            return;
        }
        Intent intent = new Intent(this, DownloadDialog.class);
        intent.putExtra("sid", "googleDrive");
        Bundle bundle = new Bundle();
        // An unknown Drive size is passed as 0.
        bundle.putParcelable("cloudFile", new GoogleDriveFileInfo(file.getId(), file.getName(),
                file.getSize() == null ? 0 : file.getSize(), localDir));
        intent.putExtra("cloudFile", bundle);
        startActivityForResult(intent, REQUEST_DOWNLOAD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data opens anything. The dialog reports the saved path in
        // "DownloadedGoogleFilePath", and a missing extra opens nothing.
        if (requestCode == REQUEST_DOWNLOAD && resultCode == Activity.RESULT_OK && data != null) {
            String path = data.getStringExtra("DownloadedGoogleFilePath");
            if (path != null) {
                FileOpener.open(path, this);
            }
        }
    }

    @Override
    protected void uploadHere(String localPath) {
        // The Drive file takes the local file's base name, so "/sdcard/a/b.pdf" uploads as
        // "b.pdf".
        viewModel.uploadFile(localPath, new java.io.File(localPath).getName());
    }

    @Override
    protected void returnFolder(String saveAsDirName) {
        viewModel.returnResult(this, saveAsDirName);
    }
}
