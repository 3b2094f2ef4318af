/*
 * Browses a cloud account's folders, listing only PDF files and subfolders, and opens a chosen
 * file with the tool named in the fragment's arguments. A stack of folder ids tracks the path from
 * the root (id 0) and a breadcrumb bar mirrors it: openFolder moves the stack, then
 * updateBreadcrumb trims or extends the bar to match. Each folder load runs queryFolderFiles on an
 * IO thread and delivers to showFiles on the main thread, replacing any earlier load still
 * pending. File taps go to a download-or-open factory, and the tapped file is remembered for the
 * activity result that opens it afterwards.
 */
package cn.norvavio.pdf.document.tooldocument.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.databinding.ToolCloudFragmentBinding;
import cn.norvavio.pdf.document.common.documents.manager.DocumentScanner;
import cn.norvavio.pdf.document.common.documents.manager.DocumentWatcher;
import cn.norvavio.pdf.document.clouddocument.adapter.CloudDocumentCommonAdapter;
import cn.norvavio.pdf.document.clouddocument.ui.PathGalleryViewFactory;
import cn.norvavio.pdf.document.clouddocument.download.WPSCloudDownloadFactory;
import cn.norvavio.pdf.document.clouddocument.uploadAws.CloudGroupResponse;
import cn.norvavio.pdf.document.tooldocument.PdfReaderLauncher;
import cn.norvavio.pdf.document.tooldocument.tooldocumentmodel.ToolCloudDocumentModel;
import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.listener.ViewClickListener;
import cn.norvavio.pdf.share.net.cloud.CloudConstants;
import cn.norvavio.pdf.share.network.cloud.CloudFileApi;
import cn.norvavio.pdf.share.pdfs.apps.CloudFile;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.fragment.ProgressFragment;

