package cn.norvavio.pdf.editor.shell.newpage;

import android.view.View;

import common.editores.appes.lib.router.Router;

/**
 * Opens the picture chooser route with the clicked view's context and scan_fragment set to 1.
 */
class OpenScannerRunnable implements Runnable {
    final ImportPicClickListener listener;
    final View view;

    OpenScannerRunnable(ImportPicClickListener listener2, View view2) {
        this.listener = listener2;
        this.view = view2;
    }

    @Override
    public void run() {
        Router.getInstance().build("/picture/scaner/ChoosePictureActivity").withInt("scan_fragment", 1).navigation(this.view.getContext());
    }
}
