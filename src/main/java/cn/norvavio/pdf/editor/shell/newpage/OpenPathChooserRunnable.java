/*
 * Opens the save-path screen for a freshly created PDF. It passes the file's path under
 * save_new_page_path, the key SavePathChooseActivity reads, and marks the source as newblankpage.
 * It then moves the sheet to state 5.
 */
package cn.norvavio.pdf.editor.shell.newpage;

import com.alibaba.android.arouter.launcher.ARouter;

class OpenPathChooserRunnable implements Runnable {
    final NewPdfPageBottomActivity activity;
    final String path;

    OpenPathChooserRunnable(NewPdfPageBottomActivity activity2, String path2) {
        this.activity = activity2;
        this.path = path2;
    }

    @Override
    public void run() {
        ARouter.getInstance().build("/editor/newPdfPage/pathActivity").withString("save_new_page_path", this.path).withString("new_from_key", "newblankpage").navigation(this.activity);
        this.activity.setSheetState(5, true);
    }
}
