/*
 * Lists local documents found by the shared document scanner, with rows titled by the tool type
 * from the arguments. The fragment is the listener of a recent-document model: loadData starts a
 * scan and blocks on lock until LocalDocumentChangeListener or onDestroy calls notifyAll, then
 * returns the scanner's documents, which onDataLoaded places in the adapter.
 */
package cn.norvavio.pdf.document.tooldocument.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.common.documents.manager.DocumentScanner;
import cn.norvavio.pdf.document.data.scan.event.DocumentChangeListener;
import cn.norvavio.pdf.document.databinding.ToolLocalFragmentBinding;
import cn.norvavio.pdf.document.entites.DocumentEntity;
import cn.norvavio.pdf.document.tooldocument.adapter.ToolDocumentAdapter;
import cn.norvavio.pdf.document.tooldocument.tooldocumentmodel.ToolRecentDocumentModel;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.fragment.ProgressFragment;

import java.util.List;

public class ToolLocalDocumentFragment extends ProgressFragment<ToolLocalFragmentBinding> implements ToolRecentDocumentModel.RecentDocumentListener<DocumentEntity> {
    /**
     * Monitor shared with LocalDocumentChangeListener; loadData waits on it, and both notifiers
     * hold it when they call notifyAll.
     */
    final Object lock = new Object();
    private ToolRecentDocumentModel model;
    private ToolDocumentAdapter adapter;
    private String toolDocumentType;
    /**
     * Registered with the scanner in initView and unregistered in onDestroy.
     */
    private DocumentChangeListener changeListener = new LocalDocumentChangeListener(this);

    public static ToolLocalDocumentFragment newInstance() {
        return new ToolLocalDocumentFragment();
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState, Object extra) {
        toolDocumentType = getArguments().getString("tool_document");
        adapter = new ToolDocumentAdapter(getActivity(), toolDocumentType);
        model = new ToolRecentDocumentModel((BaseActivity) getActivity());
        binding.setViewModel(model);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.refreshLayout.setColorSchemeColors(getResources().getColor(R.color.search_background));
        binding.recyclerView.setAdapter(adapter);
        model.setListener(this);
        DocumentScanner.getInstance().register(changeListener);
        // Requests the first load once the listener is registered.
        model.refreshing.set(true);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_local_document_layout;
    }

    @Override
    public List<DocumentEntity> loadData() {

        try {
            // Starts the scan and then blocks the calling thread on lock until notified. The scan
            // starts with lock held, so its notification cannot come before the wait. The
            // documents returned are whatever the scanner holds at that moment.
            synchronized (lock) {
                DocumentScanner.getInstance().scan();
                lock.wait();
            }
        } catch (InterruptedException e) {
            // An interrupt ends the wait early, and the scanner's current documents are still
            // returned.
            e.printStackTrace();
        }
        return DocumentScanner.getInstance().getDocuments();
    }

    @Override
    public void onDataLoaded(List<DocumentEntity> data) {
        // Replaces the previous items with the new list; an empty list leaves the adapter empty.
        if (adapter.getItems().size() > 0) {
            adapter.getItems().clear();
        }
        adapter.getItems().addAll(data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases a loader thread still blocked in loadData before the listener is dropped.
        synchronized (lock) {
            lock.notifyAll();
        }
        DocumentScanner.getInstance().unregister(changeListener);
        changeListener = null;
        model = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // model is nulled in onDestroy, hence the check; each resume asks the model to refresh.
        if (model != null) {
            model.refreshing.set(true);
        }
    }

}
