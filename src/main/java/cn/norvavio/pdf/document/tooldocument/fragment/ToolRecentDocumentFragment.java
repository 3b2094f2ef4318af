/*
 * Lists recently opened files as document rows for a chosen tool. As the recent-document model's
 * listener, loadData turns the opener's recent records into items and onDataLoaded swaps them into
 * the adapter and redraws. initView and onResume request a refresh by setting the model's
 * refreshing flag.
 */
package cn.norvavio.pdf.document.tooldocument.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.common.documents.manager.DocumentScanner;
import cn.norvavio.pdf.document.common.documents.manager.DocumentWatcher;
import cn.norvavio.pdf.document.data.file.record.FileOpener;
import cn.norvavio.pdf.document.common.documents.model.entity.LocalFileInfo;
import cn.norvavio.pdf.document.common.documents.model.entity.RecentDocumentItem;
import cn.norvavio.pdf.document.common.documents.model.entity.RecentRecord;
import cn.norvavio.pdf.document.common.util.DocumentFileHelper;
import cn.norvavio.pdf.document.databinding.ToolRecentFragmentBinding;
import cn.norvavio.pdf.document.entites.DocumentEntity;
import cn.norvavio.pdf.document.tooldocument.adapter.ToolDocumentAdapter;
import cn.norvavio.pdf.document.tooldocument.tooldocumentmodel.ToolRecentDocumentModel;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.fragment.ProgressFragment;

import java.util.ArrayList;
import java.util.List;

public class ToolRecentDocumentFragment extends ProgressFragment<ToolRecentFragmentBinding>
    implements ToolRecentDocumentModel.RecentDocumentListener<DocumentEntity> {

    public static ToolRecentDocumentFragment newInstance() {
        return new ToolRecentDocumentFragment();
    }

    private ToolRecentDocumentModel model;
    private ToolDocumentAdapter adapter;
    private io.reactivex.disposables.CompositeDisposable disposable;
    /**
     * Tool type from the arguments, used as each row's title.
     */
    private String toolDocumentType;

    /**
     *  加载最近打开的文件.
     */
    private List<DocumentEntity> loadRecentDocuments() {
        // Records keep their order and each becomes one item, so no records give an empty list;
        // the helper prepares the whole list before it is returned.
        List<DocumentEntity> recentDocuments = toDocumentItems(FileOpener.getRecentRecords());
        DocumentFileHelper.prepare(recentDocuments);
        return recentDocuments;
    }


    private List<DocumentEntity> toDocumentItems(List<RecentRecord> list) {
        List<DocumentEntity> items = new ArrayList<>();
        for (RecentRecord record : list) {
            // File info is looked up by the record's path, and the record's modifyDate becomes the
            // item's last-read date.
            LocalFileInfo fileInfo = DocumentFileHelper.getFileInfo(record.mPath);
            RecentDocumentItem documentItem = new RecentDocumentItem(fileInfo);
            documentItem.setLastReadDate(record.modifyDate);
            items.add(documentItem);
        }
        return items;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState, Object extra) {
        // Requires a tool_document argument.
        toolDocumentType = getArguments().getString("tool_document");
        adapter = new ToolDocumentAdapter(getActivity(), toolDocumentType);
        model = new ToolRecentDocumentModel((BaseActivity) getActivity());
        binding.setViewModel(model);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.refreshLayout.setColorSchemeColors(getResources().getColor(R.color.search_background));
        binding.recyclerView.setAdapter(adapter);
        model.setListener(this);
        // Requests the first load once the listener is set.
        model.refreshing.set(true);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recent_document_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared scanner and watcher singletons when this fragment is destroyed.
        DocumentScanner.getInstance().cancel();
        DocumentWatcher.getInstance().stop();
        if (disposable != null && disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public List<DocumentEntity> loadData() {
        return loadRecentDocuments();
    }

    @Override
    public void onDataLoaded(List<DocumentEntity> data) {
        // Replaces the previous items and redraws; unlike the cloud list, no filtering by file
        // type applies.
        if (adapter.getItems().size() > 0) {
            adapter.getItems().clear();
        }
        adapter.getItems().addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // model is set only in initView, hence the null check; each resume re-requests a refresh.
        if (model != null) {
            model.refreshing.set(true);
        }
    }

}
