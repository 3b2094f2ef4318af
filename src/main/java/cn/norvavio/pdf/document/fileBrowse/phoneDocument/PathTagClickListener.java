/*
 * Jumps the phone browser to a breadcrumb segment. The clicked view's tag must hold a PathNode,
 * and setting that node as current fires PathChangedCallback, which trims the bar and reloads.
 */
package cn.norvavio.pdf.document.fileBrowse.phoneDocument;

import android.view.View;

import cn.norvavio.pdf.share.listener.ViewClickListener;

class PathTagClickListener extends ViewClickListener {
    final PhoneDocumentActivity activity;

    PathTagClickListener(PhoneDocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onViewClick(View v) {
        activity.phoneViewModel.currentNode.set((PhoneViewModel.PathNode) v.getTag());
    }
}
