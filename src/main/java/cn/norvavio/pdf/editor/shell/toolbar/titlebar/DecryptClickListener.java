/*
 * Close-button listener wired by DecryptToolBar.show; a click hides the bar through
 * hideView(true).
 */
package cn.norvavio.pdf.editor.shell.toolbar.titlebar;

import android.view.View;

class DecryptClickListener implements View.OnClickListener {

    final DecryptToolBar decryptBar;

    DecryptClickListener(DecryptToolBar decryptBar) {
        this.decryptBar = decryptBar;
    }

    @Override
    public void onClick(View v) {
        decryptBar.hideView(true);
    }
}
