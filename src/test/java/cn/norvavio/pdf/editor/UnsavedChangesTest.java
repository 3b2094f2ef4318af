/*
 * Checks the question asked when annotation mode is left after a page was inserted. The helper
 * makes the change through the tools sheet, enters annotation mode and presses back, then returns
 * the dialog; the test answers it once with the negative button and once with the positive one.
 * Results are read twice: the view's page count in memory and the page count of the file reloaded
 * with PDFBox. The session set on the UserPrefs singleton is cleared after the test so that it
 * cannot reach other tests.
 */
package cn.norvavio.pdf.editor;

import android.support.v7.app.AlertDialog;

import cn.norvavio.pdf.editor.shell.annotation.AnnotationFragment;
import cn.norvavio.pdf.share.UserPrefs;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static cn.norvavio.pdf.editor.ReaderFixture.open;
import static cn.norvavio.pdf.editor.ReaderFixture.openTools;
import static cn.norvavio.pdf.editor.ReaderFixture.pdf;
import static cn.norvavio.pdf.editor.ReaderFixture.waitForAsClockRuns;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Leaving the annotation mode after a change asks to save it: Save keeps it in the file, Leave drops it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnsavedChangesTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @After
    public void signOut() {
        // UserPrefs is a process-wide singleton, so the session and member time set by the test
        // would otherwise carry over to later tests.
        UserPrefs.getInstance().clearAll();
    }

    /** Inserts a blank page from the tools sheet, enters the annotation mode, then presses back. */
    private AlertDialog changeAndLeave(RalvaLorAct reader, int pages) throws Exception {
        // Clears the recorded dialogs so that getLatestDialog() can only return the dialog this
        // back press shows; on the second call it would otherwise still find the first, already
        // answered, dialog.
        ShadowDialog.reset();
        openTools(reader).findViewById(R.id.new_blank_page).performClick();
        // One blank page is expected on top of the count the caller gives, e.g. 2 becomes 3.
        waitForAsClockRuns(() -> reader.getPresenter().getRenderView().getPageCount() == pages + 1);
        openTools(reader).findViewById(R.id.annotation).performClick();
        // The fragment must be resumed before back is pressed, or back would go to the reader
        // instead of to annotation mode.
        waitForAsClockRuns(() -> reader.findFragment(AnnotationFragment.class) != null
                && reader.findFragment(AnnotationFragment.class).isResumed());
        reader.onBackPressed();
        waitForAsClockRuns(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("leaving did not ask", ask);
        assertTrue(ask.isShowing());
        return ask;
    }

    /**
     * Counts pages as saved on disk, apart from what the view holds; try-with-resources closes the
     * document even when loading fails.
     */
    private static int pages(File file) throws Exception {
        try (PDDocument doc = PDDocument.load(file)) {
            return doc.getNumberOfPages();
        }
    }

    @Test
    public void leaveDropsTheChangeSaveKeepsIt() throws Exception {
        // Saving edits is a subscriber's function: this test's own call makes the user one.
        UserPrefs.getInstance().setWpsSid("test-session");
        // The member time is set to one hour, 3,600,000 ms, after the current time.
        UserPrefs.getInstance().setMemberTime(System.currentTimeMillis() + 3600_000L);
        File file = pdf(temp.newFile("two.pdf"), 2, "unsaved");
        RalvaLorAct reader = open(file);

        // The negative button drops the change: the view goes back to 2 pages and the file must
        // still hold 2.
        changeAndLeave(reader, 2).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitForAsClockRuns(() -> reader.getPresenter().getRenderView() != null
                && reader.getPresenter().getRenderView().getPageCount() == 2);
        assertEquals(2, reader.getPresenter().getRenderView().getPageCount());
        assertEquals(2, pages(file));

        // The positive button saves: the file must reach 3 pages, and then the view must also show
        // 3.
        changeAndLeave(reader, 2).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForAsClockRuns(() -> {
            try {
                // Any exception while the file is loaded counts as not saved yet, so the wait
                // keeps polling instead of failing.
                return pages(file) == 3;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(3, pages(file));
        waitForAsClockRuns(() -> reader.getPresenter().getRenderView() != null
                && reader.getPresenter().getRenderView().getPageCount() == 3);
        assertEquals(3, reader.getPresenter().getRenderView().getPageCount());
    }
}
