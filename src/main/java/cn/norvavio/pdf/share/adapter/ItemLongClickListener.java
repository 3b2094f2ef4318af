/*
 * A long-click handler created for each bound row that passes the captured item and position to
 * the adapter's ItemListener, if one is set.
 */
package cn.norvavio.pdf.share.adapter;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {
    final BaseRecyclerAdapter adapter;
    final Object item;
    final int position;

    ItemLongClickListener(BaseRecyclerAdapter adapter, Object item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemLongClick(item, v, position);
        }

        // Always reports the long click as consumed, even with no listener, so no ordinary click
        // follows it.
        return true;
    }
}
