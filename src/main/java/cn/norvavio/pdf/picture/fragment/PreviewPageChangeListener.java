/*
 * Keeps the preview fragment's page indicator in step with the pager by refreshing it on every
 * page selection; scroll offsets and scroll-state changes are received but do nothing.
 */
package cn.norvavio.pdf.picture.fragment;

import cn.norvavio.pdf.picture.ui.ScanViewPager;

class PreviewPageChangeListener implements ScanViewPager.PageChangeListener {

    final PreviewPageFragment fragment;

    PreviewPageChangeListener(PreviewPageFragment previewPageFragment) {
        this.fragment = previewPageFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.updatePageIndicator();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
