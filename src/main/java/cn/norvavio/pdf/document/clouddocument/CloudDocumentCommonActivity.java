/*
 * setBindLayout reads the mode from the intent before initView wires the views, so the bottom
 * button knows whether it uploads or picks a folder. initView either starts sign-in or calls
 * loadGroup, which resolves groupId on a worker thread and then has the view model list the folder
 * on top of the folders stack; answers come back through onFilesLoaded or onError. The folders
 * stack and the path bar views are kept in step: entering a folder pushes it and adds its view,
 * openUpTo pops and rebuilds the bar. currentFiles keeps the unfiltered listing that onConfirm
 * hands to the view model with the upload path.
 */
package cn.norvavio.pdf.document.clouddocument;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.clouddocument.adapter.CloudDocumentCommonAdapter;
import cn.norvavio.pdf.document.clouddocument.download.WPSCloudDownloadFactory;
import cn.norvavio.pdf.document.clouddocument.ui.PathGalleryViewFactory;
import cn.norvavio.pdf.document.clouddocument.uploadAws.CloudGroupResponse;
import cn.norvavio.pdf.document.clouddocument.viewModel.WPSCloudViewModel;
import cn.norvavio.pdf.document.data.file.record.FileOpener;
import cn.norvavio.pdf.document.databinding.CloudBinding;
import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.listener.ViewClickListener;
import cn.norvavio.pdf.share.network.cloud.CloudFileApi;
import cn.norvavio.pdf.share.network.cloud.CloudFileConfig;
import cn.norvavio.pdf.share.pdfs.apps.CloudFile;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.util.LoginNavigator;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * WPS cloud folder browser. Without extras it lists folders and PDFs of the user's document group;
 * a PDF is downloaded (DownloadDialog) and opened in the reader. With "file_full_path" naming a
 * local file, the bottom button uploads that file into the folder shown (asking before it replaces
 * a file of the same name). With "file_only_dir" it picks the folder shown for save-as and returns
 * it ("wps_group_id", "wps_file_id", "save_as_dir_name"). Not signed in, it asks to sign in first
 * (request 10003; result 10087 means signed in).
 */
