/*
 * When removable storage is taken out, shows a toast at once on the application context, which
 * does not depend on the closing activity, and finishes the browsing activity 500 ms later.
 */
package cn.norvavio.pdf.document.fileBrowse.externalDocument;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.share.external.listener.ShareCallback;
import cn.norvavio.pdf.share.util.ThreadUtil;
import cn.norvavio.pdf.share.util.ToastUtil;

class RemovableStorageListener extends ShareCallback {
    final ExternalDocumentActivity activity;

    RemovableStorageListener(ExternalDocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStorageRemoved() {
        ThreadUtil.getInstance().postDelayed(() -> this.activity.finish(), 500L);
        ToastUtil.showShort(this.activity.getApplication(), R.string.home_external_sdcard_remove_read_tip);
    }
}
