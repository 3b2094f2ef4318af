/*
 * Shows the fragment's empty hint when its adapter reports a full data change with zero items, and
 * hides the hint otherwise.
 */
package cn.norvavio.pdf.viewer.annotation.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class AdapterEmptyObserver extends RecyclerView.AdapterDataObserver {
    final AnnotationListFragment fragment;

    AdapterEmptyObserver(AnnotationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        // Only the no-argument onChanged is overridden, so range-only notifications leave the hint
        // as it was.
        int count = fragment.adapter.getItemCount();
        boolean isEmpty = count == 0;
        fragment.binding.emptyHint.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }
}
