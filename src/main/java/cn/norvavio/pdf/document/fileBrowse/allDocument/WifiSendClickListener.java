/*
 * Each click passes the fragment's context to SelectedPathManager.sendToWifi, which opens the
 * Wi-Fi send screen with the selected paths and then clears them.
 */
package cn.norvavio.pdf.document.fileBrowse.allDocument;

import android.view.View;

import cn.norvavio.pdf.share.listener.ViewClickListener;

class WifiSendClickListener extends ViewClickListener {
    final AllDocumentFragment fragment;

    WifiSendClickListener(AllDocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onViewClick(View view) {
        SelectedPathManager.getInstance().sendToWifi(this.fragment.getContext());
    }
}
