/*
 * Shows the save-as destinations, both cloud and local, and opens a folder screen for the one
 * tapped. Items come from an activity-scoped SavePathViewModel, and a new adapter is built on
 * every resume. Cloud targets open through ARouter with one request code per service. Local
 * targets open through DirDocumentActivity. The entry of type -1 swaps in ChooseCloudFragment
 * through the shared SaveAsModel. The model's click event navigates back, and result events go to
 * SavePathResultObserver.
 */
package cn.norvavio.pdf.document.save.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.databinding.SavePathBinding;
import cn.norvavio.pdf.document.fileBrowse.externalDocument.ExternalPermissionActivity;
import cn.norvavio.pdf.document.save.CloudLoginChecker;
import cn.norvavio.pdf.document.save.activity.DirDocumentActivity;
import cn.norvavio.pdf.document.save.adapter.SavePathAdapter;
import cn.norvavio.pdf.document.save.adapter.SavePathItem;
import cn.norvavio.pdf.document.save.model.SavePathViewModel;
import cn.norvavio.pdf.share.external.ExternalStorageHelper;
import cn.norvavio.pdf.share.path.LocalPathConstants;
import cn.norvavio.pdf.share.util.DownloadStateUtil;
import cn.norvavio.pdf.share.util.LoginNavigator;

public class SavePathFragment extends BaseLiveFragment<SavePathBinding> implements
        SavePathAdapter.SelectionListener {
    private static final String TAG3 = SavePathFragment.class.getSimpleName();

    private SavePathViewModel viewModel;
    /**
     * Package-private so SavePathResultObserver can refresh it. It is null until the first
     * onResume.
     */
    SavePathAdapter pathAdapter;

    private void initViewModel() {
        // Activity scope, so any storageType set on the activity's instance shapes the list shown
        // here.
        viewModel = ViewModelProviders.of(requireActivity()).get(SavePathViewModel.class);
        loadIfNeeded().setViewModel(viewModel);

        viewModel.getClickEvent().observe(this, new SavePathFinishObserver(this));
        getSaveAsModel().getResultEvent().observe(this, new SavePathResultObserver(this));
        Log.d(TAG3, "initParam: " + getActivity().toString());
    }

    private void initRecyclerView() {
        RecyclerView rv = loadIfNeeded().recyclerView;

        pathAdapter = new SavePathAdapter(getContext());
        pathAdapter.setItems(viewModel.getPathItems());
        pathAdapter.setSelectionListener(this);

        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(pathAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initViewModel runs again for each new view, so removing observers here keeps a second
        // click or result observer from stacking on the first.
        viewModel.getClickEvent().removeObservers(this);
        getSaveAsModel().getResultEvent().removeObservers(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume builds a new adapter over a fresh getPathItems call, so cloud links or
        // logins made while away show up.
        initRecyclerView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViewModel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_fragment_save_path_layout;
    }

    @Override
    public void onPathSelected(SavePathItem item) {
        // Types come from SavePathViewModel.getPathItems: -1 opens cloud choice, 0 is the
        // login-gated account cloud, 1 Dropbox, 2 Google Drive, 3 OneDrive, 5 phone storage, 6
        // external storage, 7 the default folder. Type 4 and any other value do nothing.
        switch (item.type) {
        case 1:
            navigateToPath("/document/cloud/DropBoxDocumentActivity", true, 5001, item.titleRes);
            break;
        case 6:
            // On Lollipop and up, with no persisted root URI, the permission screen opens instead,
            // and the folder screen is not opened on this tap.
            if (ExternalStorageHelper.findPersistedRootUri(getContext()) == null
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ExternalPermissionActivity.launch(getContext());
                break;
            }
            DirDocumentActivity.launch(getActivity(),
                    getString(R.string.home_sdcard), null,
                    getString(R.string.pdf_save_as_local_file_external));
            break;
        case 2:
            navigateToPath("/document/cloud/GoogleDriveDocumentActivity", true, 5002, item.titleRes);
            break;
        case 3:
            navigateToPath("/document/cloud/OneDriveDocumentActivity", true, 5003, item.titleRes);
            break;
        case 0:
            // Login uses request code 10003. SavePathResultObserver opens this same cloud screen
            // when a result of 10003 arrives.
            if (!CloudLoginChecker.isLoggedIn()) {
                LoginNavigator.startLogin(getActivity(), 10003);
                break;
            } else {
                navigateToPath("/document/cloud/CloudDocumentCommonActivity", false, 5000,
                        item.titleRes);
            }
            break;
        // Skipped when detached, because getSaveAsModel would then return an unshared model.
        case -1:
            if (getActivity() != null) {
                getSaveAsModel().showFragment(ChooseCloudFragment.class);
            }
            break;
        case 5:
            DirDocumentActivity.launch(getActivity(), "Phone",
                    Environment.getExternalStorageDirectory().getAbsolutePath(),
                    getString(R.string.pdf_save_as_local_file_mobile));
            break;

        case 7:
            DirDocumentActivity.launch(getActivity(),
                    getString(R.string.public_pdf_save_as_local_file_default),
                    LocalPathConstants.defaultDocumentPath,
                    getString(R.string.public_pdf_save_as_local_file_default));
            break;

        default:
            break;
        }
    }

    /**
     * Opens a cloud folder-picker route. When needCertification is true, the launch depends on the
     * network check, and nothing opens if that check fails. The extras carry this class name, the
     * root title text and a directories-only flag. requestCode comes back with the activity
     * result.
     */
    void navigateToPath(String path, boolean needCertification, int requestCode,
            int rootTitleId) {
        if (!needCertification || DownloadStateUtil
                .checkNetwork(getContext(), true)) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build(path)
                    .withString("file_full_path", SavePathFragment.class.getName())
                    .withString("save_as_dir_name", getString(rootTitleId))
                    .withBoolean("file_only_dir", true)
                    .navigation(getActivity(), requestCode);
        }
    }

}
