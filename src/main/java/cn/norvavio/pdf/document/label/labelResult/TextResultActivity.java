/*
 * Lists the files that carry one label. start puts the label name in the intent, and initView
 * reads it back, then wires the adapter to a DocumentViewModel with this activity as its data
 * loader. Each onResume raises needRefresh to ask for a new load. loadData turns the label's
 * database rows into local files that still exist. onDataLoaded gives them to the adapter under
 * item type 99, the type initView registers, and shows the empty text when none are left.
 */
package cn.norvavio.pdf.document.label.labelResult;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.common.util.DocumentFileHelper;
import cn.norvavio.pdf.document.entites.DocumentEntity;
import cn.norvavio.pdf.document.fileBrowse.adapter.BaseDocumentAdapter;
import cn.norvavio.pdf.document.fileBrowse.viewModel.DocumentViewModel;
import cn.norvavio.pdf.document.label.file.LocalFileItem;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.database.items.labelItems.LabelFileItem;
import cn.norvavio.pdf.share.database.items.labelItems.LabelTagItem;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

import com.norvavio.pdf.database.LabelTagItemDao;

import java.util.ArrayList;
import java.util.List;

/**
 * The files that carry one label (extra "label_name"), newest first.
 */
public class TextResultActivity extends BaseActivity
        implements DocumentViewModel.DataLoader<DocumentEntity> {

    private static final String EXTRA_LABEL = "label_name";

    private String labelName;
    private DocumentViewModel documentViewModel;
    private BaseDocumentAdapter adapter;
    private TextView emptyView;

    public static void start(Context context, String labelName) {
        Intent intent = new Intent(context, TextResultActivity.class);
        intent.putExtra(EXTRA_LABEL, labelName);
        // A context that is not an Activity, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK before it can start an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void setBindLayout() {
        setContentView(R.layout.activity_label_result);
    }

    @Override
    protected void initView() {
        labelName = getIntent().getStringExtra(EXTRA_LABEL);
        KSToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(labelName);
        toolbar.setOnLeftButtonClickListener(v -> finish());
        emptyView = findViewById(R.id.empty_view);
        emptyView.setText(R.string.home_pdf_label_result_empty);
        adapter = new BaseDocumentAdapter(this, false);
        // This type, 99, must match the key that onDataLoaded passes to setItems, or the loaded
        // rows land under a type the adapter does not show.
        adapter.setItemTypes(new int[]{99});
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        documentViewModel = BaseDocumentAdapter.createViewModel(getApplication(), recyclerView, adapter);
        documentViewModel.setDataLoader(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (documentViewModel != null) {
            // Raised on every resume, the first one included, to ask the view model for a fresh
            // load.
            documentViewModel.needRefresh.set(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so that onDataLoaded, which checks it, ignores any load that finishes after the
        // screen is gone.
        documentViewModel = null;
    }

    /**
     * Runs on the loader's worker thread, so the label table is read directly.
     */
    @Override
    public List<DocumentEntity> loadData() {
        List<DocumentEntity> documents = new ArrayList<>();
        // A missing extra yields an empty list, which onDataLoaded shows as the empty text.
        if (labelName == null) {
            return documents;
        }
        LabelTagItem tag = DatabaseManager.getInstance(this).getLabelTagItemDao().queryBuilder()
                .where(LabelTagItemDao.Properties.TagName.eq(labelName))
                .unique();
        if (tag == null || tag.getFiles() == null) {
            return documents;
        }
        for (LabelFileItem file : tag.getFiles()) {
            // Rows whose file no longer exists are skipped; a label on three files, one of them
            // deleted, gives two rows.
            LocalFileItem item = new LocalFileItem(file.getFullPath());
            if (item.exists()) {
                documents.add(item);
            }
        }
        DocumentFileHelper.sort(documents);
        return documents;
    }

    @Override
    public void onDataLoaded(List<DocumentEntity> data) {
        if (documentViewModel == null) {
            return;
        }
        // The filter holds only this label; a label named Work gives the list [Work].
        adapter.getLabelFilter().setLabels(java.util.Collections.singletonList(labelName));
        // A new list is passed, so later changes to the adapter's items leave the loader's list as
        // it was.
        adapter.setItems(99, new ArrayList<>(data));
        emptyView.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
