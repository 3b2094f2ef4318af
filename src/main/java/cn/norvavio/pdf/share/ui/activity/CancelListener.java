/*
 * When a share dialog is cancelled, posts a BackPressRunnable through ThreadUtil with a delay of
 * 400, so the back press happens after the cancel has been handled.
 */
package cn.norvavio.pdf.share.ui.activity;

import android.content.DialogInterface;

import cn.norvavio.pdf.share.util.ThreadUtil;

class CancelListener implements DialogInterface.OnCancelListener {
    final BaseShareActionActivity.ShareItemClickListener owner;

    CancelListener(BaseShareActionActivity.ShareItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ThreadUtil.getInstance().postDelayed(new BackPressRunnable(this), 400L);
    }
}
