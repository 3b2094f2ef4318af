/*
 * Browses OneDrive the same way as the Drive screen, through OneDriveViewModel. loadFolder wraps a
 * folder id in a bare Item and asks for its children. onItemSelected keeps the folders and PDF
 * files of the first page it is given and shows them as rows. openFile reuses a matching local
 * copy or starts DownloadDialog, and it remembers the expected local path in pendingOpen, because
 * the result carries no path. onActivityResult opens that path on success.
 */
package cn.norvavio.pdf.document.clouddocument;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.clouddocument.adapter.DriveListAdapter;
import cn.norvavio.pdf.document.clouddocument.download.DownloadDialog;
import cn.norvavio.pdf.document.clouddocument.uploadAws.OneDriveFileItem;
import cn.norvavio.pdf.document.clouddocument.viewModel.OneDriveViewModel;
import cn.norvavio.pdf.document.data.file.record.FileOpener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.onedrive.sdk.extensions.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pdfs.apps.common.util.FileSizeFormatter;

/**
 * OneDrive folder browser over OneDriveViewModel (see BaseDriveDocumentActivity for the modes);
 * the view model signs in when no client is linked. Folder keys are item ids (null = root). A PDF
 * downloads through DownloadDialog (sid "oneDrive") and opens when it is done.
 */
@Route(path = "/document/cloud/OneDriveDocumentActivity")
public class OneDriveDocumentActivity extends BaseDriveDocumentActivity implements OneDriveViewModel.OneDriveCallback {
    private static final int REQUEST_DOWNLOAD = 1;

    private OneDriveViewModel viewModel;
    /**
     * Absolute path of the file being downloaded. It is set just before DownloadDialog starts and
     * cleared on any result for REQUEST_DOWNLOAD.
     */
    private String pendingOpen;

    @Override
    protected int layoutId() {
        return R.layout.activity_one_drive_document_layout;
    }

    @Override
    protected int titleId() {
        return R.string.public_documents_one_drive_title;
    }

    @Override
    protected String downloadFolderName() {
        return "OneDrive";
    }

    @Override
    protected boolean ensureLinked() {
        // Linking is left to the view model, so the base screen always proceeds.
        return true;
    }

    @Override
    protected void createModel() {
        viewModel = new OneDriveViewModel(this);
        viewModel.setCallback(this);
        binding.refreshLayout.setOnRefreshListener(viewModel.refreshListener);
    }

    @Override
    protected void loadFolder(String key) {
        // Null stands for the root. Any other key becomes an Item that carries only the id.
        Item item = null;
        if (key != null) {
            item = new Item();
            item.id = key;
        }
        viewModel.loadChildren(item);
    }

    @Override
    public void onItemSelected(Item item) {
        List<DriveListAdapter.Row> rows = new ArrayList<>();
        // Only the current page of children is read, so later pages are not listed. A null item or
        // a null page still calls showRows with an empty list.
        if (item != null && item.children != null && item.children.getCurrentPage() != null) {
            for (Item child : item.children.getCurrentPage()) {
                // An item is a folder when it has a folder facet, whatever its name.
                boolean folder = child.folder != null;
                // Files are kept only when their name ends in ".pdf" in any case: "Report.PDF"
                // stays and "notes.txt" or a nameless item is dropped. Folders are always kept.
                if (!folder && (child.name == null || !child.name.toLowerCase().endsWith(".pdf"))) {
                    continue;
                }
                String info = folder || child.size == null ? null : FileSizeFormatter.formatSize(child.size);
                rows.add(new DriveListAdapter.Row(child.name, folder, info, child));
            }
        }
        showRows(rows);
    }

    @Override
    public void onRootTextViewClick(View view) {
    }

    @Override
    protected String folderKey(DriveListAdapter.Row row) {
        return ((Item) row.payload).id;
    }

    @Override
    protected void openFile(DriveListAdapter.Row row, String localDir) {
        Item item = (Item) row.payload;
        File local = new File(localDir, item.name);
        // Same check as for Drive: the name must exist locally with a length equal to the item
        // size, and a null size always downloads.
        if (local.isFile() && item.size != null && local.length() == item.size) {
            FileOpener.open(local.getAbsolutePath(), this);
            return;
        }
        Intent intent = new Intent(this, DownloadDialog.class);
        intent.putExtra("sid", "oneDrive");
        // The target folder goes in the FILEPATH extra, and the OneDriveFileItem gets null in its
        // last slot. The Drive screen carries the folder inside its parcel instead.
        intent.putExtra("FILEPATH", localDir);
        Bundle bundle = new Bundle();
        bundle.putSerializable("cloudFile", new OneDriveFileItem(item.id, item.name, item.size == null ? 0 : item.size, null));
        intent.putExtra("cloudFile", bundle);
        pendingOpen = local.getAbsolutePath();
        startActivityForResult(intent, REQUEST_DOWNLOAD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK opens the file. pendingOpen is cleared on any result for this request, so
        // a cancelled download does not open a stale path later.
        if (requestCode == REQUEST_DOWNLOAD && resultCode == Activity.RESULT_OK && pendingOpen != null) {
            FileOpener.open(pendingOpen, this);
        }
        if (requestCode == REQUEST_DOWNLOAD) {
            pendingOpen = null;
        }
    }

    @Override
    protected void uploadHere(String localPath) {
        viewModel.onFileClick(localPath);
    }

    @Override
    protected void returnFolder(String saveAsDirName) {
        viewModel.returnResult(this, saveAsDirName);
    }
}