@Route(path = "/document/cloud/CloudDocumentCommonActivity")
public class CloudDocumentCommonActivity extends BaseActivity
        implements WPSCloudViewModel.WpsCloudCallback, CloudDocumentCommonAdapter.OnItemClickListener {
    /**
     * onActivityResult finishes the screen for any sign-in result other than RESULT_LOGGED_IN with
     * a session present.
     */
    private static final int REQUEST_LOGIN = 10003;
    private static final int RESULT_LOGGED_IN = 10087;

    private CloudBinding binding;
    private WPSCloudViewModel viewModel;
    private CloudDocumentCommonAdapter adapter;
    /** Folders opened below the root, the last one is shown. */
    private final Stack<CloudFile> folders = new Stack<>();
    /**
     * Full listing of the folder shown, folders and files, before the folder-only filter; it is
     * never null.
     */
    private List<CloudFile> currentFiles = new ArrayList<>();
    /**
     * Stays 0 until loadGroup succeeds, and onConfirm ignores the button while it is 0.
     */
    private long groupId;
    private String uploadPath;
    private boolean onlyDir;
    private String saveAsDirName;

    @Override
    protected void setBindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cloud_document_common);
        Intent intent = getIntent();
        String path = intent.getStringExtra("file_full_path");
        onlyDir = intent.getBooleanExtra("file_only_dir", false);
        saveAsDirName = intent.getStringExtra("save_as_dir_name");
        // Upload mode only when not picking a folder and the path names an existing file;
        // otherwise uploadPath stays null.
        if (!onlyDir && !TextUtils.isEmpty(path) && new File(path).isFile()) {
            uploadPath = path;
        }
    }

    @Override
    protected void initView() {
        setupToolBar(binding.toolbar, true);
        binding.toolbar.setTitle(getString(R.string.cloud_wps_title));
        viewModel = new WPSCloudViewModel(this, binding, this);
        adapter = new CloudDocumentCommonAdapter();
        adapter.setListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(viewModel.refreshListener);
        binding.rootPathView.setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                openUpTo(0);
            }
        });
        // The button exists only in upload or folder-pick mode; plain browsing has none.
        if (uploadPath != null || onlyDir) {
            binding.confirmButton.setVisibility(View.VISIBLE);
            binding.confirmButton.setText(onlyDir ? R.string.cloud_choose_folder : R.string.cloud_upload_here);
            binding.confirmButton.setOnClickListener(new ViewClickListener() {
                @Override
                protected void onViewClick(View v) {
                    onConfirm();
                }
            });
        }
        // Without a WPS session, sign-in runs first and onActivityResult calls loadGroup
        // afterwards.
        if (TextUtils.isEmpty(UserPrefs.getInstance().getWpsSid())) {
            LoginNavigator.startLogin(this, REQUEST_LOGIN);
        } else {
            loadGroup();
        }
    }

    /** Finds the user's document group (the second group, else the first), then lists its root. */
    private void loadGroup() {
        String sid = UserPrefs.getInstance().getWpsSid();
        binding.refreshLayout.setRefreshing(true);
        // The user info request runs off the UI thread; its result is handed back through
        // runOnUiThread.
        new Thread(() -> {
            long id = -1;
            try {
                String json = CloudFileApi.fetchUserInfo(sid);
                CloudGroupResponse groups = TextUtils.isEmpty(json) ? null : CloudGroupResponse.getCloudGroups(json);
                if (groups != null && groups.mUserGroups != null && !groups.mUserGroups.isEmpty()) {
                    // With groups [A, B, C] this picks B (index 1); with only [A] it picks A.
                    id = groups.mUserGroups.get(groups.mUserGroups.size() > 1 ? 1 : 0).id;
                }
            } catch (RuntimeException e) {
                id = -1;
            }
            final long found = id;
            runOnUiThread(() -> {
                // The answer may arrive after the screen started closing; it is then dropped
                // rather than touching its views.
                if (isFinishing()) {
                    return;
                }
                if (found < 0) {
                    binding.refreshLayout.setRefreshing(false);
                    Toast.makeText(this, R.string.cloud_load_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                groupId = found;
                // Pull-to-refresh is enabled only once a group is known.
                viewModel.setRefreshDisabled(false);
                loadFolder();
            });
        }).start();
    }

    private long currentFolderId() {
        // 0 is the folder id sent for the root, used while no folder is open.
        return folders.isEmpty() ? 0 : folders.peek().id;
    }

    /** The view model's first argument is the session its list request is made with. */
    private void loadFolder() {
        binding.refreshLayout.setRefreshing(true);
        viewModel.load(UserPrefs.getInstance().getWpsSid(), groupId, currentFolderId());
    }

    /** Shows the folder at depth (0 = root) of the path bar. */
    private void openUpTo(int depth) {
        // depth is how many folders stay open: with stack [A, B, C], openUpTo(1) pops C and B,
        // rebuilds the bar with A only and lists A.
        while (folders.size() > depth) {
            folders.pop();
        }
        binding.pathBar.removeAllViews();
        for (CloudFile folder : folders) {
            binding.pathBar.addView(PathGalleryViewFactory.create(folder, this, pathClickListener));
        }
        loadFolder();
    }

    private final ViewClickListener pathClickListener = new ViewClickListener() {
        @Override
        protected void onViewClick(View v) {
            // The tapped path view's tag is looked up in the stack; tapping the entry at index 1
            // keeps two folders open, and a tag not in the stack does nothing.
            int index = folders.indexOf(v.getTag());
            if (index >= 0) {
                openUpTo(index + 1);
            }
        }
    };

    private String localDir() {
        // Downloads are kept per user id under the download root; onActivityResult opens the
        // finished file from this same folder.
        return CloudFileConfig.DOWNLOAD_ROOT + UserPrefs.getInstance().getUserId() + "/";
    }

    private void onConfirm() {
        if (groupId == 0) {
            return;
        }
        if (onlyDir) {
            // For example saveAsDirName "WPS" with folders Docs and Work gives "WPS/Docs/Work";
            // with no name it gives "/Docs/Work".
            StringBuilder name = new StringBuilder(TextUtils.isEmpty(saveAsDirName) ? "" : saveAsDirName);
            for (CloudFile folder : folders) {
                name.append('/').append(folder.fname);
            }
            viewModel.returnResult(this, name.toString());
        } else {
            // The full listing goes along with the upload path, not just the rows shown.
            viewModel.onFileSelected(currentFiles, uploadPath);
        }
    }

    @Override
    public void onFilesLoaded(List<CloudFile> files) {
        binding.refreshLayout.setRefreshing(false);
        // A null listing is treated as an empty folder.
        currentFiles = files != null ? files : new ArrayList<>();
        adapter.getItems().clear();
        for (CloudFile file : currentFiles) {
            // In folder-pick mode files are hidden, so a folder holding only files shows the empty
            // view.
            if (!onlyDir || file.isFolder()) {
                adapter.getItems().add(file);
            }
        }
        adapter.refresh();
        binding.emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(Exception error) {
        binding.refreshLayout.setRefreshing(false);
        Toast.makeText(this, R.string.cloud_load_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // position indexes the filtered adapter items, which can differ from currentFiles in
        // folder-pick mode.
        CloudFile file = (CloudFile) adapter.getItems().get(position);
        if (file.isFolder()) {
            folders.push(file);
            // Push and the added path view go together, keeping the bar's entries in the same
            // order as the stack that openUpTo trims.
            binding.pathBar.addView(PathGalleryViewFactory.create(file, this, pathClickListener));
            loadFolder();
        } else {
            WPSCloudDownloadFactory.getInstance().openOrDownloadFile(this, localDir(), file,
                    path -> FileOpener.open(path, CloudDocumentCommonActivity.this));
            // Remembered so that a download result in onActivityResult knows which file's name to
            // open.
            pendingOpen = file;
        }
    }

    /** The file being downloaded, opened when DownloadDialog reports success. */
    private CloudFile pendingOpen;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN) {
            // Both the result code and a non-empty session are needed; anything else closes the
            // screen.
            if (resultCode == RESULT_LOGGED_IN && !TextUtils.isEmpty(UserPrefs.getInstance().getWpsSid())) {
                loadGroup();
            } else {
                finish();
            }
        } else if (requestCode == WPSCloudDownloadFactory.REQUEST_DOWNLOAD) {
            if (resultCode == Activity.RESULT_OK && pendingOpen != null) {
                // Opens the local copy at localDir plus the file name; pendingOpen is cleared
                // after any download result, success or not.
                FileOpener.open(localDir() + pendingOpen.fname, this);
            }
            pendingOpen = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes up one folder; only at the root does it leave the screen.
        if (!folders.isEmpty()) {
            openUpTo(folders.size() - 1);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // viewModel is null when initView never ran, hence the check before release.
        if (viewModel != null) {
            viewModel.release();
        }
    }
}
