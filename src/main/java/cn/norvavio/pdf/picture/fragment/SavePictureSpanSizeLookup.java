/*
 * Gives the first grid cell both columns of the two-column layout, so position 0 fills a row and
 * positions 1 and 2 share the next.
 */
package cn.norvavio.pdf.picture.fragment;

import android.support.v7.widget.GridLayoutManager;

class SavePictureSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final SavePictureFragment fragment;

    SavePictureSpanSizeLookup(SavePictureFragment savePictureFragment) {
        this.fragment = savePictureFragment;
    }

    // 第一项占满整行
    @Override
    public int getSpanSize(int position) {
        return position == 0 ? 2 : 1;
    }

}
