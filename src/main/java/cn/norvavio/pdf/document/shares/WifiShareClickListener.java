/*
 * Handles a tap on the Wi-Fi send row. It logs the share click by source, then routes to the Wi-Fi
 * send screen with a one-item list holding the source file's path under EXTRA_FILE_PATHS. After
 * that it schedules a refresh and logs the share path.
 */
package cn.norvavio.pdf.document.shares;

import android.view.View;

import cn.norvavio.pdf.share.analytics.ShareTracker;
import cn.norvavio.pdf.share.listener.ViewClickListener;
import cn.norvavio.pdf.share.ui.activity.RouteBuilder;

import java.util.ArrayList;

class WifiShareClickListener extends ViewClickListener {
    final ShareActionActivity activity;

    WifiShareClickListener(ShareActionActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onViewClick(View view) {
        activity.reportShareClick();

        String sendPath = activity.sourceFile.getPath();
        ArrayList<String> filePathList = new ArrayList<>();
        filePathList.add(sendPath);

        RouteBuilder rb = activity.build("/wifi/wifiShare/WifiSendActivity");
        rb.putStringList("EXTRA_FILE_PATHS", filePathList);
        rb.navigate();
        // Scheduled as soon as navigate returns, without waiting for the send screen to finish.
        activity.refreshAfterDelay();

        ShareTracker.getInstance().logPath("path|share");
    }
}
