/*
 * Observes save progress and drives the fragment's save dialog: null or negative values close it,
 * and values of zero or more update the bar and percentage text.
 */
package cn.norvavio.pdf.editor.shell.save;

import android.arch.lifecycle.Observer;
import android.util.Log;

class ProgressObserver implements Observer<Integer> {
    final SaveAsFragment fragment;

    ProgressObserver(SaveAsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Integer integer) {
        // When no dialog exists, nothing happens, and no log line is written either.
        if (this.fragment.saveDialog != null) {
            if (integer == null) {
                this.fragment.saveDialog.dismiss();
            } else if (integer < 0) {
                this.fragment.saveDialog.dismiss();
            } else {
                this.fragment.saveDialog.updateProgress(integer);
            }
            Log.d(SaveAsFragment.TAG4, "onChanged: Progress " + integer);
        }
    }
}
