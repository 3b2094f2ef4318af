/*
 * Bottom sheet offering two ways to start a new PDF: a blank page or imported pictures.
 * contentLayout prepares the new-page directory and wires both buttons. createNewPdf shows
 * progress and hands a CreatePdfRunnable to TaskExecutor, which later calls showResultDelayed or
 * showCreateFailed from the worker thread. fileHandler is shared with that runnable as the
 * SaveFileHandler used for saving.
 */
package cn.norvavio.pdf.editor.shell.newpage;

import android.view.View;

import cn.norvavio.moffice.pdf.core.io.SaveFileHandler;
import cn.norvavio.moffice.pdf.core.shared.PDFModuleMgr;
import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.share.path.LocalPathConstants;
import cn.norvavio.pdf.share.ui.activity.BaseBottomSheetActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import pdfs.apps.common.util.FileSizeFormatter;
import pdfs.apps.common.util.concurrent.TaskExecutor;

@Route(path = "/editor/newPdfPage/mainActivity")
public class NewPdfPageBottomActivity extends BaseBottomSheetActivity {
    static {
        // Runs once when the class loads, so the PDF module is initialised before any PDFDocument
        // is created here.
        new PDFModuleMgr().initialize();
    }

    SaveFileHandler fileHandler = new TempFileHandler(this);

    @Override
    protected void contentLayout(View root) {
        File internalDir = new File(LocalPathConstants.NEW_PAGE_DIR);
        if (!internalDir.exists()) {
            internalDir.mkdirs();
        } else {
            // An existing directory is emptied, so files from an earlier visit do not remain.
            FileSizeFormatter.clearDirectory(LocalPathConstants.NEW_PAGE_DIR);
        }
        root.findViewById(R.id.new_page).setOnClickListener(new NewPageClickListener(this));
        root.findViewById(R.id.import_pic).setOnClickListener(new ImportPicClickListener(this));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bottom_sheet_new_page_layout;
    }

    @Override
    protected boolean isCancelableOutside() {
        return false;
    }

    final void createNewPdf(View v) {
        // The time part uses underscores between hours, minutes and seconds, so clicks within the
        // same second produce the same name.
        String fileName = "NewPDF_" + new SimpleDateFormat("yyyy.MM.dd HH_mm_ss").format(new Date(System.currentTimeMillis()));
        showLoadProgress(true);
        TaskExecutor.submit(new CreatePdfRunnable(this, fileName, v));
    }

    final void showCreateFailed(View view) {
        // Called from the worker thread, so the toast and sheet change are moved onto the UI
        // thread.
        runOnUiThread(new ShowCreateFailRunnable(this, view));
    }

    final void showResultDelayed(View view, String path, long offsetTime) {
        // View.postDelayed queues the runnable on the view's UI thread, so this can be called from
        // the worker thread.
        view.postDelayed(new OpenPathChooserRunnable(this, path), offsetTime);
    }
}
