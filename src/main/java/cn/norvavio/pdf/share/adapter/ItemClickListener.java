/*
 * A click handler created for each bound row that passes the captured item and position to the
 * adapter's ItemListener, and does nothing if none is set.
 */
package cn.norvavio.pdf.share.adapter;

import android.view.View;

import cn.norvavio.pdf.share.listener.ViewClickListener;

class ItemClickListener extends ViewClickListener {
    final BaseRecyclerAdapter adapter;
    final Object item;
    final int position;

    ItemClickListener(BaseRecyclerAdapter adapter, Object item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    protected void onViewClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(item, view, position);
        }
    }
}
