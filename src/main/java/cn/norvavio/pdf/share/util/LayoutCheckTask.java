/*
 * Runnable that, when run, makes a KeyboardHeightWatcher measure and dispatch the current keyboard
 * height.
 */
package cn.norvavio.pdf.share.util;

class LayoutCheckTask implements Runnable {
    final SoftKeyboardUtil.KeyboardHeightWatcher watcher;

    LayoutCheckTask(SoftKeyboardUtil.KeyboardHeightWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        watcher.dispatchHeightChange();
    }
}
