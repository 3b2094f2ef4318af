/*
 * Main-thread half of a background load: applies the state and data from DataLoadTask to its
 * fragment's views.
 */
package cn.norvavio.pdf.share.ui.fragment;

class StateUpdateTask implements Runnable {

    private final DataLoadTask task;

    private final CoreFragment.LoadState state;

    private final Object data;

    StateUpdateTask(DataLoadTask task, CoreFragment.LoadState state, Object data) {
        this.task = task;
        this.state = state;
        this.data = data;
    }

    @Override
    public void run() {
        switch (state) {
            case SUCCESS:
                task.fragment.showData(data);
                break;
            case FAILURE:
                // Failure goes straight to the failure view, while success still falls back to it
                // if createContentView returns null.
                task.fragment.showContentView(task.fragment.createFailureView(task.fragment.inflater, task.fragment.contentContainer), state);
                break;
            default:
                break;
        }
    }
}
