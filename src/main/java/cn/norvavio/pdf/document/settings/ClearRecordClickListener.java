/*
 * Handles clicks on the clear-record view. It reports tracker event 30 with no label, then opens
 * the confirmation dialog only while the activity's clearedRecord flag is still false.
 */
package cn.norvavio.pdf.document.settings;

import android.view.View;

import cn.norvavio.pdf.share.analytics.ShareTracker;

class ClearRecordClickListener implements View.OnClickListener {

    final SettingActivity activity;

    ClearRecordClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        ShareTracker.getInstance()
                .report(30, (String) null);
        if (! activity.clearedRecord) {
            activity.showClearRecordDialog(v.getContext());
        }
    }
}
