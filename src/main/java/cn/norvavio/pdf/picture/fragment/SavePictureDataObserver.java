/*
 * Reruns the save screen's empty-state and save-button update on each full adapter change;
 * item-range notifications do not reach it.
 */
package cn.norvavio.pdf.picture.fragment;

import android.support.v7.widget.RecyclerView;

class SavePictureDataObserver extends RecyclerView.AdapterDataObserver {

    final SavePictureFragment fragment;

    SavePictureDataObserver(SavePictureFragment savePictureFragment) {
        this.fragment = savePictureFragment;
    }

    @Override
    public void onChanged() {
        fragment.updateSelectionMode();
    }

}
