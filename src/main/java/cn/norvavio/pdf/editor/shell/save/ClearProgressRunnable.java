/*
 * Runnable that posts a null progress value, which ProgressObserver treats as a signal to close
 * the save dialog; postValue lets it run off the main thread.
 */
package cn.norvavio.pdf.editor.shell.save;

class ClearProgressRunnable implements Runnable {
    final SaveAsViewModel viewModel;

    ClearProgressRunnable(SaveAsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        this.viewModel.progressData.postValue(null);
    }
}
