package cn.norvavio.pdf.document.fileBrowse.adapter;

import android.view.View;

import cn.norvavio.pdf.document.data.file.record.FileOpener;
import cn.norvavio.pdf.share.listener.ViewClickListener;

/**
 * Opens the row's document in the reader and reports which page it was opened from.
 */
class OpenClickListener extends ViewClickListener {
    final DocumentItemHolder holder;

    OpenClickListener(DocumentItemHolder holder) {
        this.holder = holder;
    }

    @Override
    protected void onViewClick(View v) {
        if (holder.item == null || holder.adapter.activity == null) {
            return;
        }
        if (FileOpener.open(true, holder.item.getPath(), holder.adapter.activity)) {
            holder.reportReadingSource(holder.adapter.activity);
            holder.reportStartup();
        }
    }
}
