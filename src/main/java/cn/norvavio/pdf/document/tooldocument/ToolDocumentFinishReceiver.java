/*
 * Finishes its ToolDocumentActivity when the local finish broadcast arrives. It is registered in
 * initFragments and unregistered in onDestroy, and SearchCloudDocumentActivity listens for the
 * same action, so one broadcast closes both screens.
 */
package cn.norvavio.pdf.document.tooldocument;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.norvavio.pdf.share.util.ObjectUtils;

class ToolDocumentFinishReceiver extends BroadcastReceiver {

    final ToolDocumentActivity activity;

    ToolDocumentFinishReceiver(ToolDocumentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        ObjectUtils.requireNonNull(action);
        // Other actions fall through to the default case and change nothing.
        switch (action) {
            case "local_broadcast_finish_tool_file_activity_kek":
                activity.finish();
                break;
            default:
                break;
        }
    }
}
