/*
 * Bottom-sheet activity offering page tools for the open PDF: inserting a blank page after the
 * current one, deleting all blank pages, and switching to annotation. Deletion runs as a chain:
 * the click listener shows a confirm dialog, confirmation sets deleteConfirmed and starts
 * DeleteBlankPagesTask on TaskExecutor behind a progress indicator, and that task calls back
 * goToPage and notifyDeleteFinished, which post their UI work with runOnUiThread. Insert and
 * delete re-fetch the document from DocumentSession, which yields it only while unlocked, and fail
 * with a toast or false when it is null.
 */
package cn.norvavio.pdf.editor.shell.tool;

import android.view.View;
import android.widget.TextView;

import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.manager.EditorManager;
import cn.norvavio.pdf.editor.shell.annotation.widget.PDFAnnotationView;
import cn.norvavio.pdf.share.analytics.ShareLogger;
import cn.norvavio.pdf.share.analytics.ShareTracker;
import cn.norvavio.pdf.share.ui.activity.BaseBottomSheetActivity;
import cn.norvavio.pdf.share.ui.dialog.PDFDialogBuilder;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.viewer.annotation.AnnotationUtil;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.viewer.manager.ViewerManager;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.render.ink.InkRender;
import cn.norvavio.pdf.viewer.reader.touch.ReaderCallback;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import pdfs.apps.base.DebugFlags;
import pdfs.apps.base.log.Logger;
import pdfs.apps.common.util.concurrent.TaskExecutor;

@Route(path = "/editor/tool/activity")
public class EditorToolBottomActivity extends BaseBottomSheetActivity implements View.OnClickListener {

