package cn.norvavio.pdf.picture.core;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.List;

import cn.norvavio.pdf.picture.ChoosePictureActivity;
import cn.norvavio.pdf.picture.data.PictureData;
import cn.norvavio.pdf.picture.data.PreviewModel;
import cn.norvavio.pdf.picture.widgets.EditView;

/**
 * Filter choice for one picture of a preview model. The arguments name the model
 * ("preview_model") and the picture ("index"). The filter is only shown until save puts it on the
 * picture and returns to the preview.
 */
public class EditPresenter {
    private final ChoosePictureActivity activity;
    private final PictureData picture;
    private int savedFilter;
    private int filter;
    private EditView view;
    private Bitmap source;

    public EditPresenter(ChoosePictureActivity activity, Bundle args) {
        this.activity = activity;
        PreviewModel model = PictureCacheManager.getInstance().getModel(activity, args.getString("preview_model"));
        List<PictureData> items = model.getPreviewItems();
        int index = args.getInt("index", 0);
        picture = index >= 0 && index < items.size() ? items.get(index) : null;
        savedFilter = picture != null ? picture.getFilter() : PictureBitmaps.FILTER_ORIGINAL;
        filter = savedFilter;
    }

    public void attachView(EditView view) {
        this.view = view;
    }

    public void start() {
        if (picture == null || view == null) {
            return;
        }
        // The turned picture without its filter; filters are drawn over it.
        PictureData plain = picture.copy();
        plain.setFilter(PictureBitmaps.FILTER_ORIGINAL);
        source = PictureBitmaps.load(activity, plain, 1280);
        show();
    }

    public void setFilter(int filter) {
        this.filter = filter;
        show();
    }

    public int getFilter() {
        return filter;
    }

    private void show() {
        if (view == null) {
            return;
        }
        view.showFilter(filter);
        view.showPicture(source == null ? null : PictureBitmaps.applyFilter(source, filter));
    }

    public boolean hasChanges() {
        return filter != savedFilter;
    }

    public void save() {
        if (picture != null) {
            picture.setFilter(filter);
            savedFilter = filter;
        }
        activity.onBackPressed();
    }

    public void release() {
        view = null;
        source = null;
    }
}
