/*
 * Runnable that hides the load progress on the activity of the given dialog view model when it
 * runs.
 */
package cn.norvavio.pdf.user.modelview;

class DismissProgressRunnable implements Runnable {
    final RalvaLorDialogMV dialog;

    DismissProgressRunnable(RalvaLorDialogMV dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.getActivity().dismissLoadProgress();
    }
}
