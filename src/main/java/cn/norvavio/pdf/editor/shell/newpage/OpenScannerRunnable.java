/*
 * Opens the picture chooser route with scan_fragment set to 1, using the clicked view's context;
 * ImportPicClickListener posts it after a 400 ms delay.
 */
package cn.norvavio.pdf.editor.shell.newpage;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

class OpenScannerRunnable implements Runnable {
    final ImportPicClickListener listener;
    final View view;

    OpenScannerRunnable(ImportPicClickListener listener2, View view2) {
        this.listener = listener2;
        this.view = view2;
    }

    @Override
    public void run() {
        ARouter.getInstance().build("/picture/scaner/ChoosePictureActivity").withInt("scan_fragment", 1).navigation(this.view.getContext());
    }
}
