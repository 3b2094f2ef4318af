/*
 * Connects the edit view model's confirm, cancel and back actions to the info edit dialog.
 */
package cn.norvavio.pdf.viewer.annotation.list;

class AnnotationInfoEditCallback implements AnnotationInfoEditVM.InfoEditCallback {
    final AnnotationInfoEditDialog dialog;

    AnnotationInfoEditCallback(AnnotationInfoEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        // The edited flag and text are reported, and the dialog dismissed, only when a listener is
        // set; the return to the list, with false, happens either way.
        if (dialog.listener != null) {
            dialog.listener.onEdit(dialog.viewModel.flag.get(), dialog.text);
            dialog.dismiss();
        }
        dialog.goBackToList(false);
    }

    @Override
    public void onCancel() {
        dialog.onCancel();
    }

    @Override
    public boolean onBackPressed() {
        dialog.onBackPressed();
        // Returning true marks the back press as handled after the dialog has dealt with it.
        return true;
    }
}
