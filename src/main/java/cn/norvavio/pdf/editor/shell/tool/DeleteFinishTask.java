/*
 * UI-thread step posted by notifyDeleteFinished: it hides the loading progress, then dismisses the
 * bottom sheet with true.
 */
package cn.norvavio.pdf.editor.shell.tool;

class DeleteFinishTask implements Runnable {
    private final EditorToolBottomActivity activity;

    DeleteFinishTask(EditorToolBottomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissLoadProgress();
        activity.dismissSheet(true);
    }
}