    /**
     * Written by DeleteConfirmClickListener and read by DeleteDialogDismissListener to tell a
     * confirmed close from a cancel; nothing in this class resets it, so it stays true after the
     * first confirmation.
     */
    boolean deleteConfirmed = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bottom_editor_tool_layout;
    }

    @Override
    protected void contentLayout(View root) {
        PDFDocument document = getDocument();
        // Without an unlocked, valid document the sheet closes before any listener is attached.
        if (document == null || !document.isValid()) {
            finish();
            return;
        }
        root.findViewById(R.id.new_blank_page).setOnClickListener(new NewPageClickListener(this));
        TextView delete = root.findViewById(R.id.delete_blank_page);

        // A one-page document whose single page is empty (npage 1 and page 0 blank) gets a
        // disabled button drawn at alpha 0.2; every other document keeps it enabled, even one with
        // no blank pages, and the task then reports none.
        boolean blankDeletable = true;
        int npage = document.getPageCount();
        if (npage == 1 && document.isPageEmpty(0)) {
            blankDeletable = false;
        }

        delete.setEnabled(blankDeletable);
        delete.setAlpha(blankDeletable ? 1f : 0.2f);
        root.findViewById(R.id.delete_blank_page).setOnClickListener(new DeleteBlankPageClickListener(this));

        // Looked up through the activity rather than root; onClick reacts only to this id.
        findViewById(R.id.annotation).setOnClickListener(this);
    }

    /**
     * Returns the session document only when a session exists and is unlocked, otherwise null;
     * unlike contentLayout it does not check isValid.
     */
    private PDFDocument getDocument() {
        if (DocumentSession.getInstance() != null && DocumentSession.getInstance().isDocumentUnlocked()) {
            return DocumentSession.getInstance().getDocument();
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // After computePeekHeight the sheet closes whether or not annotation mode was entered.
        if (v.getId() == R.id.annotation) {
            computePeekHeight();
            finish();
        }
    }

    @Override
    protected boolean isCancelableOutside() {
        return false;
    }

    /**
     * Enters viewer mode 1 only when an annotation view exists and ensureModifyPermission returns
     * true. Otherwise the click is ignored and logged only in debug builds.
     */
    public void computePeekHeight() {
        // The event is reported on every call, before the permission check, so it counts attempts
        // as well as entries.
        ShareTracker.getInstance().reportEvent(175);
        // With no editor the view is null and the else branch runs.
        PDFAnnotationView annotationView = EditorManager.getInstance().getEditor() == null
                ? null : EditorManager.getInstance().getEditor().getAnnotationView();
        if (annotationView != null && annotationView.ensureModifyPermission()) {
            ShareTracker.getInstance().reportAction(40);
            ViewerManager.getInstance().setMode(1);
            ShareLogger.logEntrance("reading", "annotator",
                    R.string.als_annotation_entrance);
        } else {
            if (DebugFlags.DEBUG) {
                Logger.log("EditorToolBottomActivity", "onAnnotationClicked Ignore, have no modify permission");
            }
        }
    }


    /**
     * Returns null when the manager, the editor or its render view is missing; every caller here
     * checks for null before use.
     */
    final PDFRenderView getRenderView() {
        if (EditorManager.getInstance() == null ||
                EditorManager.getInstance().getEditor() == null ||
                EditorManager.getInstance().getEditor().getRenderView() == null) {
            return null;
        }
        PDFRenderView view = EditorManager.getInstance().getEditor().getRenderView();
        return view;
    }

    // Insert after current page into document
    final boolean insertBlankPage() {
        PDFDocument document = getDocument();
        if (document == null) {
            return false;
        }
        final PDFRenderView view = getRenderView();
        if (view == null) {
            return false;
        }
        ReaderCallback readMgr = view.getReadMgr();
        if (readMgr == null) {
            return false;
        }
        // The page is added through insertPageLikeFirst at currentPage, and the reader then moves
        // to currentPage + 1, e.g. from page 3 it shows page 4.
        int currentPage = readMgr.getCurrentPage();
        // The list holds at most one entry, so its emptiness only mirrors whether a page object
        // came back.
        List<Integer> indexes = new ArrayList<>();
        PDFPage page = document.insertPageLikeFirst(currentPage);
        if (page != null) {
            indexes.add(page.getPageNumber());
        }
        if (!indexes.isEmpty()) {
            AnnotationUtil.clearEditState();
            goToPage(currentPage + 1);
            return true;
        }
        return false;
    }

    /**
     * The positive button starts deletion, cancel has no handler, and the dismiss listener runs
     * after either choice.
     */
    final void showDeleteDialog() {
        PDFDialogBuilder builder = new PDFDialogBuilder(this);
        builder.setTitle(R.string.pdf_editor_tool_delete_blank_page)
                .setMessage(R.string.pdf_editor_tool_delete_blank_page_message)
                .setPositiveButton(R.string.pdf_editor_tool_delete_bt, new DeleteConfirmClickListener(this))
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(new DeleteDialogDismissListener(this))
                .show();
    }

    final void deleteBlankPages() {
        // A missing document fails at once with a toast and closes the sheet, without showing
        // progress or starting the task.
        PDFDocument document = getDocument();
        if (document == null) {
            ToastUtil.showLong(this, R.string.pdf_editor_tool_delete_fail);
            dismissSheet(true);
            return;
        }
        // Progress is shown before the background task starts; DeleteFinishTask hides it again.
        showLoadProgress(false);
        TaskExecutor.execute(new DeleteBlankPagesTask(this, document));
    }

    /**
     * Called from the deletion worker thread as well as the UI thread: the lookups and the ink
     * reset run on the caller's thread, and only the page refresh is posted to the UI thread.
     */
    final void goToPage(final int page) {
        final PDFRenderView renderView = getRenderView();
        if (renderView == null) {
            return;
        }
        if (renderView.getReadMgr() == null) {
            return;
        }


        // Any ink stroke is reset before the layout is rebuilt, and only when the current render
        // is an InkRender.
        if (renderView.getRender() != null) {
            if(renderView.getRender() instanceof InkRender){
                ((InkRender)(renderView.getRender())).resetStroke();
            }
        }

        runOnUiThread(new RefreshPageTask(this, renderView, page));
    }

    final void showToast(int msgId) {
        ToastUtil.showLong(this, msgId);
    }

    /**
     * Posts DeleteFinishTask to the UI thread, so the worker thread can end the chain.
     */
    final void notifyDeleteFinished() {
        runOnUiThread(new DeleteFinishTask(this));
    }

}