import pdfs.apps.base.log.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ToolCloudDocumentFragment extends ProgressFragment<ToolCloudFragmentBinding>
        implements ToolCloudDocumentModel.CloudDocumentListener, CloudDocumentCommonAdapter.OnItemClickListener, View.OnClickListener {

    public static ToolCloudDocumentFragment newInstance() {
        return new ToolCloudDocumentFragment();
    }


    /**
     * Local directory prefix for cloud files: the cloud root path, then the user id and a slash,
     * set in onViewCreated.
     */
    private String baseUrl;
    private CloudDocumentCommonAdapter adapter;
    private ToolCloudDocumentModel model;

    /**
     * Handles taps on breadcrumb views by reopening the folder each view carries.
     */
    private ViewClickListener clickListener = new ToolCloudFileClickListener(this);
    /**
     * Created lazily on the first load; loadFiles clears it before adding, so it holds only the
     * latest folder load.
     */
    private io.reactivex.disposables.CompositeDisposable disposable;
    /**
     * Folder ids from root (0, at the bottom) to the folder on screen (top); peek gives the folder
     * to reload.
     */
    private Stack<Long> folderStack;
    /**
     * Tool type from the arguments, read by CloudFileDownloadCallback as well.
     */
    String toolDocumentType;

    /**
     * 加载folderId对应的目录下所有的文件.
     *
     * @param folderId 文件夹id.
     * @return 返回该文件夹下所有的文件.
     */
    private List<CloudFile> queryFolderFiles(long folderId) {
        try {
            List<CloudFile> cloudFiles = new ArrayList<>();
            String wpsSid = UserPrefs.getInstance().getWpsSid();
            String userGroup = UserPrefs.getInstance().getUserGroupJson();
            // An empty stored group string skips the query and falls through to return null.
            if (!TextUtils.isEmpty(userGroup)) {
                CloudGroupResponse temp = CloudGroupResponse.getCloudGroups(userGroup);
                List<CloudGroupResponse> groupItems = temp.mUserGroups;
                // Files come only from the group at index 1, so one group or none leaves the list
                // empty but non-null.
                if (groupItems != null && groupItems.size() > 1) {
                    String data = CloudFileApi.getGroupFiles(String.valueOf(groupItems.get(1).id), folderId, wpsSid);
                    if (!TextUtils.isEmpty(data)) {
                        cloudFiles.addAll(CloudFile.getGroupFilesFromJson(data).mFileItems);
                    }
                }
                return cloudFiles;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null reaches the emitter in FolderFilesOnSubscribe; RxJava 2 turns a null onNext into a
        // NullPointerException delivered to onLoadError, so the items already on screen stay.
        return null;
    }

    /**
     * 返回到根目录.
     */
    private void resetToRoot() {
        // Root is pushed after clearing, so peek in onRefresh always finds a folder.
        folderStack.clear();
        if (folderStack.isEmpty()) {
            folderStack.push(0L);
        }
        // Drops every breadcrumb view, matching the stack that now holds only the root.
        binding.pathBar.removeAllViews();
        loadFiles(0);
    }

    /**
     * 打开文件夹folderId dir.
     *
     * @param folderId 文件夹id.
     */
    void openFolder(long folderId) {
        // Stack.search gives the 1-based distance from the top, or -1 when absent. Example with
        // [0, 5, 9] and 9 on top: search(5) is 2, so one pop leaves 5 on top; search(9) is 1 and
        // nothing changes; a new id 7 gives -1 and is pushed.
        int index = folderStack.search(folderId);
        if (index > 0 && index != 1) {
            for(int i = 0; i < index - 1; i++) {
                folderStack.pop();
            }
        } else if (index != 1) {
            folderStack.push(folderId);
        }
        // The folder is reloaded even when the stack was left unchanged.
        loadFiles(folderId);
    }

    /**
     * Last tapped item, set in onItemClick and read when the launched activity returns.
     */
    CloudFile selectedFile;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success the file's JSON is stored in preferences under its full local path and the
        // file is opened with the tool; the host activity then finishes unless the result carries
        // closed=false, a null intent counting as closed.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && selectedFile != null) {
                String fileFullName = baseUrl + selectedFile.fname;
                String selectedFileJSON = CloudFile.toJsonCloudFile(selectedFile);
                UserPrefs.getInstance().putPrefString(fileFullName, selectedFileJSON);
                PdfReaderLauncher.getInstance().openFileByTool(toolDocumentType, getActivity(), new File(fileFullName));

                if (data == null || data.getBooleanExtra("closed", true)) {
                    getActivity().finish();
                }
            }
            return;
        } else if (requestCode == 10003 && resultCode == 10087) {
            resetToRoot();
            binding.loginLayout.setVisibility(View.GONE);
        }


    }

    /**
     * 自动返回到根目录下.
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        resetToRoot();
    }

    @Override
    public void onRefresh() {
        model.refreshing.set(true);
        // folderStack is null until onViewCreated, so a refresh before then starts no load.
        if (folderStack != null) {
            loadFiles(folderStack.peek());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared scanner and watcher singletons and disposes any pending folder load, so
        // showFiles is not called after destruction.
        DocumentScanner.getInstance().cancel();
        DocumentWatcher.getInstance().stop();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

    }

    /**
     * 加载folderId对应的目录下所有的文件.
     *
     * @param folderId 文件夹id.
     */
    private void loadFiles(final long folderId) {
        model.refreshing.set(true);
        io.reactivex.disposables.Disposable subscription = Observable
                .create(new FolderFilesOnSubscribe(folderId))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .serialize()
                .subscribe(list -> {
                    showFiles(list);
                }, e -> {
                    onLoadError(e);
                });
        if (disposable == null) {
            disposable = new io.reactivex.disposables.CompositeDisposable();
        }
        // An older load still running is dropped, so its result cannot replace this one.
        disposable.clear();
        // The new subscription is added only after clear, since clear would dispose it too.
        disposable.add(subscription);
    }

    private void showFiles(List<CloudFile> cloudFiles) {
        model.refreshing.set(false);
        // Null leaves the current items in place and only the spinner is stopped.
        if (cloudFiles != null) {
            List<CloudFile> list = new ArrayList<>();
            if (adapter.getItems().size() > 0) {
                adapter.getItems().clear();
            }
            for (CloudFile file : cloudFiles) {
                // Keeps names ending in .pdf in any letter case, plus folders: "Report.PDF" and a
                // folder stay, "notes.docx" is dropped.
                if (file.fname.toLowerCase().endsWith(".pdf") || TextUtils.equals(file.fType, "folder")) {
                    list.add(file);
                }
            }
            // Filled after clearing, so entries of the previous folder never mix in.
            adapter.getItems().addAll(list);
            adapter.refresh();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must carry tool_document.
        toolDocumentType = getArguments().getString("tool_document");
        folderStack = new Stack<>();
        model = new ToolCloudDocumentModel((BaseActivity) getActivity());
        // With a root path R and user id 42, baseUrl becomes "R42/".
        baseUrl = String.format("%s%s/", CloudConstants.CLOUD_ROOT_PATH, UserPrefs.getInstance().getUserId());
        binding.setViewModel(model);
        adapter = new CloudDocumentCommonAdapter();
        binding.refreshLayout.setColorSchemeColors(getResources().getColor(R.color.search_background));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.headerLayout.setViewModel(model);
        // The model and adapter report back through this fragment's listener methods.
        model.setListener(this);
        adapter.setListener(this);
        // Without a stored session id the login prompt is shown, but the root load below still
        // runs.
        if (TextUtils.isEmpty(UserPrefs.getInstance().getWpsSid())) {
            binding.loginLayout.setVisibility(View.VISIBLE);
        }
        // Must come after model, adapter, baseUrl and folderStack are set, since it loads the root
        // through them.
        resetToRoot();
        binding.rootPathView.setOnClickListener(this);
    }

    /**
     * Emits the folder's list once, on the IO scheduler chosen in loadFiles.
     */
    private class FolderFilesOnSubscribe implements ObservableOnSubscribe<List<CloudFile>>{
        private long folderId;

        public FolderFilesOnSubscribe(long folderId) {
            this.folderId = folderId;
        }

        @Override
        public void subscribe(ObservableEmitter<List<CloudFile>> e) {
            e.onNext(queryFolderFiles(folderId));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cloud_document_layout;
    }


    @Override
    public void onItemClick(View itemView, int position) {
        selectedFile = (CloudFile) adapter.getItems().get(position);
        // openFolder must run before updateBreadcrumb, which reads the new stack size.
        if (TextUtils.equals(selectedFile.fType, "folder")) {
            openFolder(selectedFile.id);
            updateBreadcrumb(selectedFile);
        } else {
            // selectedFile stays set, so a later activity result can still find the tapped file.
            WPSCloudDownloadFactory.getInstance().openOrDownloadFile(getActivity(),
                    baseUrl, selectedFile, new CloudFileDownloadCallback(this));
        }
    }

    private void onLoadError(Throwable e) {
        model.refreshing.set(false);
        Logger.error("ToolCloudDocumentFragment", e.getMessage());
    }

    /**
     * 更新工具栏上的路径的显示.
     *
     * @param cloudFile 文件对象.
     */
    void updateBreadcrumb(CloudFile cloudFile) {
        // With the stack holding root plus n folders, pos is n and is compared with the bar's view
        // count. Example: after opening folders 5 then 9 the stack is [0,5,9] and the bar holds
        // crumbs 5 and 9; tapping crumb 5 leaves [0,5], pos 1, so removeViews(1,1) keeps only
        // crumb 5. Opening a new folder makes pos exceed barSize and one crumb is appended.
        int stackSize = folderStack.size();
        int barSize = binding.pathBar.getChildCount();
        int pos = stackSize - 1;
        if (pos < barSize && pos >= 0) {
            // 避免大于barSize - pos个，出现ArrayIndexOutofBoundsException.
            binding.pathBar.removeViews(pos, barSize - pos);
        } else if (pos > barSize) {
            binding.pathBar.addView(PathGalleryViewFactory.create(cloudFile, getActivity(), clickListener));
        }
    }
}
