/*
 * Handles the new-page button: it submits the blank-PDF creation through createNewPdf before
 * moving the sheet to state 5 with false as the second argument.
 */
package cn.norvavio.pdf.editor.shell.newpage;

import android.view.View;

class NewPageClickListener implements View.OnClickListener {
    final NewPdfPageBottomActivity activity;

    NewPageClickListener(NewPdfPageBottomActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        this.activity.createNewPdf(v);
        this.activity.setSheetState(5, false);
    }
}
