/*
 * Shows the device's pictures in a four-column grid, lets the user pick some, and passes the picks
 * on to the save page. The list comes from an AllPictureLoader through the LoaderManager: onCreate
 * starts loader 0, onCreateLoader makes the loader and keeps it, and onLoadFinished gives each
 * list to the adapter and sets the folder title. A SelectionController is shared by the adapter
 * and this fragment. Its callbacks keep the confirm button's text, colour and clickability up to
 * date. On confirm, the selection goes to PictureManager and the page either returns to the save
 * page or opens it.
 */
package cn.norvavio.pdf.picture.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.pdf.picture.R;
import cn.norvavio.pdf.picture.core.PictureManager;
import cn.norvavio.pdf.picture.core.analytics.ActionTracker;
import cn.norvavio.pdf.picture.data.AllPictureLoader;
import cn.norvavio.pdf.picture.data.PictureData;
import cn.norvavio.pdf.picture.data.PictureItem;
import cn.norvavio.pdf.picture.databinding.AllPictureMainBinding;
import cn.norvavio.pdf.picture.ui.AllPictureAdapter;
import cn.norvavio.pdf.picture.ui.FolderPopupWindow;
import cn.norvavio.pdf.picture.widgets.SelectionController;
import cn.norvavio.pdf.share.ui.widgets.recycler.GridSpacingItemDecoration;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import pdfs.apps.base.log.Logger;

