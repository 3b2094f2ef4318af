/*
 * Toolbar left-button handler that forwards a click to the host activity's onBackPressed, so the
 * arrow acts the same as the system back key.
 */
package cn.norvavio.pdf.editor.shell.save;

import android.view.View;

import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar.OnLeftButtonClickListener;

class BackClickListener implements OnLeftButtonClickListener {
    final SaveAsFragment fragment;

    BackClickListener(SaveAsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.getActivity().onBackPressed();
    }
}
