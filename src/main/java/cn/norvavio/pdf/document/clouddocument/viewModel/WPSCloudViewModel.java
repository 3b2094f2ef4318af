/*
 * Backs the WPS cloud screen: it lists one folder of a group and sends a picked local PDF either
 * to upload or to a name-clash dialog. load stores the path, group id and parent id and calls
 * reload. reload gives up while refresh is disabled or the network check fails; otherwise it runs
 * loadFiles. loadFiles fetches the listing on an RxJava io thread through GroupFilesSource and
 * delivers it on the main thread to filterAndDeliver or onLoadError, which forward to the
 * WpsCloudCallback. release stops document scanning and drops any pending load.
 */
package cn.norvavio.pdf.document.clouddocument.viewModel;

import android.app.Activity;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;

import cn.norvavio.pdf.document.common.documents.manager.DocumentScanner;
import cn.norvavio.pdf.document.common.documents.manager.DocumentWatcher;
import cn.norvavio.pdf.document.databinding.CloudBinding;
import cn.norvavio.pdf.document.clouddocument.ui.CoverUploadDialog;
import cn.norvavio.pdf.share.clouddocument.cloudservice.UploadService;
import cn.norvavio.pdf.share.network.cloud.CloudFileApi;
import cn.norvavio.pdf.share.pdfs.apps.CloudFile;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.share.util.DownloadStateUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import pdfs.apps.common.util.FileSizeFormatter;
import pdfs.apps.base.log.Logger;

public class WPSCloudViewModel extends BaseViewModel {

    public ObservableBoolean loading = new ObservableBoolean();

    /**
     * Swipe-to-refresh reruns the last load with the stored path and ids.
     */
    public SwipeRefreshLayout.OnRefreshListener refreshListener = () -> reload();

    /**
     * Holds only the latest load's subscription.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    private String currentPath;

    /**
     * Starts true, so load and swipe refresh do nothing until setRefreshDisabled(false) is called.
     */
    private boolean refreshDisabled = true;
    private boolean searching;

    private long groupId;
    private long parentId;

    private WpsCloudCallback callback;
    private CloudBinding binding;

    public WPSCloudViewModel(BaseActivity context, CloudBinding binding, WpsCloudCallback callback) {
        super(context);
        this.callback = callback;
        this.binding = binding;
    }

    /**
     * Copies the ids and path when it is created, so a later load does not change a request
     * already built.
     */
    private static class GroupFilesSource implements io.reactivex.ObservableOnSubscribe<List<CloudFile>> {
        private long groupId;
        private long parentId;
        private String path;

        public GroupFilesSource(long groupId, long parentId, String path) {
            this.groupId = groupId;
            this.parentId = parentId;
            this.path = path;
        }

        /**
         * Runs on subscription and emits the parsed files, then completes. A failed request (no
         * body) is reported as an error.
         */
        @Override
        public void subscribe(io.reactivex.ObservableEmitter<List<CloudFile>> e) {
            // Blocking request; it runs on the io scheduler chosen in loadFiles.
            String json = CloudFileApi.getGroupFiles(String.valueOf(groupId), parentId, path);
            if (TextUtils.isEmpty(json)) {
                e.onError(new java.io.IOException("group files request failed"));
                return;
            }
            e.onNext(CloudFile.getGroupFilesFromJson(json).mFileItems);
            e.onComplete();
        }
    }

    private void filterAndDeliver(List<CloudFile> loaded) {
        loading.set(false);
        // Null or empty results skip filtering and reach the callback unchanged, so the callback
        // may receive null.
        if (loaded != null && loaded.size() > 0) {
            List<CloudFile> filtered = new ArrayList<>();
            for (CloudFile file : loaded) {
                // Keeps PDFs by name in any letter case plus folders, e.g. "Report.PDF" and any
                // folder are kept, while "notes.docx" is dropped.
                if (file.fname.toLowerCase().endsWith(".pdf") || TextUtils.equals(file.fType, "folder")) {
                    filtered.add(file);
                }
            }
            callback.onFilesLoaded(filtered);
        } else {
            callback.onFilesLoaded(loaded);
        }
    }

