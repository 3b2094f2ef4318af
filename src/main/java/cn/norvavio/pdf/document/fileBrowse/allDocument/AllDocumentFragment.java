/*
 * Shows the all-documents page: storage and cloud source rows, an optional label filter, a
 * more/less toggle, and the scanned document list. The all_document_choose_mode intent extra turns
 * on a choose mode, where the page passes a picked result back to its caller. initView builds a
 * DocumentFragmentAdapter and a DocumentViewModel, registers scan and adapter listeners, and asks
 * for a reload. This fragment is the model's DataLoader: loadData starts a scan and waits for it,
 * and onDataLoaded fills the adapter sections (1 sources, 3 filter, 5 toggle, 6 clear-all, 99
 * documents). The model's labelChanged and reload flags are shared with listeners and with
 * loadData2.
 */
package cn.norvavio.pdf.document.fileBrowse.allDocument;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.data.scan.event.DocumentChangeListener;
import cn.norvavio.pdf.document.common.documents.manager.DocumentScanner;
import cn.norvavio.pdf.document.common.util.DocumentFileHelper;
import cn.norvavio.pdf.document.databinding.AllDocumentBinding;
import cn.norvavio.pdf.document.entites.DocumentEntity;
import cn.norvavio.pdf.document.fileBrowse.adapter.BaseDocumentAdapter;
import cn.norvavio.pdf.document.fileBrowse.homeDocument.HomeAdapter;
import cn.norvavio.pdf.document.fileBrowse.recentlyDocument.RecentlyViewModel;
import cn.norvavio.pdf.document.fileBrowse.viewModel.DocumentViewModel;
import cn.norvavio.pdf.document.model.Typed;
import cn.norvavio.pdf.document.model.editores.appes.SelectableConverter;
import cn.norvavio.pdf.document.model.item.ClearAllItem;
import cn.norvavio.pdf.document.model.item.FilterItem;
import cn.norvavio.pdf.document.model.item.TextItem;
import cn.norvavio.pdf.document.model.item.ToggleItem;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.analytics.ShareLogger;
import cn.norvavio.pdf.share.analytics.ShareTracker;
import cn.norvavio.pdf.share.listener.ViewClickListener;
import cn.norvavio.pdf.share.config.storage.AppConfigRegistry;
import cn.norvavio.pdf.share.database.prefs.AnnotationDatabase;
import cn.norvavio.pdf.share.ui.fragment.ProgressFragment;
import cn.norvavio.pdf.share.util.AppTypeDetector;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelveno.editor.utilss.OptimalAction;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@Route(path = "/document/AllDocumentFragment")
public final class AllDocumentFragment extends ProgressFragment<AllDocumentBinding>
        implements DocumentViewModel.DataLoader<DocumentEntity> {

    /**
     * Assigned only in choose mode; in any other mode it stays null and updateCountButton returns
     * at once.
     */
    private TextView countView;

    DocumentViewModel documentViewModel;
    RecentlyViewModel recentViewModel;
    DocumentFragmentAdapter adapter;

    /**
     * Set by loadData before each scan; loadData blocks until this is false again.
     */
    final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * The listener for a change in the file (documents) data.
     */
    private DocumentChangeListener dataChangeListener = new SelectionResetCallback(this);
    private RecyclerView.AdapterDataObserver scrollListener = new DataChangeObserver(this);

    /**
     * Gives at most five entries; in choose mode only the storage entry can appear, so the more
     * toggle is never needed there.
     */
    private List<Typed> buildSourceList() {
        Intent intent = getActivity().getIntent();
        // Is it in choose mode (open for document selection)? In this mode of operation, the
        // other prompt options need to be removed.
        boolean chooseMode = intent.getBooleanExtra("all_document_choose_mode", false);
        ArrayList<Typed> list = new ArrayList<>(2);
        List<String> storageDirs = AppConfigRegistry.getInstance(BaseApplication.getInstance()).getStoragePaths();
        if (storageDirs != null && !storageDirs.isEmpty()) {
            list.add(new TextItem(getResources().getString(R.string.home_sdcard)));
        }
        if (!chooseMode && AppTypeDetector.isPdf(BaseApplication.getInstance())) {
            list.add(new TextItem(getResources().getString(R.string.favorite_label_document_title_text)));
        }
        if (!chooseMode && AppTypeDetector.isPdf(BaseApplication.getInstance())) {
            list.add(new TextItem(getResources().getString(R.string.public_wps_cloud_title)));
        }
        if (!chooseMode && UserPrefs.getInstance().hasDropBoxToken()) {
            list.add(new TextItem(getResources().getString(R.string.public_documents_drop_box_title)));
        }
        if (!chooseMode && UserPrefs.getInstance().isOneDrive()) {
            list.add(new TextItem(getResources().getString(R.string.public_documents_one_drive_title)));
        }
        return list;
    }

    public static AllDocumentFragment newInstance() {
        AllDocumentFragment fragment = new AllDocumentFragment();
        return fragment;
    }

    /**
     * Asks for a reload only when no label change is pending, so a reload request does not
     * overwrite a labelChanged flag set by the label picker.
     */
    protected void loadData2() {
        if (documentViewModel != null) {
            if (!documentViewModel.labelChanged.get()) {
                documentViewModel.reload.set(true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Label picker result: the chosen labels replace the adapter's label filter, and
            // labelChanged marks them for the next load.
            case 1:
                if (resultCode == Activity.RESULT_OK && documentViewModel != null) {
                    List<String> labelList = data.getStringArrayListExtra("select_labels");

                    documentViewModel.getAdapter().getLabelFilter().setLabels(labelList);
                    documentViewModel.labelChanged.set(true);
                }
                break;
            case 99:
                // Only in choose mode is a successful result passed on to this activity's caller,
                // after which the activity finishes.
                if (getActivity().getIntent().getBooleanExtra("all_document_choose_mode", false) && resultCode == Activity.RESULT_OK) {
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                }
                break;
            case 10003:
                // Only this result code opens the cloud documents route; any other result is
                // ignored.
                if (resultCode == 10087) {
                    ARouter.getInstance().build("/document/cloud/CloudDocumentCommonActivity").navigation(getActivity());
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((HomeAdapter) documentViewModel.getAdapter()).destroy();
        DocumentScanner.getInstance().removeListener(dataChangeListener);
        documentViewModel.getAdapter().removeListener(scrollListener);
        dataChangeListener = null;
        documentViewModel = null;
        SelectedPathManager.getInstance().release();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData2();
    }

    @Override
    protected void onVisible() {
        // Unlike loadData2, this asks for a reload even while a label change is pending.
        if (documentViewModel == null) {
            return;
        }
        documentViewModel.reload.set(true);
        ShareLogger.logPageView(getActivity(), "document");
        ShareTracker.getInstance().trackPageShow("document");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_document_layout;
    }

    /**
     * Update the count view.
     *
     * @param selectedCount the selected count.
     */
    final void updateCountButton(int selectedCount) {
        if (countView == null) {
            return;
        }
        countView.setVisibility(View.VISIBLE);
        // E.g. 0 selected shows the plain send text and disables the button; 3 selected shows the
        // count format filled with 3 and enables it.
        if (selectedCount <= 0) {
            countView.setText(getResources().getString(R.string.public_wifi_share_btn_send));
        } else {
            countView.setText(getResources().getString(R.string.pdf_wifi_send_count, selectedCount));
        }
        // If no files are selected, disable the button.
        countView.setEnabled(selectedCount > 0);
    }

    private ViewClickListener clickListener = new WifiSendClickListener(this);

    @Override
    protected void initView(View view, Bundle savedInstanceState, Object objects) {
        OptimalAction.funcAllDocument(getActivity(), view);
        OptimalAction.initNativeBannerAdFragment(getActivity(), view);
        boolean chooseMode = getActivity().getIntent().getBooleanExtra("all_document_choose_mode", false);
        recentViewModel = new RecentlyViewModel(getActivity().getApplication());
        // Each mode is read from the same intent extra, so the adapter and the source list agree
        // on it.
        adapter = new DocumentFragmentAdapter(getActivity(), chooseMode, recentViewModel);
        // Sources go in before the view model exists so that the first layout already shows them.
        adapter.setItems(1, buildSourceList());
        recentViewModel.collapsed.addOnPropertyChangedCallback(new ObservableChangeCallback(this));
        adapter.registerTypes(new int[]{5});

        // Choose mode adds a clear-all row and the send button; otherwise, in the PDF app only, a
        // filter row appears.
        if (chooseMode) {
            ClearAllItem clearAll = new ClearAllItem();
            adapter.setItems(6, Collections.singletonList(clearAll));

            countView = binding.sendButton;
            countView.setOnClickListener(clickListener);
            updateCountButton(adapter.getSelectedCount());
        } else {
            final FilterItem filterItem = new FilterItem(getActivity());
            if (AppTypeDetector.isPdf(BaseApplication.getInstance())) {
                filterItem.title = getResources().getString(R.string.home_pdf_label_filter);
                filterItem.minValue = R.drawable.pdf_home_filter_icon;
                adapter.setItems(3, Collections.singletonList(filterItem));
            }
            // Clearing the picked labels loads the unfiltered list again.
            adapter.setLabelsClearedListener(v -> {
                if (documentViewModel != null) {
                    documentViewModel.labelChanged.set(true);
                }
            });
        }
        adapter.registerTypes(new int[]{99});
        // The view model is built from the adapter that is already filled, then gets this fragment
        // as its loader before any reload is requested.
        documentViewModel = BaseDocumentAdapter.createViewModel(getActivity().getApplication(),
                getBinding().recyclerView, adapter);
        documentViewModel.setDataLoader(this);
        adapter.addListener(scrollListener);
        adapter.setSelectModeListener(new SelectModeClickListener(this));
        DocumentScanner.getInstance().addListener(dataChangeListener);
        documentViewModel.reload.set(true);
        // The list starts collapsed, so populateAdapter shows at most three sources at first.
        recentViewModel.collapsed.set(true);
        loadData2();
    }

    /**
     * E.g. with five sources and loadMore true, only the first three are added and a toggle row is
     * enabled; with loadMore false all five are added and the toggle is disabled. With three or
     * fewer sources the toggle section is emptied.
     */
    void populateAdapter(DocumentFragmentAdapter adapter, boolean loadMore) {
        List<Typed> list = buildSourceList();
        List<Typed> items = new ArrayList<>();
        boolean showMoreOption = list.size() > 3;
        // While the more option is shown, only the first three sources are listed.
        for (Typed item : list) {
            if (loadMore && items.size() >= 3) {
                break;
            }
            items.add(item);
        }

        // Section 1 is rebuilt from scratch on every call, so repeated loads do not duplicate
        // sources.
        adapter.clearItems(1);
        for (Typed item : items) {
            adapter.addItem(1, item, null, null);
        }

        if (!showMoreOption) {
            adapter.getItems(5).clear();
        } else {
            List<Typed> moreOptions = adapter.getItems(5);
            // A new toggle row is created only when the section does not already hold exactly one
            // row, so an existing toggle keeps its object.
            if (moreOptions.size() != 1) {
                moreOptions.clear();
                ToggleItem loadMoreItem = new ToggleItem(getResources().getString(R.string.public_more));
                adapter.setItems(5, Collections.singletonList(loadMoreItem));
            }
            if (moreOptions.size() == 1 && moreOptions.get(0) instanceof ToggleItem) {
                ((ToggleItem) moreOptions.get(0)).setEnabled(loadMore);
                // Only the toggle row is notified, so its arrow and title update without rebinding
                // the whole list.
                adapter.notifyItem(5, 0, null);
            }
        }
    }

    @Override
    public List<DocumentEntity> loadData() {
        loading.set(true);
        // scan is followed by polling every 100 ms on the calling thread, so this must not be
        // called on the main thread.
        DocumentScanner.getInstance().scan();
        while (loading.get()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The scanner's list is read only after the wait ends; a null result becomes an empty list
        // so that the steps after it always get a list.
        List<DocumentEntity> list = DocumentScanner.getInstance().getDocuments();
        if (list == null) {
            list = new ArrayList<>();
        }
        DocumentFileHelper.normalize(list);
        Intent intent = null;
        if (getActivity() != null) {
            intent = getActivity().getIntent();
        }
        // In choose mode the entities are converted to selectable ones, which DocumentItemHolder
        // requires in that mode; without an activity the plain list is returned.
        return intent != null && intent.getBooleanExtra("all_document_choose_mode", false) ? SelectableConverter.toSelectables(list) : list;
    }

    @Override
    public void onDataLoaded(List<DocumentEntity> data) {
        // If the view model is no longer available, do nothing.
        if (documentViewModel == null) {
            return;
        }
        // The collapsed flag is passed as loadMore, so a collapsed list shows at most three
        // sources.
        populateAdapter(adapter, recentViewModel.collapsed.get());
        // Filter data.
        boolean isDatabaseValid = AnnotationDatabase.hasLabels(getActivity());
        // When there are no labels at all, any stored label filter is cleared so documents are not
        // filtered by labels that are gone.
        if (!isDatabaseValid) {
            documentViewModel.getAdapter().getLabelFilter().setLabels(null);
        }
        boolean labelFilterRequired = !documentViewModel.getAdapter().getLabelFilter().getLabels().isEmpty();
        if (labelFilterRequired) {
            // The filtered list arrives through the callback, which sets section 99; the filter
            // row below may update before that list does.
            DocumentFileHelper.filterByLabels(getActivity(),
                    data,
                    documentViewModel.getAdapter().getLabelFilter().getLabels(),
                    l -> {
                        List<DocumentEntity> documentEntities = new ArrayList<>(l);
                        documentViewModel.getAdapter().setItems(99, documentEntities);
                    });
        } else {
            // A copy is put in the adapter, so the adapter's list is separate from the loaded
            // list.
            ArrayList<DocumentEntity> d = new ArrayList<>(data);
            documentViewModel.getAdapter().setItems(99, d);
        }
        // Update the filter item.
        List<Typed> filters = documentViewModel.getAdapter().getItems(3);
        // The filter section is empty when the filter row was never added, as in choose mode or
        // outside the PDF app.
        if (filters == null || filters.isEmpty()) {
            return;
        }

        FilterItem filterItem = (FilterItem) filters.get(0);
        // With no labels the filter row is hidden; otherwise it is shown and is expanded and
        // multi-select exactly when a label filter is active.
        if (!isDatabaseValid) {
            filterItem.multiSelect = false;
            filterItem.visible = false;
        } else {
            filterItem.visible = true;
            filterItem.expanded = labelFilterRequired;
            filterItem.multiSelect = labelFilterRequired;
        }
        documentViewModel.getAdapter().notifyItem(3, 0, null);
    }
}
