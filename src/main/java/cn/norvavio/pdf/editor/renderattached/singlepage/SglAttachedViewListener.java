/*
 * Forwards viewport and page changes from the reader's event dispatcher to the owning single-page
 * view, which reschedules its automatic hiding each time.
 */
package cn.norvavio.pdf.editor.renderattached.singlepage;

import cn.norvavio.pdf.viewer.reader.event.listener.ReaderEventListener;

class SglAttachedViewListener extends ReaderEventListener {
    final SglAttachedView view;

    SglAttachedViewListener(SglAttachedView view) {
        this.view = view;
    }

    @Override
    public void onViewportChanged() {
        this.view.scheduleAutoHide();
    }

    @Override
    public void onPageChanged() {
        this.view.scheduleAutoHide();
    }
}
