/*
 * Closes its SearchCloudDocumentActivity when the local finish broadcast arrives. The activity
 * registers it in initView and unregisters it in onDestroy.
 */
package cn.norvavio.pdf.document.tooldocument;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.norvavio.pdf.share.util.ObjectUtils;

class SearchCloudFinishReceiver extends BroadcastReceiver {

    final SearchCloudDocumentActivity activity;

    SearchCloudFinishReceiver(SearchCloudDocumentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        ObjectUtils.requireNonNull(action);
        // Any other action is ignored, although the filter registered in initView only lets this
        // one through.
        switch (action) {
            case "local_broadcast_finish_tool_file_activity_kek":
                activity.finish();
                break;
            default:
                break;
        }
    }
}
