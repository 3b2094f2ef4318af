/*
 * Serves a fixed list of prebuilt views as pager pages: it adds the view for a position to the
 * container when the pager needs it and removes that same instance when the pager drops it.
 */
package com.ralvalor.officeviewer.pdfreader.bootpage.guide;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class ViewpagerAdapter extends PagerAdapter {
    private List<ImageView> views;
    public ViewpagerAdapter(List<ImageView> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        // Returning the view itself as the page key is what lets isViewFromObject compare by plain
        // identity.
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
