/*
 * Runs the tools sheet's page jobs on a real two-page reader: it inserts a blank page, then
 * deletes blank pages through a confirmation dialog. Each job reopens the sheet from the bottom
 * bar, and the page count of the render view is the only thing checked, so nothing here reads the
 * file back.
 */
package cn.norvavio.pdf.editor;

import android.support.v7.app.AlertDialog;

import cn.norvavio.pdf.editor.shell.tool.EditorToolBottomActivity;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static cn.norvavio.pdf.editor.ReaderFixture.grantStoragePermissions;
import static cn.norvavio.pdf.editor.ReaderFixture.openTools;
import static cn.norvavio.pdf.editor.ReaderFixture.pdf;
import static cn.norvavio.pdf.editor.ReaderFixture.startReader;
import static cn.norvavio.pdf.editor.ReaderFixture.waitFor;
import static org.junit.Assert.assertEquals;

/** The tools sheet of the reader's bottom bar: insert a blank page, delete the blank pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsSheetTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void insertsABlankPageAndDeletesIt() throws Exception {
        // Storage permissions are granted before the reader starts, as the annotation tests also
        // do before each of their tests.
        grantStoragePermissions();
        RalvaLorAct reader = startReader(pdf(temp.newFile("two.pdf"), 2)).get();
        // The render view is null until the document is loaded, so it is checked before its page
        // count is read.
        waitFor(() -> reader.getPresenter().getRenderView() != null
                && reader.getPresenter().getRenderView().getPageCount() == 2);
        PDFRenderView view = reader.getPresenter().getRenderView();
        assertEquals(2, view.getPageCount());

        // The render view taken above is kept and polled after each job, so the counts 2, 3, 2 are
        // all read from the same view.
        EditorToolBottomActivity sheet = openTools(reader);
        sheet.findViewById(R.id.new_blank_page).performClick();
        waitFor(() -> view.getPageCount() == 3);
        assertEquals(3, view.getPageCount());

        // The sheet is opened afresh for the second job rather than reusing the one opened for the
        // insert.
        sheet = openTools(reader);
        sheet.findViewById(R.id.delete_blank_page).performClick();
        // Delete asks first, and only the positive button of the AlertDialog carries it out; the
        // count must then return from 3 to 2.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> view.getPageCount() == 2);
        assertEquals(2, view.getPageCount());
    }
}
