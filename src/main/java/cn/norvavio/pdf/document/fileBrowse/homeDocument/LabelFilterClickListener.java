/*
 * Opens the label filter screen seeded with the labels currently applied to the home list, after
 * recording a tracking event and a log event. Clicks are ignored while the adapter is in edit
 * mode.
 */
package cn.norvavio.pdf.document.fileBrowse.homeDocument;

import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.label.labelFilter.LabelFilterActivity;
import cn.norvavio.pdf.share.analytics.ShareLogger;
import cn.norvavio.pdf.share.analytics.ShareTracker;
import cn.norvavio.pdf.share.listener.ViewClickListener;

import java.util.ArrayList;

class LabelFilterClickListener extends ViewClickListener {
    final HomeAdapter adapter;

    LabelFilterClickListener(HomeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected void onViewClick(View v) {
        if (adapter.isEditMode()) {
            return;
        }
        ShareTracker.getInstance().trackLabelClick(87);
        ShareLogger.logEvent("app_frame",
                "label",
                R.string.als_label_filter_recent);
        // The raw cast hands the adapter's label list to the filter screen as an ArrayList. At run
        // time getLabels must therefore return an ArrayList or null, or the cast throws
        // ClassCastException.
        LabelFilterActivity.start(adapter.context, (ArrayList) adapter.getLabelFilter().getLabels(), 1);
    }
}
