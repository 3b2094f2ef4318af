/*
 * Opens the recently opened documents screen, clears the setting that shows the recent tip, and
 * records a log event and a tracking event.
 */
package cn.norvavio.pdf.document.fileBrowse.homeDocument;

import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.fileBrowse.recentlyDocument.RecentlyDocumentActivity;
import cn.norvavio.pdf.share.AppSettings;
import cn.norvavio.pdf.share.analytics.ShareLogger;
import cn.norvavio.pdf.share.analytics.ShareTracker;
import cn.norvavio.pdf.share.listener.ViewClickListener;

class RecentClickListener extends ViewClickListener {
    final HomeAdapter adapter;

    RecentClickListener(HomeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected void onViewClick(View v) {
        RecentlyDocumentActivity.start(v.getContext());
        // The flag is turned off on the first tap and stays false, so the tip does not come back
        // on later visits.
        AppSettings.getInstance().setRecentTipVisible(false);
        ShareLogger.logEvent("app_frame",
                "recentRec",
                R.string.als_recent_rec_path);
        ShareTracker.getInstance().trackRecentClick(167);
    }
}
