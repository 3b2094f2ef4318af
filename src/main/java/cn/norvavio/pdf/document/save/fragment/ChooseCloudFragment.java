/*
 * Lists cloud services that are not yet linked and starts authorization for the one the user taps.
 * The list is rebuilt from UserPrefs on resume, after OneDrive auth succeeds, and on each result
 * event of the shared SaveAsModel. Once nothing is left to link, the model navigates back. A
 * fragment-scoped SavePathViewModel supplies a click event that also navigates back. Each auth
 * helper is created on the first tap for its service and reused after that.
 */
package cn.norvavio.pdf.document.save.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.clouddocument.auth.DropboxAuthHelper;
import cn.norvavio.pdf.document.clouddocument.auth.GoogleDriveAuthHelper;
import cn.norvavio.pdf.document.databinding.SavePathBinding;
import cn.norvavio.pdf.document.save.adapter.ChoosePathAdapter;
import cn.norvavio.pdf.document.save.adapter.SavePathAdapter;
import cn.norvavio.pdf.document.save.adapter.SavePathItem;
import cn.norvavio.pdf.document.save.model.SavePathViewModel;
import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.cloud.drive.OneDriveAuthHelper;

import java.util.ArrayList;
import java.util.List;

public class ChooseCloudFragment extends BaseLiveFragment<SavePathBinding> implements
        SavePathAdapter.SelectionListener {
    private static final String TAG2 = ChooseCloudFragment.class.getSimpleName();

    private SavePathViewModel viewModel;
    private ChoosePathAdapter pathAdapter;
    private DropboxAuthHelper dropboxAuth;
    private GoogleDriveAuthHelper googleDriveAuth;
    private OneDriveAuthHelper oneDriveAuth;

    /**
     * The third argument is the item type that onPathSelected switches on: 1 Dropbox, 2 Google
     * Drive, 3 OneDrive. With all three linked the list is empty.
     */
    private List<SavePathItem> buildCloudItems() {
        List<SavePathItem> items = new ArrayList<>(3);

        if (!UserPrefs.getInstance().hasDropBoxToken()) {
            items.add(new SavePathItem(R.drawable.dropbox, R.string.pdf_save_as_wps_cloud_drop,
                    1));
        }
        // Google Drive is offered here when isNotifyOn is false. That is the inverse of the check
        // SavePathViewModel uses to list it as a save target for storage type 1.
        if (!UserPrefs.getInstance().isNotifyOn()) {
            items.add(new SavePathItem(R.drawable.google_drive,
                    R.string.pdf_save_as_wps_cloud_google, 2));
        }
        if (!UserPrefs.getInstance().isOneDrive()) {
            items.add(new SavePathItem(R.drawable.one_drive, R.string.pdf_save_as_wps_cloud_one,
                    3));
        }
        return items;
    }

    private void initViewModel() {
        // Scoped to this fragment, while SavePathFragment scopes the same class to the activity,
        // so this click event is separate from the one on the save-path screen.
        viewModel = ViewModelProviders.of(this).get(SavePathViewModel.class);
        loadIfNeeded().setViewModel(viewModel);

        viewModel.getClickEvent().observe(this, new ChooseCloudFinishObserver(this));
        // This model is shared through the activity, so a result posted by any screen using it
        // refreshes this list.
        getSaveAsModel().getResultEvent().observe(this, new ChooseCloudRefreshObserver(this));
        Log.d(TAG2, "initParam: " + getActivity().toString());
    }

    private void initRecyclerView() {
        RecyclerView rv = loadIfNeeded().recyclerView;

        pathAdapter = new ChoosePathAdapter(getContext());
        pathAdapter.setItems(buildCloudItems());
        pathAdapter.setSelectionListener(this);

        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(pathAdapter);
    }

    private void startDropboxAuth() {
        if (dropboxAuth == null) {
            dropboxAuth = new DropboxAuthHelper();
        }
        dropboxAuth.authorize(getActivity());
    }

    /**
     * Init and the listener are set up only when the helper is first created, and later taps reuse
     * both.
     */
    private void startGoogleDriveAuth() {
        if (googleDriveAuth == null) {
            googleDriveAuth = new GoogleDriveAuthHelper();
            googleDriveAuth.init(getActivity());
            googleDriveAuth.setListener(new GoogleDriveAuthListener(this));
        }
        googleDriveAuth.authorize(getActivity());
    }

    private void startOneDriveAuth() {
        if (oneDriveAuth == null) {
            oneDriveAuth = new OneDriveAuthHelper();
        }
        // A new callback on each tap; its success path calls refreshPaths.
        oneDriveAuth.authorize(getActivity(), new ChooseCloudAuthCallback(this, getActivity()));
    }

    /**
     * Package-private so the observers and auth callback in this package can call it. It does
     * nothing until initRecyclerView has created the adapter.
     */
    final void refreshPaths() {
        if (pathAdapter != null) {
            pathAdapter.setItems(buildCloudItems());
            pathAdapter.refresh();
            // For example, once Dropbox, Google Drive and OneDrive are all linked, buildCloudItems
            // returns nothing and the screen closes itself.
            if (pathAdapter.getPathCount() == 0) {
                getSaveAsModel().navigateBack();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here picks up preference changes made while the fragment was paused, such as
        // during an auth flow in another screen.
        refreshPaths();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViewModel();
        initRecyclerView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initViewModel runs again for each new view, so the old observers go with the old view.
        viewModel.getClickEvent().removeObservers(this);
        getSaveAsModel().getResultEvent().removeObservers(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_fragment_save_path_layout;
    }

    /**
     * The types match those set in buildCloudItems; any other type is ignored.
     */
    @Override
    public void onPathSelected(SavePathItem item) {
        switch (item.type) {
        case 1:
            startDropboxAuth();
            break;
        case 2:
            startGoogleDriveAuth();
            break;
        case 3:
            startOneDriveAuth();
            break;
        default:
            break;
        }
    }

}
