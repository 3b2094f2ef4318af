package cn.norvavio.pdf.document.save.fragment;

import android.arch.lifecycle.Observer;

/**
 * A save click in the shared path model returns to the previous screen.
 */
class SavePathFinishObserver implements Observer<Void> {
    final SavePathFragment fragment;

    SavePathFinishObserver(SavePathFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Void aVoid) {
        fragment.getSaveAsModel().navigateBack();
    }
}
