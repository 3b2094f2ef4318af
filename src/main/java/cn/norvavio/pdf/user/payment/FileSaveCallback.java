package cn.norvavio.pdf.user.payment;

/**
 * Told how the save dialog of FileSaveDialogHelper ended.
 */
public interface FileSaveCallback {
    /**
     * The changes were saved, or the user chose to leave without saving them.
     */
    void onSaved();

    /**
     * Writing the document failed.
     */
    void onSaveFailed();
}
