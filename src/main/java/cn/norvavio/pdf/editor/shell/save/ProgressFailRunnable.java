/*
 * Runnable that sets progress to -1 with setValue, so it must run on the main thread;
 * ProgressObserver closes the dialog on negative values.
 */
package cn.norvavio.pdf.editor.shell.save;

class ProgressFailRunnable implements Runnable {
    final SaveAsViewModel viewModel;

    ProgressFailRunnable(SaveAsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        this.viewModel.progressData.setValue(Integer.valueOf(-1));
    }
}
