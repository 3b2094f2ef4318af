/*
 * Shows the reading history in one list section. initView builds the adapter and its
 * DocumentViewModel, then asks for a first load. The view model runs loadData on a worker thread,
 * which reads the history through RecentlyViewModel, and hands the result to onDataLoaded on the
 * main thread. onDataLoaded fills the list and shows the empty view when nothing came back.
 * onResume asks for a reload each time the screen returns.
 */
package cn.norvavio.pdf.document.fileBrowse.recentlyDocument;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.entites.DocumentEntity;
import cn.norvavio.pdf.document.fileBrowse.adapter.BaseDocumentAdapter;
import cn.norvavio.pdf.document.fileBrowse.viewModel.DocumentViewModel;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole reading history, newest first. Reloaded each time the screen comes back, so files
 * read, renamed or deleted meanwhile show up.
 */
public class RecentlyDocumentActivity extends BaseActivity
        implements DocumentViewModel.DataLoader<DocumentEntity> {

    private RecentlyViewModel recentlyViewModel;
    private DocumentViewModel documentViewModel;
    private BaseDocumentAdapter adapter;
    private TextView emptyView;

    /**
     * Callers outside an activity need FLAG_ACTIVITY_NEW_TASK, since Android refuses to start an
     * activity from a non-activity context without it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RecentlyDocumentActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void setBindLayout() {
        setContentView(R.layout.activity_recently_layout);
    }

    @Override
    protected void initView() {
        KSToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.home_recent));
        toolbar.setOnLeftButtonClickListener(v -> finish());
        emptyView = findViewById(R.id.empty_view);
        recentlyViewModel = new RecentlyViewModel(getApplication());
        adapter = new BaseDocumentAdapter(this, false);
        // 99 is the single section type here, and onDataLoaded fills that same type.
        adapter.setItemTypes(new int[]{99});
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        documentViewModel = BaseDocumentAdapter.createViewModel(getApplication(), recyclerView, adapter);
        documentViewModel.setDataLoader(this);
        documentViewModel.reload.set(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (documentViewModel != null) {
            // On first open this lands while the load started in initView still runs, so the view
            // model queues one more load to follow it.
            documentViewModel.needRefresh.set(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulled so that a load which finishes after destroy is dropped by the check in
        // onDataLoaded.
        documentViewModel = null;
    }

    @Override
    public List<DocumentEntity> loadData() {
        RecentlyViewModel model = recentlyViewModel;
        // The field is read once into a local, and an absent model yields an empty list rather
        // than a failure on the worker thread.
        return model == null ? new ArrayList<>() : model.loadRecentDocuments();
    }

    @Override
    public void onDataLoaded(List<DocumentEntity> data) {
        if (documentViewModel == null) {
            return;
        }
        adapter.setItems(99, new ArrayList<>(data));
        emptyView.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
