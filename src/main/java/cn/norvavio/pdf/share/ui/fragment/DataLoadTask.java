/*
 * Background half of CoreFragment's load: calls loadData off the main thread and posts the outcome
 * back through the fragment's main-thread handler.
 */
package cn.norvavio.pdf.share.ui.fragment;

class DataLoadTask implements Runnable {

    final CoreFragment fragment;

    DataLoadTask(CoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CoreFragment.LoadState state = CoreFragment.LoadState.SUCCESS;
        Object data = null;
        try {
            data = fragment.loadData();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            state = CoreFragment.LoadState.FAILURE;
        }
        fragment.handler.post(new StateUpdateTask(this, state, data));
    }
}
