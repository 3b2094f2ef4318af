/*
 * Clears the home list's label filter when its clear control is tapped, then passes the click on
 * to the adapter's labels-cleared listener if one is set. Taps are ignored while the adapter is in
 * edit mode.
 */
package cn.norvavio.pdf.document.fileBrowse.homeDocument;

import android.view.View;

import cn.norvavio.pdf.share.listener.ViewClickListener;

class HomeClearClickListener extends ViewClickListener {
    final HomeAdapter adapter;

    HomeClearClickListener(HomeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected void onViewClick(View v) {
        if (adapter.isEditMode()) {
            return;
        }
        adapter.getLabelFilter().setLabels(null);
        if (adapter.labelsClearedListener != null) {
            adapter.labelsClearedListener.onClick(v);
        }
    }
}
