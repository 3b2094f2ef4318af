/*
 * Finishes the reader activity when the OK button of the open-error dialog, which
 * DocumentOpener.showOpenError builds with this listener, is pressed.
 */
package cn.norvavio.pdf.viewer.open;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {

    final DocumentOpener opener;

    FinishOnClickListener(DocumentOpener opener) {
        this.opener = opener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        opener.reader.finish();
    }
}
