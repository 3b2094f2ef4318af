/*
 * Fills the home list: the fragment is the view model's data loader, so each reload asks loadData
 * for the recent files, and onDataLoaded then sets the source rows, the header, the empty row, the
 * filter row and the documents. Reloads are asked for by setting documentViewModel.reload: at
 * start, on resume, after a label pick, after labels are cleared and when the recent view model
 * requests a refresh. With labels picked, the document rows are filled later by
 * DocumentFileHelper's callback.
 */
package cn.norvavio.pdf.document.fileBrowse.homeDocument;

import android.app.Activity;
import android.content.Intent;
import android.databinding.Observable;
import android.os.Bundle;
import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.common.util.DocumentFileHelper;
import cn.norvavio.pdf.document.databinding.FragmentHomeBinding;
import cn.norvavio.pdf.document.entites.DocumentEntity;
import cn.norvavio.pdf.document.fileBrowse.adapter.BaseDocumentAdapter;
import cn.norvavio.pdf.document.fileBrowse.recentlyDocument.RecentlyViewModel;
import cn.norvavio.pdf.document.fileBrowse.viewModel.DocumentViewModel;
import cn.norvavio.pdf.document.model.Typed;
import cn.norvavio.pdf.document.model.item.FilterItem;
import cn.norvavio.pdf.document.model.item.TextItem;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.config.storage.AppConfigRegistry;
import cn.norvavio.pdf.share.database.prefs.AnnotationDatabase;
import cn.norvavio.pdf.share.ui.fragment.ProgressFragment;
import cn.norvavio.pdf.share.util.AppTypeDetector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The home tab: the places documents come from (phone storage, favorites, SD card, clouds), then
 * the most recently read files under a "recent" header that opens the full history.
 */
