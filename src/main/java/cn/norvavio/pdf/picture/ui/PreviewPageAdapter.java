/*
 * Gives a ViewPager one full-size ImageView per PictureData. It takes data either from setData or
 * from the PictureCacheManager listener callback. rotate changes the shared PictureData in place.
 * Because getItemPosition always answers POSITION_NONE, every notifyDataSetChanged destroys and
 * rebuilds all live pages with freshly loaded bitmaps.
 */
package cn.norvavio.pdf.picture.ui;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import cn.norvavio.pdf.picture.core.PictureBitmaps;
import cn.norvavio.pdf.picture.core.PictureCacheManager;
import cn.norvavio.pdf.picture.data.PictureData;

/**
 * One page per picture of the preview model, drawn with its turn and filter.
 */
public class PreviewPageAdapter extends PagerAdapter implements PictureCacheManager.PreviewModelListener {
    private final Activity activity;
    /**
     * Holds the caller's list itself, not a copy, so rotations are made on the same PictureData
     * objects the caller holds.
     */
    private List<PictureData> items = new ArrayList<>();

    public PreviewPageAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<PictureData> list) {
        // A null list becomes empty, so getCount returns 0 and no page is built.
        items = list != null ? list : new ArrayList<PictureData>();
        notifyDataSetChanged();
    }

    /**
     * Turns the picture of page position by degrees clockwise.
     */
    public void rotate(int position, int degrees) {
        // A position outside the list is ignored without any redraw.
        if (position >= 0 && position < items.size()) {
            items.get(position).rotate(degrees);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onPreviewChanged(List<PictureData> list) {
        setData(list);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page object is the ImageView itself, as returned by instantiateItem.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView view = new ImageView(activity);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The bitmap is loaded at the moment the page is made. Nothing is kept here, so each
        // rebuild loads it again.
        view.setImageBitmap(PictureBitmaps.load(activity, items.get(position), 1280));
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Pages are drawn again after a turn or a deletion.
        return POSITION_NONE;
    }
}