@Route(path = "/picture/AllPictureFragment")
public class AllPictureFragment extends BaseScannerFragment<AllPictureMainBinding> implements
        View.OnClickListener,
        LoaderManager.LoaderCallbacks<List<PictureItem>>,
        SelectionController.SelectionListener {
    public static final String TAG = "AllPictureFragment";
    private RecyclerView recyclerView;
    private AllPictureAdapter adapter;
    private SelectionController selectionController;
    private FolderPopupWindow folderPopup;
    /**
     * Both listeners are built around this fragment when it is constructed, before any view
     * exists. scrollListener is attached in bindListeners, and folderListener is given to the
     * folder popup in initViews.
     */
    private RecyclerView.OnScrollListener scrollListener = new AllPictureScrollListener(this);
    private FolderPopupWindow.FolderSelectListener folderListener = new AllPictureTitleListener(this);
    /**
     * Made lazily in onCreateLoader and reused after that; loadMore and toggleFolderPopup do
     * nothing while it is still null.
     */
    AllPictureLoader loader;
    GridLayoutManager layoutManager;

    /**
     * Asks the loader for the next batch of pictures; the new list comes back through
     * onLoadFinished.
     */
    final void loadMore() {
        if(loader!=null) {
            Logger.debug("@@@","doFeedMore");
            loader.feedMore();
        }
    }

    /**
     * Needs initViews to have run first, because it uses recyclerView, adapter and
     * selectionController; onViewReady calls the two in that order. Only the folder title
     * registers this fragment as its click listener here.
     */
    private void bindListeners() {
        loadIfNeeded().folderTitle.setOnClickListener(this);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        selectionController.setSelectionListener(this);
    }

    private void initViews() {
        selectionController = new SelectionController(getContext());
        recyclerView = loadIfNeeded().recyclerView;
        adapter = new AllPictureAdapter(getActivity(), selectionController);
        // The span count of 4 must match the 4 given to the spacing decoration below, or the gaps
        // will not line up with the columns.
        layoutManager = new GridLayoutManager(getContext(),4);
        int padding = getResources().getDimensionPixelOffset(R.dimen.pdf_picture_all_picture_recycleview_margin);
        // The same margin dimension is used for both spacing arguments.
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(4, padding, padding);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(decoration);

        // The popup is anchored to the top bar and reports a chosen folder through folderListener.
        folderPopup = new FolderPopupWindow(getContext(), loadIfNeeded().topBar, folderListener);
    }

    @Override
    protected String getDialogMessage() {
        return getResources().getString(R.string.pdf_picture_allpicture_dialog_message);
    }

    @Override
    protected View getLeftActionView() {
        return loadIfNeeded().backView;
    }

    @Override
    protected View getRightActionView() {
        return loadIfNeeded().confirmView;
    }

    @Override
    protected View getTitleBarView() {
        return loadIfNeeded().topBar;
    }

    /**
     * The base class asks before leaving only while at least one picture is selected.
     */
    @Override
    protected boolean shouldConfirmExit() {
        return selectionController.getSelectedPictures().size() > 0;
    }

    @Override
    public void onDialogAction(int action) {
        // Action 2 is the dialog's save button and 1 is discard; only save goes on to
        // confirmSelection, which records its own events as well.
        boolean saveAndOutput = action == 2;
        ActionTracker.track(saveAndOutput ? 34 : 33);
        if (saveAndOutput) {
            confirmSelection();
        }
    }

    /**
     * Opens the folder list if it is hidden and closes it if it is showing; the folders come from
     * the loader each time it opens.
     */
    private void toggleFolderPopup() {
        ActionTracker.track(35);
        if(loader!=null){
            if (folderPopup.isShowing()) {
                folderPopup.dismiss();
            } else {
                folderPopup.show(loader.getFolders());
            }
        }
    }

    /**
     * Needs the fragment to have arguments. A "fragment_tag" equal to SavePictureFragment's simple
     * name means the save page opened this one, so going back returns to it; any other value opens
     * the save page instead.
     */
    private void confirmSelection() {
        List selection = selectionController.getSelectedPictures();
        ActionTracker.track(34);
        ActionTracker.trackWithValue(36, String.valueOf(selection.size()));
        Bundle bundle = getArguments();
        String tag = bundle.getString("fragment_tag");
        // The tag is cleared after it is read, so a later confirm on the same arguments opens the
        // save page instead of going back.
        bundle.putString("fragment_tag", null);
        PictureManager.getInstance().setPictures(selection);
        if (SavePictureFragment.class.getSimpleName().equals(tag)) {
            getActivity().onBackPressed();
        } else {
            showFragment(SavePictureFragment.class, "/picture/SavePictureFragment", null);
        }
    }

    private void updateConfirmText() {
        int count = selectionController.getSelectedCount();
        // The count is both the plural selector and the format argument; with 3 selected, the
        // "other" form of the plural is used with 3 filled in.
        String confirmText = getResources().getQuantityString(R.plurals.pdf_picture_all_picture_confirm_text,
                count, count);
        loadIfNeeded().confirmView.setText(confirmText);
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == R.id.top_bar_all_picture) {
            toggleFolderPopup();
        } else if (id == R.id.top_bar_back) {
            getActivity().onBackPressed();
        } else if (id == R.id.top_bar_confim) {
            confirmSelection();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment as the callbacks for loader 0, so that LoaderManager will call
        // onCreateLoader and then onLoadFinished.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<List<PictureItem>> onCreateLoader(int id, Bundle args) {
        // The existing loader is returned on a repeated call, so the loader that loadMore uses
        // stays the same one.
        if (null==loader) {
            loader = new AllPictureLoader(getContext());
        }
        return loader;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_picture_all_picture_main_layout;
    }

    @Override
    public void onConfirmStateChanged(int state) {
        TextView confirmView = loadIfNeeded().confirmView;
        // State 0 enables the button (blue, fully opaque, clickable, text with the count). State 1
        // dims it to 0.6 alpha, makes it unclickable and shows the plain confirm text. Any other
        // state changes nothing.
        switch (state) {
            case 0:
                confirmView.setTextColor(getResources().getColor(R.color.pdf_picture_blue));
                confirmView.setClickable(true);
                confirmView.setAlpha(1f);
                updateConfirmText();
                break;
            case 1:
                confirmView.setText(getResources().getText(R.string.pdf_picture_confirm_text));
                confirmView.setAlpha(0.6f);
                confirmView.setClickable(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onViewReady(View rootView, Bundle savedInstanceState, Object data) {
        super.onViewReady(rootView, savedInstanceState, data);
        getArguments().getString("fragment_tag");
        initViews();
        bindListeners();
    }

    @Override
    public void onLoadFinished(Loader<List<PictureItem>> pictureLoader, List<PictureItem> list) {
        // A null list is ignored and the grid keeps its current data.
        if (list!=null) {
            Logger.debug(TAG,"data size : "+list.size());
            adapter.setData(list);

            // The title is read from the kept loader field rather than the callback's loader
            // argument.
            loadIfNeeded().folderTitle.setText(loader.getCurrentFolder().getName());
        }
    }

    @Override
    public void onLoaderReset(Loader<List<PictureItem>> pictureLoader) {

    }

    /**
     * Refreshes the count on the confirm button whenever the selection changes.
     */
    @Override
    public void onPictureDataChanged(PictureData data) {
        updateConfirmText();
    }
}
