/*
 * Turns a tap on a picture in the save screen's grid into opening the preview at that adapter
 * position; the picture data and tapped view are not used.
 */
package cn.norvavio.pdf.picture.fragment;

import android.view.View;

import cn.norvavio.pdf.picture.data.PictureData;
import cn.norvavio.pdf.picture.ui.SavePictureAdatper;

class SavePictureItemClickListener implements SavePictureAdatper.ItemClickListener {

    final SavePictureFragment fragment;

    SavePictureItemClickListener(SavePictureFragment savePictureFragment) {
        this.fragment = savePictureFragment;
    }

    @Override
    public void onItemClick(PictureData pictureData, View view, int position) {
        fragment.openPreview(position);
    }

}
