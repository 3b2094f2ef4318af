/*
 * Binds a fixed position to a click: each instance forwards the clicked view and the position
 * given at construction to an ItemClickListener.
 */
package com.ralvalor.officeviewer.pdfreader.pdfs.apps;

import android.view.View;

public final class AppClickListener implements View.OnClickListener {

    final ItemClickListener listener;
    final int position;

    public AppClickListener(ItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(position, v);
    }

    public interface ItemClickListener {
        void onItemClick(int position, View v);
    }
}
