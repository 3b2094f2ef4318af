/*
 * Handles a tap on the long-picture row. It opens the source file in the reader, passing false as
 * the last launch flag, then reports a long-picture share event and the share source, and finally
 * schedules a refresh.
 */
package cn.norvavio.pdf.document.shares;

import android.view.View;

import cn.norvavio.pdf.document.tooldocument.PdfReaderLauncher;
import cn.norvavio.pdf.share.listener.ViewClickListener;

import java.io.File;

class LongPicClickListener extends ViewClickListener {
    final ShareActionActivity activity;

    LongPicClickListener(ShareActionActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onViewClick(View view) {
        PdfReaderLauncher.getInstance().openReaderForFile(view.getContext(), new File(activity.sourceFile.getPath()),
            false);
        activity.reportShareEvent(true);
        activity.reportShareSource();
        activity.refreshAfterDelay();
    }
}
