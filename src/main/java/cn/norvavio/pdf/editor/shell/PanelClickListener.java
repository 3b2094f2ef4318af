/*
 * Close-button handler that hides the recovery toolbar with the fade-out animation.
 */
package cn.norvavio.pdf.editor.shell;

import android.view.View;

class PanelClickListener implements android.view.View.OnClickListener {
    final RecoveryToolbar toolbar;

    PanelClickListener(RecoveryToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        this.toolbar.hideView(true);
    }
}
