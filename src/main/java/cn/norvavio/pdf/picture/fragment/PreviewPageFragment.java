/*
 * Pages through the pictures of one PreviewModel. The model is found by the "preview_model" key in
 * the arguments, and paging starts at "index". The model is put into editing mode when the view is
 * ready. Delete and rotate change it through the model and pager adapter. Confirming, or deleting
 * the last picture, commits the changes and goes back. Listeners are attached in onResume and
 * removed in onPause, so the model and pager call back only while the page is resumed.
 */
package cn.norvavio.pdf.picture.fragment;

import android.database.DataSetObserver;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import cn.norvavio.pdf.picture.R;
import cn.norvavio.pdf.picture.core.PictureCacheManager;
import cn.norvavio.pdf.picture.core.analytics.ActionTracker;
import cn.norvavio.pdf.picture.data.PreviewModel;
import cn.norvavio.pdf.picture.databinding.PreviewLayoutBinding;
import cn.norvavio.pdf.picture.ui.PreviewPageAdapter;
import cn.norvavio.pdf.picture.ui.ScanViewPager;
import cn.norvavio.pdf.picture.ui.ZoomViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/picture/PreviewPageFragment")
public class PreviewPageFragment extends BaseScannerFragment<PreviewLayoutBinding> implements
        View.OnClickListener {
    private ZoomViewPager viewPager;
    private PreviewPageAdapter pagerAdapter;
    /**
     * Both are built around this fragment and attached only between onResume and onPause.
     */
    private ScanViewPager.PageChangeListener pageChangeListener = new PreviewPageChangeListener(this);
    private DataSetObserver adapterObserver = new PreviewDataObserver(this);
    private PreviewModel previewModel;
    /**
     * Key used to look up the shared model in PictureCacheManager; it is passed on to the edit
     * page.
     */
    private String previewModelKey;

    /**
     * Commits the model's pending changes before going back, so the page underneath sees the
     * edited list.
     */
    private void finishAfterEdit() {
        ActionTracker.trackEvent("picDetail", "editConfirm");
        previewModel.commitChanges();
        getActivity().onBackPressed();
    }

    private void bindClickListeners() {
        loadIfNeeded().editButton.setOnClickListener(this);
        loadIfNeeded().deleteButton.setOnClickListener(this);
        loadIfNeeded().rotateButton.setOnClickListener(this);
    }

    /**
     * The current page is also written back into this fragment's own arguments. When onViewReady
     * runs again after editing, it reopens at that picture rather than at the first.
     */
    private void openEditPage() {
        ActionTracker.track(17);
        Bundle bundle = new Bundle();
        String key = getArguments().getString("preview_model");
        int p = viewPager.getCurrentItem();
        getArguments().putInt("index",p);
        bundle.putInt("index", p);
        bundle.putString("preview_model", key);
        showFragment(EditPictureFragment.class, "/picture/EditPictureFragment", bundle);
    }

    @Override
    protected String getDialogMessage() {
        return getResources().getString(R.string.pdf_picture_preview_dialog_message);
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
    @Override
    protected boolean shouldConfirmExit() {
        // Leaving asks for confirmation only when the model reports uncommitted changes.
        return previewModel.hasChanges();
    }
    @Override
    public void onDialogAction(int action) {
        // Only the save choice (2) commits. Discard does nothing here, and the base dialog then
        // goes back without committing.
        boolean doSave = action == 2;
        if (doSave) {
            finishAfterEdit();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == loadIfNeeded().editButton) {
            openEditPage();
        } else if (v == loadIfNeeded().deleteButton) {
            ActionTracker.track(21);
            int t = viewPager.getCurrentItem();
            // Removes the picture on screen. Once none are left, the page commits and leaves,
            // because there is nothing more to show.
            previewModel.remove(t);
            if (previewModel.getSize() <= 0) {
                finishAfterEdit();
            }
        } else if (v == loadIfNeeded().rotateButton) {
            ActionTracker.track(16);
            int i = viewPager.getCurrentItem();
            // Rotates the picture on screen by a further 90 degrees.
            pagerAdapter.rotate(i, 90);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pagerAdapter.unregisterDataSetObserver(adapterObserver);
        // The cast picks the setListener overload that takes a
        // PictureCacheManager.PreviewModelListener for the null argument.
        previewModel.setListener((PictureCacheManager.PreviewModelListener) null);
        viewPager.setOnPageChangeListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        viewPager.setOnPageChangeListener(pageChangeListener);
        pagerAdapter.registerDataSetObserver(adapterObserver);
        previewModel.setListener(pagerAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_picture_preview_layout;
    }

    @Override
    protected void onViewReady(View rootView, Bundle savedInstanceState, Object data) {
        super.onViewReady(rootView, savedInstanceState, data);
        int index = getArguments().getInt("index", 0);
        // The edit button is hidden on API 18 (JELLY_BEAN_MR2) and below.
        loadIfNeeded().editButton.setVisibility(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2
                ? View.GONE : View.VISIBLE);
        previewModelKey = getArguments().getString("preview_model");
        pagerAdapter = new PreviewPageAdapter(getActivity());
        previewModel = PictureCacheManager.getInstance().getModel(getActivity(), previewModelKey);
        // Editing starts before the adapter reads the preview items, and commitChanges in
        // finishAfterEdit ends it.
        previewModel.startEditing();
        pagerAdapter.setData(previewModel.getPreviewItems());
        viewPager = loadIfNeeded().viewPager;
        // 24 pixels of space between adjacent pages.
        viewPager.setPageMargin(24);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setAdapter(pagerAdapter);
        // Falls back to 0 when the arguments have no "index".
        viewPager.setCurrentItem(index);
        bindClickListeners();
        updatePageIndicator();
    }

    /**
     * Shows a 1-based position: current item 2 of 5 pictures gives "3/5". With no adapter or no
     * pictures, the old text stays.
     */
    final void updatePageIndicator() {
        if (null != pagerAdapter && pagerAdapter.getCount() > 0) {
            int cur = viewPager.getCurrentItem() + 1;
            int count = pagerAdapter.getCount();
            String text = cur + "/" + count;
            loadIfNeeded().pageIndicator.setText(text);
        }
    }

}
