/*
 * Observer for the SavePathViewModel click event in ChooseCloudFragment; each event makes the
 * shared save-as model navigate back.
 */
package cn.norvavio.pdf.document.save.fragment;

import android.arch.lifecycle.Observer;

class ChooseCloudFinishObserver implements Observer<Void> {
    final ChooseCloudFragment fragment;

    ChooseCloudFinishObserver(ChooseCloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Void aVoid) {
        fragment.getSaveAsModel().navigateBack();
    }
}
