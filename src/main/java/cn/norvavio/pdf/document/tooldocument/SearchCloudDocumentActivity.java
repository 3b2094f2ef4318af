/*
 * Searches the signed-in user's cloud files by keyword and lets the user open a PDF result in the
 * tool this screen was launched for. Each keyword change reaches searchFiles through
 * SearchTitleChangeCallback. The query runs on an io thread, and the results come back on the main
 * thread, where they are filtered to .pdf names before they fill the adapter. Tapping a result
 * stores it in selectedFile and passes it to WPSCloudDownloadFactory, whose callback hands the
 * resulting path to PdfReaderLauncher. A result with request code 1 is opened the same way, and a
 * local broadcast closes the screen.
 */
package cn.norvavio.pdf.document.tooldocument;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.clouddocument.adapter.CloudDocumentCommonAdapter;
import cn.norvavio.pdf.document.clouddocument.download.WPSCloudDownloadFactory;
import cn.norvavio.pdf.document.databinding.ActivityPdfFileCloudSearchLayoutBinding;
import cn.norvavio.pdf.document.tooldocument.adapter.SearchCloudAdapter;
import cn.norvavio.pdf.document.tooldocument.tooldocumentmodel.SearchCloudViewModel;
import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.network.cloud.CloudFileApi;
import cn.norvavio.pdf.share.network.cloud.CloudFileConfig;
import cn.norvavio.pdf.share.pdfs.apps.CloudFile;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.util.SoftKeyboardUtil;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pdfs.apps.base.log.Logger;

@Route(path = "/tool/SearchCloudDocumentActivity")
public class SearchCloudDocumentActivity extends BaseActivity implements CloudDocumentCommonAdapter.OnItemClickListener {
    /**
     * Package-private so that SearchTitleChangeCallback can set the adapter's keyword.
     */
    SearchCloudAdapter searchAdapter;
    /**
     * Package-private so that SearchTitleChangeCallback can read the keyword and set the title; it
     * stays null until setBindLayout runs.
     */
    SearchCloudViewModel searchViewModel;
    /**
     * Set in onItemClick and read in onActivityResult, so it is null until a result has been
     * tapped.
     */
    private CloudFile selectedFile;
    private ActivityPdfFileCloudSearchLayoutBinding binding;
    private CompositeDisposable searchDisposable;
    /**
     * Created with this activity at construction, registered in initView and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver finishReceiver = new SearchCloudFinishReceiver(this);
    private String toolDocumentName;
    /**
     * Ends in "/" so a file name can be appended directly, as onActivityResult does.
     */
    private String cloudDownloadDir;

    /**
     * Runs the blocking search when subscribed, which is on the io scheduler chosen in
     * searchFiles, and emits the whole list as one item.
     */
    private class SearchSubscriber implements ObservableOnSubscribe<List<CloudFile>> {

        private String searchKeyword;

        public SearchSubscriber(String searchKeyword) {
            this.searchKeyword = searchKeyword;
        }

        @Override
        public void subscribe(ObservableEmitter<List<CloudFile>> e) {
            List<CloudFile> cloudFiles = searchCloudFiles(searchKeyword);
            e.onNext(cloudFiles);
        }
    }