    private void downloadFile(String fileName) {
        String name = FileSizeFormatter.getFileName(fileName);
        CoverUploadDialog dlg = new CoverUploadDialog();
        dlg.showUploadDialog(getActivity(), name, new WPSCloudUploadPathListener(this, fileName));
    }

    private void loadFiles() {
        loading.set(true);
        io.reactivex.Observable<List<CloudFile>> observable = io.reactivex.Observable.create(new GroupFilesSource(groupId, parentId, currentPath));
        // serialize makes the emitter's calls arrive one at a time; results and errors are handled
        // on the Android main thread.
        io.reactivex.disposables.Disposable disposable = observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .serialize().subscribe(files -> {
                    filterAndDeliver(files);
                }, error -> onLoadError(error));
        // Created on the first load.
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        // An older load still running is dropped, so its result cannot replace this one.
        disposables.clear();
        disposables.add(disposable);
    }

    private void reload() {
        // The refresh spinner is stopped on each early return, since no load will run to stop it.
        if (refreshDisabled) {
            binding.refreshLayout.setRefreshing(false);
            return;
        }
        if (!DownloadStateUtil.isAvailable(getActivity(), true)) {
            binding.refreshLayout.setRefreshing(false);
            return;
        }
        loadFiles();
    }

    public void setRefreshDisabled(boolean disabled) {
        refreshDisabled = disabled;
    }

    public void setSearching(boolean searching) {
        this.searching = searching;
    }

    public void release() {
        DocumentScanner.getInstance().cancel();
        DocumentWatcher.getInstance().stop();
        // Once disposed, a CompositeDisposable disposes anything added later at once, so a load
        // after release delivers nothing.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    private void onLoadError(Throwable error) {
        loading.set(false);
        // loading is cleared before the callback runs, so the spinner is already off when the
        // callback reacts.
        callback.onError((Exception) error);
    }

    /**
     * The values are stored before reload, so refresh and the upload and result intents all use
     * the same folder.
     */
    public void load(String path, long groupId, long parentId) {
        currentPath = path;
        this.groupId = groupId;
        this.parentId = parentId;
        reload();
    }

    private boolean containsFileName(List<CloudFile> files, String file) {
        String fileName = FileSizeFormatter.getFileName(file);
        Logger.info("WPSCloudViewModel", "isContainFileName()>  fileName= " + fileName);
        for (CloudFile f : files) {
            // Exact, case-sensitive comparison of names, so "a.pdf" does not match "A.pdf".
            if (TextUtils.equals(f.fname, fileName)) {
                return true;
            }
        }
        return false;
    }

    public void onFileSelected(List<CloudFile> files, String file) {
        // A clash opens the naming dialog; otherwise the file is uploaded under its local name
        // straight away.
        if (containsFileName(files, file)) {
            downloadFile(file);
        } else {
            String fileName = FileSizeFormatter.getFileName(file);
            uploadFile(file, fileName);
        }
    }

    /**
     * Returns the current group id and folder id with the chosen directory name, then closes the
     * screen.
     */
    public void returnResult(Activity activity, String saveAsDirName) {
        Intent intent = new Intent();
        intent.putExtra("wps_group_id", groupId);
        intent.putExtra("wps_file_id", parentId);
        intent.putExtra("save_as_dir_name", saveAsDirName);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    void uploadFile(String filePath, String fileName) {
        Intent intent = new Intent(getActivity(), UploadService.class);
        intent.putExtra("pdf_file_name", fileName);
        intent.putExtra("wps_group_id", this.groupId);
        intent.putExtra("wps_parent_id", this.parentId);
        intent.putExtra("pdf_file_path", filePath);
        getActivity().startService(intent);
        // The screen closes right after the service is started; the upload is left to
        // UploadService.
        getActivity().finish();
    }

    public interface WpsCloudCallback {
        void onFilesLoaded(List<CloudFile> files);

        void onError(Exception error);
    }
}
