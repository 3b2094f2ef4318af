package cn.norvavio.pdf.document.save.fragment;

import android.arch.lifecycle.Observer;

/**
 * Any result value triggers a refresh; the value itself is ignored.
 */
class ChooseCloudRefreshObserver implements Observer<Integer> {
    final ChooseCloudFragment fragment;

    ChooseCloudRefreshObserver(ChooseCloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Integer integer) {
        fragment.refreshPaths();
    }
}
