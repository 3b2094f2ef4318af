package cn.norvavio.pdf.document.fileBrowse.phoneDocument;

import android.view.View;

import cn.norvavio.pdf.document.fileBrowse.allDocument.SelectedPathManager;
import cn.norvavio.pdf.share.listener.ViewClickListener;

/**
 * The send button of choose mode: hands every picked file to the Wi-Fi send screen.
 */
class SendClickListener extends ViewClickListener {
    final PhoneDocumentActivity activity;

    SendClickListener(PhoneDocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onViewClick(View view) {
        SelectedPathManager.getInstance().sendToWifi(activity);
    }
}
