package cn.norvavio.pdf.editor.renderattached.components.scrollbar;

/**
 * Re-measures the queued pages of PageSizeCache off the main thread and tells its listeners when
 * a height changed.
 */
class RecalcWorker extends Thread {
    final PageSizeCache cache;

    RecalcWorker(PageSizeCache cache) {
        super("PageSizeRecalc");
        this.cache = cache;
    }

    @Override
    public void run() {
        if (cache.flushDirty()) {
            cache.notifyListeners();
        }
    }
}
