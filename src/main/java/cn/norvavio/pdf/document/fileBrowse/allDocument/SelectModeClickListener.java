/*
 * Turns on selection mode in the fragment's document view model on each click; it only sets true,
 * so repeated clicks change nothing.
 */
package cn.norvavio.pdf.document.fileBrowse.allDocument;

import android.view.View;

import cn.norvavio.pdf.share.listener.ViewClickListener;

class SelectModeClickListener extends ViewClickListener {
    final AllDocumentFragment fragment;

    SelectModeClickListener(AllDocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onViewClick(View view) {
        this.fragment.documentViewModel.selectMode.set(true);
    }
}
