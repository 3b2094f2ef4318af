package cn.norvavio.pdf.viewer.shell;

import android.view.View;

import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;

/**
 * Queued in the session while no document is loaded; sets the fragment's view up once it is, and
 * then takes itself off the queue.
 */
class ViewReadyCallback implements Runnable {
    final ShellFragment<?> fragment;
    final View rootView;

    ViewReadyCallback(ShellFragment<?> fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public void run() {
        DocumentSession.getInstance().removePendingTask(this);
        if (fragment.isAdded()) {
            fragment.initializeWithView(rootView);
        }
    }
}
