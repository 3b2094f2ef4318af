/*
 * Handles the confirm button of the new-label input dialog by creating a label from the typed text
 * for the view model's file name.
 */
package cn.norvavio.pdf.document.label.labelEmpty;

import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;

import cn.norvavio.pdf.document.label.LabelManager;
import cn.norvavio.pdf.share.ui.dialog.InputCallback;

class CreateLabelListener extends InputCallback {
    final LabelEmptyVM viewModel;
    final Context context;

    CreateLabelListener(LabelEmptyVM viewModel, Context context) {
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override
    public void onInputConfirmed(DialogInterface dialog, int which, TextInputLayout layout, CharSequence input) {
        // The text is passed through toString as typed, with no trimming or empty check here, and
        // the result callback does nothing, so nothing is reported back to the sheet.
        LabelManager.createLabel(context, viewModel.fileName, input.toString(), result -> {}, false);
    }
}
