package cn.norvavio.pdf.document.save.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.clouddocument.adapter.DriveListAdapter;
import cn.norvavio.pdf.document.databinding.CloudBinding;
import cn.norvavio.pdf.share.config.storage.AppConfigRegistry;
import cn.norvavio.pdf.share.listener.ViewClickListener;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Local folder picker of save-as: lists the subfolders of the folder shown, starting at
 * "dir_path" (the first storage volume when none), and never above it. The bottom button returns
 * "local_select_dir_path" and "save_as_dir_name" (the given name plus the folders opened).
 */
public class DirDocumentActivity extends BaseActivity implements DriveListAdapter.RowClickListener {
    private static final int REQUEST_LOCAL = 5004;

    private CloudBinding binding;
    private DriveListAdapter adapter;
    private File root;
    private File current;
    private String dirName;

    /** Starts the picker for result (request 5004) from activity. */
    public static void launch(Activity activity, String title, String path, String dirName) {
        Intent intent = new Intent(activity, DirDocumentActivity.class);
        intent.putExtra("dir_title", title);
        intent.putExtra("dir_path", path);
        intent.putExtra("save_as_dir_name", dirName);
        activity.startActivityForResult(intent, REQUEST_LOCAL);
    }

    @Override
    protected void setBindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cloud_document_common);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        String path = intent.getStringExtra("dir_path");
        if (TextUtils.isEmpty(path)) {
            List<String> paths = AppConfigRegistry.getInstance().getStoragePaths();
            path = paths != null && !paths.isEmpty() ? paths.get(0) : null;
        }
        if (path == null) {
            finish();
            return;
        }
        root = new File(path);
        root.mkdirs();
        dirName = intent.getStringExtra("save_as_dir_name");
        setupToolBar(binding.toolbar, true);
        binding.toolbar.setTitle(intent.getStringExtra("dir_title"));
        adapter = new DriveListAdapter(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setEnabled(false);
        binding.confirmButton.setVisibility(View.VISIBLE);
        binding.confirmButton.setText(R.string.cloud_choose_folder);
        binding.confirmButton.setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                Intent result = new Intent();
                result.putExtra("local_select_dir_path", current.getAbsolutePath());
                result.putExtra("save_as_dir_name", displayName());
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        });
        show(root);
    }

    private String displayName() {
        String relative = current.getAbsolutePath().substring(root.getAbsolutePath().length());
        return (dirName == null ? "" : dirName) + relative;
    }

    private void show(File folder) {
        current = folder;
        binding.rootPathView.setText(displayName());
        List<DriveListAdapter.Row> rows = new ArrayList<>();
        File[] children = folder.listFiles(File::isDirectory);
        if (children != null) {
            Arrays.sort(children, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
            for (File child : children) {
                if (!child.isHidden()) {
                    rows.add(new DriveListAdapter.Row(child.getName(), true, null, child));
                }
            }
        }
        adapter.setRows(rows);
        binding.emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onRowClick(DriveListAdapter.Row row) {
        show((File) row.payload);
    }

    @Override
    public void onBackPressed() {
        if (!current.equals(root)) {
            show(current.getParentFile());
        } else {
            super.onBackPressed();
        }
    }
}