public class HomeFragment extends ProgressFragment<FragmentHomeBinding>
        implements DocumentViewModel.DataLoader<DocumentEntity> {

    /**
     * The number of recent files shown on the tab.
     */
    private static final int RECENT_COUNT = 10;

    RecentlyViewModel viewModel;
    DocumentViewModel documentViewModel;
    HomeAdapter adapter;
    FilterItem filterItem;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState, Object objects) {
        adapter = new HomeAdapter(getActivity(), false);
        // Fixes the display order: sources, header, filter row, empty row, documents.
        adapter.setItemTypes(new int[]{1, 2, 3, 4, 99});
        adapter.setEmptyClickListener(new HomeFragmentClickListener(this));
        // One FilterItem is reused across loads; onDataLoaded updates its flags before putting it
        // in section 3.
        filterItem = new FilterItem(getActivity());
        filterItem.title = getString(R.string.home_pdf_label_filter);
        // minValue carries the filter icon's drawable id, which HomeAdapter shows.
        filterItem.minValue = R.drawable.pdf_home_filter_icon;
        // Clearing the picked labels loads the unfiltered list again.
        adapter.setLabelsClearedListener(v -> {
            if (documentViewModel != null) {
                documentViewModel.reload.set(true);
            }
        });
        // Sets the adapter on the list and returns the view model this fragment drives through
        // reload.
        documentViewModel = BaseDocumentAdapter.createViewModel(getActivity().getApplication(),
                binding.recyclerView, adapter);
        documentViewModel.setDataLoader(this);
        viewModel = new RecentlyViewModel(getActivity().getApplication());
        viewModel.refreshRequested.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.refreshRequested.get()) {
                    // The flag is reset before reloading so the next request changes it again; the
                    // callback fired by the reset sees false and does nothing.
                    viewModel.refreshRequested.set(false);
                    documentViewModel.reload.set(true);
                }
            }
        });
        documentViewModel.reload.set(true);
    }

    /**
     * Request 1 returns the labels picked on the label filter screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null && documentViewModel != null) {
            // A missing extra yields null, which clears the labels.
            adapter.getLabelFilter().setLabels(data.getStringArrayListExtra("select_labels"));
            documentViewModel.reload.set(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (documentViewModel != null) {
            documentViewModel.reload.set(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.destroy();
        }
        // Nulled so onDataLoaded and the labels-cleared listener skip their work after
        // destruction.
        documentViewModel = null;
    }

    /**
     * Phone storage always; favorites and WPS Cloud in the PDF app; the SD card when one is
     * mounted; Dropbox and OneDrive once linked.
     */
    private List<Typed> buildSourceList() {
        List<Typed> list = new ArrayList<>();
        list.add(new TextItem(getString(R.string.home_mobile_directory_title)));
        // This check decides two rows: favorites and the app's cloud.
        boolean pdf = AppTypeDetector.isPdf(BaseApplication.getInstance());
        if (pdf) {
            list.add(new TextItem(getString(R.string.favorite_label_document_title_text)));
        }
        List<String> storageDirs = AppConfigRegistry.getInstance(BaseApplication.getInstance()).getStoragePaths();
        if (storageDirs != null && !storageDirs.isEmpty()) {
            list.add(new TextItem(getString(R.string.home_sdcard)));
        }
        if (pdf) {
            list.add(new TextItem(getString(R.string.public_wps_cloud_title)));
        }
        if (UserPrefs.getInstance().hasDropBoxToken()) {
            list.add(new TextItem(getString(R.string.public_documents_drop_box_title)));
        }
        if (UserPrefs.getInstance().isOneDrive()) {
            list.add(new TextItem(getString(R.string.public_documents_one_drive_title)));
        }
        // For example, in the PDF app with no storage path, a Dropbox token and no OneDrive link,
        // the rows are phone storage, favorites, the app's cloud and Dropbox: four in all.
        return list;
    }

    @Override
    public List<DocumentEntity> loadData() {
        // Read once into a local, so the whole load uses one model.
        RecentlyViewModel model = viewModel;
        if (model == null) {
            return new ArrayList<>();
        }
        List<DocumentEntity> list = model.loadRecentDocuments();
        // Keeps the first ten in the model's order: 25 files give the first 10. The subList is
        // copied so the result does not depend on the full list.
        return list.size() > RECENT_COUNT ? new ArrayList<>(list.subList(0, RECENT_COUNT)) : list;
    }

    @Override
    public void onDataLoaded(List<DocumentEntity> data) {
        // Skips results after destruction or detachment, since getString and getActivity need an
        // attached fragment.
        if (documentViewModel == null || !isAdded()) {
            return;
        }
        adapter.setItems(1, buildSourceList());
        adapter.setItems(2, Collections.singletonList(new TextItem(getString(R.string.home_recent))));
        // The empty row is decided on the unfiltered list, so a label filter matching nothing
        // shows no empty row.
        if (data.isEmpty()) {
            adapter.setItems(4, Collections.singletonList(new TextItem(getString(R.string.home_radar_folder_empty))));
        } else {
            adapter.clearItems(4);
        }
        // The filter row shows while labels are switched on; picked labels keep only the files
        // that carry all of them.
        boolean labelsOn = AnnotationDatabase.hasLabels(getActivity());
        if (!labelsOn) {
            // With labels switched off, earlier picks are dropped so they neither filter nor show.
            adapter.getLabelFilter().setLabels(null);
        }
        List<String> labels = adapter.getLabelFilter().getLabels();
        filterItem.visible = labelsOn;
        filterItem.expanded = !labels.isEmpty();
        filterItem.multiSelect = !labels.isEmpty();
        adapter.setItems(3, Collections.singletonList(filterItem));
        if (labels.isEmpty()) {
            adapter.setItems(99, new ArrayList<>(data));
        } else {
            DocumentFileHelper.filterByLabels(getActivity(), data, labels, filtered -> {
                // The filter answers later, so the adapter and fragment are checked again before
                // filling the documents.
                if (adapter != null && isAdded()) {
                    adapter.setItems(99, new ArrayList<>(filtered));
                }
            });
        }
    }
}
