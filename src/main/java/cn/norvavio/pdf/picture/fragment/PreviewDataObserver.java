/*
 * Refreshes the preview fragment's page indicator whenever the observed data set reports a change;
 * invalidation has no effect.
 */
package cn.norvavio.pdf.picture.fragment;

import android.database.DataSetObserver;

class PreviewDataObserver extends DataSetObserver {

    final PreviewPageFragment fragment;

    PreviewDataObserver(PreviewPageFragment previewPageFragment) {
        this.fragment = previewPageFragment;
    }

    @Override
    public void onChanged() {
        fragment.updatePageIndicator();
    }

    @Override
    public void onInvalidated() {
    }

}
