package cn.norvavio.pdf.document.clouddocument;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.clouddocument.adapter.DriveListAdapter;
import cn.norvavio.pdf.document.databinding.CloudBinding;
import cn.norvavio.pdf.share.listener.ViewClickListener;
import cn.norvavio.pdf.share.network.cloud.CloudFileConfig;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Common screen of the Dropbox, Google Drive and OneDrive folder browsers: title bar, folder path
 * bar, list and bottom button. Without extras it browses (folders open, a PDF downloads and opens);
 * with "file_full_path" naming a local file the button uploads it into the folder shown; with
 * "file_only_dir" the button returns the folder shown for save-as. Back goes up one folder.
 */
public abstract class BaseDriveDocumentActivity extends BaseActivity implements DriveListAdapter.RowClickListener {
    protected CloudBinding binding;
    protected DriveListAdapter adapter;
    /** Opened folders below the root: display name and the drive's key of the folder. */
    protected final Stack<String[]> folders = new Stack<>();
    protected String uploadPath;
    protected boolean onlyDir;
    protected String saveAsDirName;

    protected abstract int layoutId();

    protected abstract int titleId();

    /** Local folder downloads of this drive go to. */
    protected abstract String downloadFolderName();

    /** Links the account if needed; false when it is not linked (the screen then closes). */
    protected abstract boolean ensureLinked();

    protected abstract void createModel();

    /** Lists the folder with that key (null = root). */
    protected abstract void loadFolder(String key);

    /** The drive's key of a folder row. */
    protected abstract String folderKey(DriveListAdapter.Row row);

    protected abstract void openFile(DriveListAdapter.Row row, String localDir);

    protected abstract void uploadHere(String localPath);

    protected abstract void returnFolder(String saveAsDirName);

    @Override
    protected void setBindLayout() {
        binding = android.databinding.DataBindingUtil.setContentView(this, layoutId());
        Intent intent = getIntent();
        String path = intent.getStringExtra("file_full_path");
        onlyDir = intent.getBooleanExtra("file_only_dir", false);
        saveAsDirName = intent.getStringExtra("save_as_dir_name");
        if (!onlyDir && !TextUtils.isEmpty(path) && new File(path).isFile()) {
            uploadPath = path;
        }
    }

    @Override
    protected void initView() {
        setupToolBar(binding.toolbar, true);
        binding.toolbar.setTitle(getString(titleId()));
        adapter = new DriveListAdapter(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.rootPathView.setText(titleId());
        binding.rootPathView.setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                openUpTo(0);
            }
        });
        if (uploadPath != null || onlyDir) {
            binding.confirmButton.setVisibility(View.VISIBLE);
            binding.confirmButton.setText(onlyDir ? R.string.cloud_choose_folder : R.string.cloud_upload_here);
            binding.confirmButton.setOnClickListener(new ViewClickListener() {
                @Override
                protected void onViewClick(View v) {
                    if (onlyDir) {
                        StringBuilder name = new StringBuilder(TextUtils.isEmpty(saveAsDirName) ? "" : saveAsDirName);
                        for (String[] folder : folders) {
                            name.append('/').append(folder[0]);
                        }
                        returnFolder(name.toString());
                    } else {
                        uploadHere(uploadPath);
                    }
                }
            });
        }
        if (!ensureLinked()) {
            finish();
            return;
        }
        createModel();
        loadFolder(currentKey());
    }

    protected String currentKey() {
        return folders.isEmpty() ? null : folders.peek()[1];
    }

    protected String localDir() {
        return CloudFileConfig.DOWNLOAD_ROOT + downloadFolderName() + "/";
    }

    /** Shows a listing; in folder-pick mode only folders. */
    protected void showRows(List<DriveListAdapter.Row> rows) {
        binding.refreshLayout.setRefreshing(false);
        List<DriveListAdapter.Row> shown = new ArrayList<>();
        for (DriveListAdapter.Row row : rows) {
            if (!onlyDir || row.folder) {
                shown.add(row);
            }
        }
        adapter.setRows(shown);
        binding.emptyView.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void openUpTo(int depth) {
        while (folders.size() > depth) {
            folders.pop();
        }
        binding.pathBar.removeAllViews();
        for (String[] folder : folders) {
            addPathEntry(folder);
        }
        loadFolder(currentKey());
    }

    private void addPathEntry(String[] folder) {
        TextView view = new TextView(this);
        view.setText(folder[0]);
        view.setTag(folder);
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.path_gallery_arrow, 0);
        view.setOnClickListener(v -> {
            int index = folders.indexOf(v.getTag());
            if (index >= 0) {
                openUpTo(index + 1);
            }
        });
        binding.pathBar.addView(view);
    }

    /** Opens a folder row (key = the drive's key of it). */
    protected void enterFolder(String name, String key) {
        String[] folder = {name, key};
        folders.push(folder);
        addPathEntry(folder);
        loadFolder(key);
    }

    @Override
    public void onRowClick(DriveListAdapter.Row row) {
        if (row.folder) {
            enterFolder(row.name, folderKey(row));
        } else {
            if (uploadPath == null && !onlyDir) {
                openFile(row, localDir());
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!folders.isEmpty()) {
            openUpTo(folders.size() - 1);
        } else {
            super.onBackPressed();
        }
    }
}
