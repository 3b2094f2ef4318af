/*
 * Background job that removes empty pages from the session document and reports the result as a
 * toast. It stops early when the render view or its read manager is missing. Each of its three
 * exits calls notifyDeleteFinished, so the progress indicator is dismissed on the UI thread
 * whatever the outcome.
 */
package cn.norvavio.pdf.editor.shell.tool;

import java.util.List;

import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.viewer.annotation.AnnotationUtil;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;

class DeleteBlankPagesTask implements Runnable {
    private final EditorToolBottomActivity activity;
    private final PDFDocument document;

    DeleteBlankPagesTask(EditorToolBottomActivity activity, PDFDocument document) {
        this.activity = activity;
        this.document = document;
    }

    @Override
    public void run() {
        final PDFRenderView view = activity.getRenderView();
        if (view == null) {
            activity.notifyDeleteFinished();
            return;
        }
        if (view.getReadMgr() == null) {
            activity.notifyDeleteFinished();
            return;
        }
        // Holds the indexes of the removed pages; an empty list means no page was blank, so only
        // the no-blank toast is shown and nothing is reloaded.
        List<Integer> indexes = document.removeEmptyPages(true);
        if (!indexes.isEmpty()) {
            activity.showToast(R.string.pdf_editor_tool_delete_all_blank);
            AnnotationUtil.clearEditState();
            activity.goToPage(view.getReadMgr().getCurrentPage());
        } else {
            activity.showToast(R.string.pdf_editor_tool_delete_no_blank);
        }
        activity.notifyDeleteFinished();
    }
}
