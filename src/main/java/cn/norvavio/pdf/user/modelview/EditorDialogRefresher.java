/*
 * Runnable that, in this order, hides the dialog activity's load progress and then refreshes the
 * dialog's state.
 */
package cn.norvavio.pdf.user.modelview;

class EditorDialogRefresher implements Runnable {
    final RalvaLorDialogMV dialog;

    EditorDialogRefresher(RalvaLorDialogMV dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.getActivity().dismissLoadProgress();
        dialog.refreshState();
    }
}
