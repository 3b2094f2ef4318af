/*
 * Drives a three-page intro pager. initialize converts dot size and spacing from dp to pixels,
 * builds one page image and one indicator dot for each entry in resIds, and attaches the adapter
 * with this object as the page listener. onPageSelected then swaps the tip text, shows the enter
 * layout on the last page and enables only the current dot. The binding is held weakly, and every
 * method dereferences it directly.
 */
package com.ralvalor.officeviewer.pdfreader.bootpage.guide;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.share.util.DensityUtil;

import com.facebook.R;
import com.ralvalor.officeviewer.pdfreader.databinding.GuideBinding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GuideModel extends BaseViewModel<BaseActivity>  implements ViewPager.OnPageChangeListener {
    private WeakReference<GuideBinding> bindingRef;

    /**
     * These hold dp values until initialize overwrites them with pixel values.
     */
    private int imgSize = 7;
    private int margin = 7;
    private List<ImageView> indicators = new ArrayList<>();
    private int[] resIds = new int[]{R.drawable.guide_page_one, R.drawable.guide_page_two, R.drawable.guide_page_three};

    public GuideModel(BaseActivity activity, GuideBinding binding) {
        super(activity);
        bindingRef = new WeakReference<>(binding);
    }

    private void buildIndicators() {
        for (int i = 0; i < resIds.length; i++) {
            // each dot gets its own params so the first one keeps no left margin
            LinearLayout.LayoutParams parentLayout = new LinearLayout.LayoutParams(imgSize, imgSize);
            ImageView sub = new ImageView(getActivity());
            View parent = new View(getActivity());
            sub.setImageResource(resIds[i]);
            sub.setScaleType(ImageView.ScaleType.FIT_XY);
            // The page images go into indicators, which the adapter uses as its pages; the dots
            // themselves are plain Views added only to indicatorLayout.
            indicators.add(sub);
            parent.setBackgroundResource(R.drawable.guide_indicator_dot);
            if (i != 0) {
                parentLayout.leftMargin = margin;
                // Every dot after the first starts disabled, matching page 0 being selected before
                // any page change fires.
                parent.setEnabled(false);
            }
            parent.setLayoutParams(parentLayout);
            bindingRef.get().indicatorLayout.addView(parent);
        }
    }

    private void setupPager() {
        ViewpagerAdapter viewpagerAdapter = new ViewpagerAdapter(indicators);
        bindingRef.get().viewPager.setAdapter(viewpagerAdapter);
        bindingRef.get().viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions 0 and 1 show a tip and hide the enter layout; position 2, the last page, does
        // the reverse, and INVISIBLE keeps the hidden tip's space in the layout.
        if (position == 0) {
            bindingRef.get().enterLayout.setVisibility(View.GONE);
            bindingRef.get().tipText.setVisibility(View.VISIBLE);
            bindingRef.get().tipText.setText(R.string.guide_tip_one);
        } else if (position == 1) {
            bindingRef.get().enterLayout.setVisibility(View.GONE);
            bindingRef.get().tipText.setVisibility(View.VISIBLE);
            bindingRef.get().tipText.setText(R.string.guide_tip_two);
        } else if (position == 2) {
            bindingRef.get().enterLayout.setVisibility(View.VISIBLE);
            bindingRef.get().tipText.setVisibility(View.INVISIBLE);
        }
        // Relies on indicatorLayout holding exactly one dot per resId, in order; for example,
        // position 1 enables child 1 and disables children 0 and 2.
        for (int i = 0; i < resIds.length; i++) {
            bindingRef.get().indicatorLayout.getChildAt(i).setEnabled(i == position);
        }
    }

    public void initialize(){
        // Must run once and before buildIndicators, because the dp values are overwritten in place
        // and a second call would scale the already converted pixels again.
        imgSize = DensityUtil.dpToPx(getActivity(), imgSize);
        margin = DensityUtil.dpToPx(getActivity(), margin);
        buildIndicators();
        setupPager();
    }
}
