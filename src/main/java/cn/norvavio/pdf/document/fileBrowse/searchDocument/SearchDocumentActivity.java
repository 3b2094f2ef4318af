/*
 * Filters the locally scanned documents by a typed keyword. Each text change asks the
 * DocumentViewModel for a load. loadData runs on the view model's worker thread: it takes the
 * scanner's document list once, starting a scan and waiting for scanListener's signal if there is
 * none yet, caches it, and returns the entries whose names contain the keyword. onDataLoaded then
 * passes the keyword to the adapter's label filter and fills the list. In choose mode a send
 * button tracks the pick count and returns the picked paths as the result.
 */
package cn.norvavio.pdf.document.fileBrowse.searchDocument;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.common.documents.manager.DocumentScanner;
import cn.norvavio.pdf.document.common.util.DocumentFileHelper;
import cn.norvavio.pdf.document.data.scan.event.DocumentChangeListener;
import cn.norvavio.pdf.document.entites.DocumentEntity;
import cn.norvavio.pdf.document.fileBrowse.adapter.BaseDocumentAdapter;
import cn.norvavio.pdf.document.fileBrowse.allDocument.SelectedPathManager;
import cn.norvavio.pdf.document.fileBrowse.viewModel.DocumentViewModel;
import cn.norvavio.pdf.document.model.editores.appes.SelectableConverter;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the local PDFs by name; the typed text is highlighted in the results. In choose mode
 * (extra "all_document_choose_mode") results can be picked, and the send button returns the
 * picks (extra "EXTRA_FILE_PATHS") to the caller.
 */
@Route(path = "/document/search/activity")
public class SearchDocumentActivity extends BaseActivity
        implements DocumentViewModel.DataLoader<DocumentEntity> {

    private boolean chooseMode;
    private String keyword = "";
    private DocumentViewModel documentViewModel;
    private BaseDocumentAdapter adapter;
    private TextView emptyView;
    private TextView sendButton;
    private List<DocumentEntity> documents;
    /**
     * scanLock guards scanned, which loadData waits on while a scan runs; the scanner listener and
     * onDestroy set it and wake the waiter.
     */
    private final Object scanLock = new Object();
    private boolean scanned;

    private final DocumentChangeListener scanListener = new DocumentChangeListener() {
        @Override
        public void onFilesChanged() {
            synchronized (scanLock) {
                scanned = true;
                scanLock.notifyAll();
            }
        }
    };

    @Override
    protected void setBindLayout() {
        setContentView(R.layout.activity_file_search_layout);
    }

    @Override
    protected void initView() {
        chooseMode = getIntent().getBooleanExtra("all_document_choose_mode", false);
        findViewById(R.id.back_button).setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.empty_view);
        EditText input = findViewById(R.id.search_edit);
        View clear = findViewById(R.id.clear_button);
        clear.setOnClickListener(v -> input.setText(""));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a keyword of only spaces counts as empty and yields no results.
                keyword = s.toString().trim();
                clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (documentViewModel != null) {
                    // A load asked for while one runs is queued by the view model, so fast typing
                    // ends with a load that reads the final text.
                    documentViewModel.needRefresh.set(true);
                }
            }
        });
        adapter = new BaseDocumentAdapter(this, chooseMode);
        adapter.setItemTypes(new int[]{99});
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        documentViewModel = BaseDocumentAdapter.createViewModel(getApplication(), recyclerView, adapter);
        documentViewModel.setDataLoader(this);
        if (chooseMode) {
            sendButton = findViewById(R.id.send_button);
            sendButton.setVisibility(View.VISIBLE);
            sendButton.setOnClickListener(v -> sendPicks());
            // Only item range changes refresh the button, and the count is taken from the adapter
            // each time.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    updateSendButton();
                }
            });
            updateSendButton();
        }
        DocumentScanner.getInstance().addListener(scanListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DocumentScanner.getInstance().removeListener(scanListener);
        // Releases a worker still blocked in loadData so it can return instead of waiting after
        // the screen is gone.
        synchronized (scanLock) {
            scanned = true;
            scanLock.notifyAll();
        }
        documentViewModel = null;
    }

    private void updateSendButton() {
        int count = adapter.getSelectedCount();
        // Zero picks show the plain send label and disable the button; for example, three picks
        // show the count label with 3 and enable it.
        sendButton.setText(count <= 0 ? getString(R.string.public_wifi_share_btn_send)
                : getString(R.string.pdf_wifi_send_count, count));
        sendButton.setEnabled(count > 0);
    }

    private void sendPicks() {
        Intent data = new Intent();
        // The paths come from SelectedPathManager, not from the adapter's list.
        data.putStringArrayListExtra("EXTRA_FILE_PATHS", SelectedPathManager.getInstance().getPaths());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * The scanner's last result is used; the first search waits for a scan.
     */
    @Override
    public List<DocumentEntity> loadData() {
        if (documents == null) {
            List<DocumentEntity> list = DocumentScanner.getInstance().getDocuments();
            if (list == null) {
                synchronized (scanLock) {
                    // Holding scanLock from this reset through wait() means the listener, which
                    // needs the same lock, cannot set scanned in between, so its signal is not
                    // lost; the loop repeats wait() on spurious wakeups.
                    scanned = false;
                    DocumentScanner.getInstance().scan();
                    while (!scanned) {
                        try {
                            scanLock.wait();
                        } catch (InterruptedException e) {
                            // An interrupt ends the wait; the list is then read again and may
                            // still be null.
                            break;
                        }
                    }
                }
                list = DocumentScanner.getInstance().getDocuments();
            }
            if (list == null) {
                list = new ArrayList<>();
            }
            DocumentFileHelper.normalize(list);
            // Cached for the life of the screen: later searches filter this list and never ask the
            // scanner again.
            documents = list;
        }
        String key = keyword;
        List<DocumentEntity> result = new ArrayList<>();
        if (TextUtils.isEmpty(key)) {
            return result;
        }
        String lower = key.toLowerCase();
        for (DocumentEntity entity : documents) {
            // Case-insensitive substring match on the name: the keyword "Rep" matches
            // "annual_report.pdf".
            if (entity.getName().toLowerCase().contains(lower)) {
                result.add(entity);
            }
        }
        // In choose mode the matches are passed through SelectableConverter.toSelectables before
        // they reach the adapter.
        return chooseMode ? SelectableConverter.toSelectables(result) : result;
    }

    @Override
    public void onDataLoaded(List<DocumentEntity> data) {
        if (documentViewModel == null) {
            return;
        }
        adapter.getLabelFilter().setKeyword(keyword);
        adapter.setItems(99, new ArrayList<>(data));
        // The empty view shows only for a non-empty keyword with no matches, so a blank search box
        // shows a bare list.
        emptyView.setVisibility(data.isEmpty() && !TextUtils.isEmpty(keyword) ? View.VISIBLE : View.GONE);
    }
}
