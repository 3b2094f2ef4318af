/*
 * Connects the password dialog to the loader. Entering a password closes the dialog and queues the
 * password on the loader thread. Cancelling closes the dialog, closes any opened document and
 * finishes the reader. Each step is skipped when its loader or reader is null.
 */
package cn.norvavio.pdf.viewer.open;

class OpenPasswordCallback implements PasswordDialogHelper.PasswordCallback {

    final DocumentOpener opener;

    OpenPasswordCallback(DocumentOpener opener) {
        this.opener = opener;
    }

    @Override
    public void onPasswordEntered(String password) {
        PasswordDialogHelper.dismiss();
        if (opener.loader != null) {
            opener.loader.sendPassword(password);
        }
    }

    @Override
    public void onCancel() {
        PasswordDialogHelper.dismiss();
        if (opener.loader != null) {
            opener.loader.closeDocument();
        }
        if (opener.reader != null) {
            opener.reader.finish();
        }
    }
}
