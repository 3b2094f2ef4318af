/*
 * Camera capture page. Its captured pictures are kept in the PreviewModel that PictureCacheManager
 * holds for this page class. A CameraPreviewController, made in onViewReady, is paused and resumed
 * along with the fragment. Leaving with captured pictures brings up the base class's dialog. Save
 * hands the pictures to PictureManager and moves to the save page. Discard deletes each captured
 * file and releases the model.
 */
package cn.norvavio.pdf.picture.fragment;

import android.os.Bundle;
import android.view.View;

import cn.norvavio.pdf.picture.R;
import cn.norvavio.pdf.picture.core.FileRemover;
import cn.norvavio.pdf.picture.core.PictureCacheManager;
import cn.norvavio.pdf.picture.core.PictureManager;
import cn.norvavio.pdf.picture.core.analytics.ActionTracker;
import cn.norvavio.pdf.picture.data.PictureData;
import cn.norvavio.pdf.picture.data.PreviewModel;
import cn.norvavio.pdf.picture.databinding.CameraLayoutBinding;
import cn.norvavio.pdf.picture.widgets.CameraPreviewController;
import cn.norvavio.pdf.picture.widgets.CameraPreviewLifecycle;

import com.alibaba.android.arouter.facade.annotation.Route;

import pdfs.apps.common.util.FileSizeFormatter;

@Route(path = "/picture/CameraFragment")
public class CameraFragment extends BaseScannerFragment<CameraLayoutBinding> implements View.OnClickListener {

    private CameraPreviewLifecycle cameraLifecycle;

    @Override
    protected String getDialogMessage() {
        return getResources().getString(R.string.pdf_picture_camera_dialog_message);
    }

    @Override
    protected View getTitleBarView() {
        return loadIfNeeded().topBar;
    }

    @Override
    protected boolean shouldConfirmExit() {
        // The exit dialog appears only when the cached model for this page has at least one
        // picture.
        return !PictureCacheManager.getInstance().getModelForPage(getActivity(), CameraFragment.class).isEmpty();
    }

    @Override
    protected void onViewReady(View rootView, Bundle savedInstanceState, Object data) {
        super.onViewReady(rootView, savedInstanceState, data);
        // Created only once the view is ready, so onPause and onResume skip it while it is still
        // null.
        cameraLifecycle = new CameraPreviewController(this, loadIfNeeded());
        // Any click this fragment receives, here only from the close view, goes back.
        loadIfNeeded().closeView.setOnClickListener(this);
    }

    @Override
    public void onDialogAction(int action) {
        // The same model that shouldConfirmExit checked is looked up again, keyed by the activity
        // and this page class.
        PreviewModel previewModel = PictureCacheManager.getInstance().getModelForPage(getActivity(), CameraFragment.class);
        boolean leaveAndOutput = (action == 2);
        if (leaveAndOutput) {
            finishWithModel(previewModel);
        } else {
            // Discard deletes the file behind each captured picture, skipping null entries, and
            // then releases the model.
            for (PictureData pictureData : previewModel.getPictures()) {
                if (null == pictureData) continue;
                String path = pictureData.getPath();
                FileSizeFormatter.formatSize(path);
                FileRemover.delete(path);
            }
            PictureCacheManager.getInstance().release(previewModel);
        }
    }

    @Override
    public void onClick(View view) {
        getActivity().onBackPressed();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != cameraLifecycle) {
            cameraLifecycle.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != cameraLifecycle) {
            cameraLifecycle.resume();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_picture_camera_layout;
    }

    /**
     * Records event 22 with the picture count. It uses "fragment_tag" just as
     * AllPictureFragment.confirmSelection does: the tag is read and cleared, then either goes back
     * to the save page or opens it. The pictures are handed to PictureManager before the model is
     * released.
     */
    public void finishWithModel(PreviewModel previewModel) {
        ActionTracker.trackWithValue(22, String.valueOf(previewModel.getPictureCount()));
        Bundle bundle = getArguments();
        String tag = bundle.getString("fragment_tag");
        bundle.putString("fragment_tag", null);
        PictureManager.getInstance().setPictures(previewModel.getPictures());
        PictureCacheManager.getInstance().release(previewModel);
        if (SavePictureFragment.class.getSimpleName().equals(tag)) {
            getActivity().onBackPressed();
        } else {
            showFragment(SavePictureFragment.class, "/picture/SavePictureFragment", null);
        }
    }

}
