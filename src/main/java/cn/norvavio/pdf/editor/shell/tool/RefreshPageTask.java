/*
 * UI-thread task that redraws the reader after pages change: it refreshes the render view's
 * attached-view indicator, then, only if AttachedViewManager has an attached view, invalidates the
 * layout and installs a new page sequence positioned at pageIndex.
 */
package cn.norvavio.pdf.editor.shell.tool;

import cn.norvavio.pdf.editor.renderattached.AttachedViewManager;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.touch.sequence.PageSequence;
import cn.norvavio.pdf.viewer.reader.touch.sequence.PageSequenceItem;

class RefreshPageTask implements Runnable {
    private final EditorToolBottomActivity activity;
    private final PDFRenderView view;
    private final int pageIndex;

    RefreshPageTask(EditorToolBottomActivity activity, PDFRenderView view, int pageIndex) {
        this.activity = activity;
        this.view = view;
        this.pageIndex = pageIndex;
    }

    @Override
    public void run() {
        view.getAttachedView().refreshIndicator();

        AttachedViewManager viewManager = AttachedViewManager.getInstance();
        if (viewManager != null && viewManager.getAttachedView() != null) {
            PageSequence seq = createPageSequence(viewManager, pageIndex);
            view.getBaseLogic().invalidateLayout();
            // The sequence is set after invalidateLayout, so the read manager receives it once the
            // layout has been marked for rebuild.
            view.getReadMgr().setPageSequence(seq, null);
        }
    }

    /**
     * Builds a sequence whose item sits at the given page with mode 2; the viewManager argument is
     * not used.
     */
    private PageSequence createPageSequence(AttachedViewManager viewManager, int page) {
        PageSequence.Builder builder = PageSequenceItem.builder();
        PageSequenceItem item = (PageSequenceItem) builder.itemAt(page);
        item.setMode(2);
        return builder.build();
    }
}
