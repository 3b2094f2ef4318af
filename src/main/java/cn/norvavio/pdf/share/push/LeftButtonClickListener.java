/*
 * Toolbar left-button handler for PushActivity: a click finishes the activity it was built with,
 * closing the push web page.
 */
package cn.norvavio.pdf.share.push;

import android.view.View;

import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

class LeftButtonClickListener implements KSToolbar.OnLeftButtonClickListener {

    final PushActivity activity;

    LeftButtonClickListener(PushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
