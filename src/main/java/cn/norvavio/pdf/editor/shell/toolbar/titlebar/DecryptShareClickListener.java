/*
 * Listener on DecryptToolBar's password input view: a click hides the bar, then requests all
 * document permissions.
 */
package cn.norvavio.pdf.editor.shell.toolbar.titlebar;

import android.view.View;

class DecryptShareClickListener implements View.OnClickListener {

    final DecryptToolBar decryptBar;

    DecryptShareClickListener(DecryptToolBar decryptBar) {
        this.decryptBar = decryptBar;
    }

    @Override
    public void onClick(View v) {
        decryptBar.hideView(true);
        decryptBar.showDecryptDialog();
    }
}
