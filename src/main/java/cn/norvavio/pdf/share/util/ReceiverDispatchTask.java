/*
 * Runs the callback held by a SoftKeyboardResultReceiver when it runs; a null callback is skipped.
 */
package cn.norvavio.pdf.share.util;

class ReceiverDispatchTask implements Runnable {
    final SoftKeyboardUtil.SoftKeyboardResultReceiver receiver;

    ReceiverDispatchTask(SoftKeyboardUtil.SoftKeyboardResultReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        if (receiver.callback != null) {
            receiver.callback.run();
        }
    }
}
