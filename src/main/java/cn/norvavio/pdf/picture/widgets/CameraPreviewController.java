/*
 * Handles the camera page's shutter and done buttons. The PreviewModel is looked up from
 * PictureCacheManager on every use, keyed by the activity and CameraFragment, so this class keeps
 * no picture list of its own. A shutter press writes a photo to the temp folder, adds it to the
 * model, shows it in the preview and updates the count. Done passes the model to the fragment only
 * when it holds a photo. pause and resume turn the shutter off and on.
 */
package cn.norvavio.pdf.picture.widgets;

import android.view.View;

import java.io.File;

import cn.norvavio.pdf.picture.camera.CameraDevice;
import cn.norvavio.pdf.picture.constant.PictureConstants;
import cn.norvavio.pdf.picture.core.PictureBitmaps;
import cn.norvavio.pdf.picture.core.PictureCacheManager;
import cn.norvavio.pdf.picture.data.PictureData;
import cn.norvavio.pdf.picture.data.PreviewModel;
import cn.norvavio.pdf.picture.databinding.CameraLayoutBinding;
import cn.norvavio.pdf.picture.fragment.CameraFragment;

/**
 * The camera page's controls: the shutter takes a photo into the temp folder and adds it to the
 * camera page's preview model; done hands the photos on.
 */
public class CameraPreviewController implements CameraPreviewLifecycle, View.OnClickListener {
    private final CameraFragment fragment;
    private final CameraLayoutBinding binding;
    /**
     * false between pause and resume. Shutter presses are ignored while it is false.
     */
    private boolean active;

    public CameraPreviewController(CameraFragment fragment, CameraLayoutBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
        binding.shutterButton.setOnClickListener(this);
        binding.doneView.setOnClickListener(this);
        active = true;
        // Shows the count of photos already in the model when the controls are built.
        showCount();
    }

    private PreviewModel model() {
        return PictureCacheManager.getInstance().getModelForPage(fragment.getActivity(), CameraFragment.class);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.shutterButton) {
            takePicture();
        } else if (v == binding.doneView) {
            PreviewModel model = model();
            // Done does nothing while the model has no photo.
            if (!model.isEmpty()) {
                fragment.finishWithModel(model);
            }
        }
    }

    private void takePicture() {
        // When the fragment is not attached, getActivity is null and no photo is taken.
        if (!active || fragment.getActivity() == null) {
            return;
        }
        File file = CameraDevice.takePicture(new File(PictureConstants.TEMP_DIR));
        // A null file means no photo was taken, so the model and the count stay unchanged.
        if (file == null) {
            return;
        }
        PictureData data = new PictureData(file.getAbsolutePath());
        model().addPicture(data);
        binding.preview.setImageBitmap(PictureBitmaps.load(fragment.getActivity(), data, 960));
        showCount();
    }

    private void showCount() {
        int count = model().getPictureCount();
        binding.countView.setText(count > 0 ? String.valueOf(count) : "");
        // With no photos, done is only dimmed and can still be tapped. onClick guards against the
        // empty case.
        binding.doneView.setAlpha(count > 0 ? 1f : 0.6f);
    }

    @Override
    public void pause() {
        active = false;
    }

    @Override
    public void resume() {
        active = true;
    }
}
