/*
 * Descends into the tapped folder. It appends a child PathNode under the current node, using the
 * item's prefix as the path, and makes that node current, which fires PathChangedCallback.
 */
package cn.norvavio.pdf.document.fileBrowse.phoneDocument;

import android.view.View;

import cn.norvavio.pdf.document.model.item.TextItem;
import cn.norvavio.pdf.share.listener.ViewClickListener;

class PhoneItemClickListener extends ViewClickListener {
    final PhoneAdapter adapter;
    final TextItem item;

    PhoneItemClickListener(PhoneAdapter adapter, TextItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    protected void onViewClick(View v) {
        adapter.viewModel.currentNode.set(PhoneViewModel.PathNode.addChild(
                adapter.viewModel.currentNode.get(), item.prefix));
    }
}
