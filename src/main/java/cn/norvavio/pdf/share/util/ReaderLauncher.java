/*
 * Opens the PDF reader route for a file path as a single-top activity. It then records event code
 * 212 with ShareTracker and sends a local broadcast carrying the same path under FILEPATH. The
 * two-argument form passes saveNewFile false and an empty source.
 */
package cn.norvavio.pdf.share.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import cn.norvavio.pdf.share.analytics.ShareTracker;

public class ReaderLauncher {
    public static void openPdfReader(Context context, String fileName) {
        openPdfReader(context, fileName, false, "");
    }

    public static void openPdfReader(Context context, String fileName, boolean saveNewFile, String from) {

        ARouter.getInstance().build("/reader/PDFReader")
                .withString("FILEPATH", fileName)
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .withBoolean("save_new_file_flag", saveNewFile)
                .withString("new_from_key", from)
                .navigation(context);

        // The event code is set before report is called so the report carries it.
        ShareTracker.getInstance().setEventCode(212);
        ShareTracker.getInstance().report();

        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent()
                .setAction("local_broadcast_cloud_download_file_key")
                .putExtra("FILEPATH", fileName));
    }
}
