/*
 * After a share finishes, closes the sheet with dismissSheet(false) only when the activity's
 * source file no longer exists; otherwise the sheet stays open.
 */
package cn.norvavio.pdf.share.ui.activity;

import cn.norvavio.pdf.share.external.listener.ShareCallback;

class ShareFinishCallback extends ShareCallback {
    final BaseShareActionActivity activity;

    ShareFinishCallback(BaseShareActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareFinished() {
        if (!activity.sourceFile.exists()) {
            // 文件不存在时，直接关闭界面
            activity.dismissSheet(false);
        }
    }
}
