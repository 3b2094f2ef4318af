/*
 * Handles the import-picture button: it sets the sheet to state 5, then posts OpenScannerRunnable
 * on the clicked view 400 ms later to open the picture chooser.
 */
package cn.norvavio.pdf.editor.shell.newpage;

import android.view.View;

class ImportPicClickListener implements View.OnClickListener {
    final NewPdfPageBottomActivity activity;

    ImportPicClickListener(NewPdfPageBottomActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        this.activity.setSheetState(5, true);
        v.postDelayed(new OpenScannerRunnable(this, v), 400);
    }
}
