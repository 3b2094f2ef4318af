/*
 * Holds the filter page's views. The constructor inflates the filter panel into panelContainer and
 * wires its four options. Each option sends its PictureBitmaps filter constant to the presenter.
 * The presenter is set later with setPresenter, and taps made before then are ignored. showPicture
 * and showFilter let the caller draw the current picture and mark the chosen option.
 */
package cn.norvavio.pdf.picture.widgets;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.pdf.picture.R;
import cn.norvavio.pdf.picture.core.EditPresenter;
import cn.norvavio.pdf.picture.core.PictureBitmaps;
import cn.norvavio.pdf.picture.databinding.EditFilterPanelBinding;
import cn.norvavio.pdf.picture.databinding.EditLayoutBinding;

/**
 * The filter page's views: the picture and the filter panel, whose choices go to the presenter.
 */
public class EditView {
    private final Activity activity;
    private final EditLayoutBinding binding;
    private final EditFilterPanelBinding panel;
    private EditPresenter presenter;

    public EditView(Activity activity, EditLayoutBinding binding) {
        this.activity = activity;
        this.binding = binding;
        // true attaches the panel to panelContainer right away.
        panel = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.pdf_picture_edit_filter_panel_layout,
                binding.panelContainer, true);
        bindFilter(panel.filterOriginal, PictureBitmaps.FILTER_ORIGINAL);
        bindFilter(panel.filterGray, PictureBitmaps.FILTER_GRAY);
        bindFilter(panel.filterBlackWhite, PictureBitmaps.FILTER_BLACK_WHITE);
        bindFilter(panel.filterEnhance, PictureBitmaps.FILTER_ENHANCE);
    }

    /**
     * filter is final so the anonymous listener can keep the value for this option.
     */
    private void bindFilter(TextView view, final int filter) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.setFilter(filter);
                }
            }
        });
    }

    public void setPresenter(EditPresenter presenter) {
        this.presenter = presenter;
    }

    public void showPicture(Bitmap bitmap) {
        binding.image.setImageBitmap(bitmap);
    }

    public void showFilter(int filter) {
        // The filter value is used as an index into this array, in this order. Example: a value of
        // 2 turns filterBlackWhite blue and the other three white. A value outside 0 to 3 leaves
        // all of them white.
        TextView[] views = {panel.filterOriginal, panel.filterGray, panel.filterBlackWhite, panel.filterEnhance};
        int blue = activity.getResources().getColor(R.color.pdf_picture_blue);
        for (int i = 0; i < views.length; i++) {
            views[i].setTextColor(i == filter ? blue : 0xFFFFFFFF);
        }
    }
}