    /**
     * Gives an empty list for an empty response body, the parsed file items otherwise, and null
     * when the request or the parse throws.
     */
    private List<CloudFile> searchCloudFiles(String keyword) {
        try {
            List<CloudFile> cloudFiles = new ArrayList<>();
            // The request is tied to the session id stored in UserPrefs for the current account.
            String body = CloudFileApi.searchFiles(UserPrefs.getInstance().getWpsSid(), keyword);
            if (TextUtils.isEmpty(body)) {
                return cloudFiles;
            }
            cloudFiles = CloudFile.getGroupFilesFromJson(body).mFileItems;
            return cloudFiles;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    final void searchFiles(String searchKeyword) {
        // The handle returned here is collected in searchDisposable so that a newer search or
        // onDestroy can dispose it.
        io.reactivex.disposables.Disposable sub = Observable.create(new SearchSubscriber(searchKeyword)).subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).serialize().subscribe(files -> {
            showSearchResults(files);
        }, t -> {
            Logger.error("SearchCloudDocumentActivity", t.getMessage());
        });
        if (searchDisposable == null) {
            searchDisposable = new CompositeDisposable();
        }
        // clear() disposes the earlier search, so a slow reply for an old keyword cannot overwrite
        // the results for the current one.
        searchDisposable.clear();
        searchDisposable.add(sub);
    }

    private void showSearchResults(List<CloudFile> searchResult) {
        // A null result leaves the previous list on screen unchanged.
        if (null == searchResult) {
            return;
        }
        if (searchAdapter.getDataList().size() > 0) {
            searchAdapter.getDataList().clear();
        }
        List<CloudFile> temp = new ArrayList<>();
        for (CloudFile curr : searchResult) {
            // The extension check ignores case, so "Report.PDF" is kept and "notes.docx" is
            // dropped.
            if (curr.fname.toLowerCase().endsWith(".pdf")) {
                temp.add(curr);
            }
        }
        searchAdapter.getDataList().addAll(temp);
        searchAdapter.notifyDataChanged();
    }

    @Override
    protected void initView() {
        // Download directory for the current account mode, also used in onActivityResult and
        // onItemClick.
        cloudDownloadDir = String.format("%s%s/", CloudFileConfig.DOWNLOAD_ROOT, UserPrefs.getInstance().getAccountMode());
        // ToolDocumentActivity registers for the same action, so one broadcast closes both
        // screens.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver,
                new IntentFilter("local_broadcast_finish_tool_file_activity_kek"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only acts when the file was picked here first, so a result without a tap is ignored.
        if (requestCode == 1 && resultCode == RESULT_OK && null != selectedFile) {
            String path = cloudDownloadDir + selectedFile.fname;
            String cloudFileGson = CloudFile.toJsonCloudFile(selectedFile);
            // Saves the cloud file's JSON in preferences, keyed by its local download path.
            UserPrefs.getInstance().putPrefString(path, cloudFileGson);
            PdfReaderLauncher.getInstance().openFileByTool(toolDocumentName, SearchCloudDocumentActivity.this,
                    new File(path));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != searchDisposable && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
    }

    @Override
    protected void setBindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pdf_file_cloud_search_layout);
        // Read here, before initView, and passed unchanged to PdfReaderLauncher on every open.
        toolDocumentName = getIntent().getStringExtra("tool_document");
        setupToolBar(binding.searchToolbar, true);
        binding.searchToolbar.setOnLeftButtonClickListener(v -> finish());

        searchViewModel = new SearchCloudViewModel(this);
        searchAdapter = new SearchCloudAdapter(searchViewModel);
        binding.setViewModel(searchViewModel);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(searchAdapter);
        // The empty layout is shown while the filtered list has no items.
        binding.recyclerView.setEmptyView(binding.emptyLayout.getViewStub());
        binding.recyclerView.setOnShowListener(searchAdapter);
        searchAdapter.setOnItemClickListener(this);

        // From here on, every keyword edit updates the title, starts a new search and passes the
        // keyword to the adapter.
        searchViewModel.searchKeyword.addOnPropertyChangedCallback(new SearchTitleChangeCallback(this));
        searchAdapter.notifyDataChanged();
        // Shows the keyboard on the search field 100 ms later, posted to the toolbar's message
        // queue.
        binding.searchToolbar.postDelayed(() -> SoftKeyboardUtil.showSoftInput(binding.searchToolbar.getEditText()), 100L);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the adapter's list, which showSearchResults filled with PDF entries
        // only.
        selectedFile = (CloudFile) searchAdapter.getDataList().get(position);
        WPSCloudDownloadFactory.getInstance().openOrDownloadFile(this, cloudDownloadDir, selectedFile,
                filePath ->
                PdfReaderLauncher.getInstance().openFileByTool(toolDocumentName, SearchCloudDocumentActivity.this,
                        new File(filePath)));
    }

}
