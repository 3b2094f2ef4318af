/*
 * Dialog button handler that closes the dialog and clears the view model's saving flag, so later
 * save and upload steps start nothing.
 */
package cn.norvavio.pdf.editor.shell.save;

import android.content.DialogInterface;

class SaveAsCancelListener implements DialogInterface.OnClickListener {
    final SaveAsFragment fragment;

    SaveAsCancelListener(SaveAsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.viewModel.setSaving(false);
    }
}
