/*
 * Opens a two-page PDF in the reader under Robolectric and checks where the title menu and the
 * bottom bar send the user. The application shadow records every started activity, so the queue is
 * cleared after opening and each Share is then checked against the next recorded intent. The steps
 * share one reader and run in order: two Shares, the annotation list opened and closed by back,
 * then the title bar's back finishing the reader.
 */
package cn.norvavio.pdf.editor;

import android.app.Application;
import android.content.Intent;

import cn.norvavio.pdf.editor.shell.toolbar.ShareDialogActivity;
import cn.norvavio.pdf.viewer.annotation.list.AnnotationListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static cn.norvavio.pdf.editor.ReaderFixture.menu;
import static cn.norvavio.pdf.editor.ReaderFixture.open;
import static cn.norvavio.pdf.editor.ReaderFixture.pdf;
import static cn.norvavio.pdf.editor.ReaderFixture.waitForAsClockRuns;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The title bar: Share (and the bottom bar's Share) opens the share sheet on the file, Annotation
 * list shows the list, back closes the reader. Print, Save as and Document info have their own tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TitleBarMenuTest {

    /**
     * A fresh folder for each test, removed afterwards, so the generated PDF never outlives its
     * test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Consumes the next started intent, so two Shares in a row are each checked against their own
     * intent. The intent must target ShareDialogActivity and carry the file's absolute path as its
     * "file_full_path" extra.
     */
    private void assertShareSheetFor(File file) {
        Intent share = shadowOf(app).getNextStartedActivity();
        assertNotNull("Share opened nothing", share);
        assertEquals(ShareDialogActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), share.getStringExtra("file_full_path"));
    }

    @Test
    public void menuAndBottomBarItemsReachTheirJobs() throws Exception {
        File file = pdf(temp.newFile("menu.pdf"), 2, "menu");
        RalvaLorAct reader = open(file);
        // Opening the reader may record started activities of its own, and clearing them makes the
        // next recorded intent the one the Share starts.
        shadowOf(app).clearNextStartedActivities();

        menu(reader, R.string.public_share);
        assertShareSheetFor(file);
        // The share button is searched for under the bottom bar only, so a share id elsewhere in
        // the layout cannot satisfy this step.
        reader.findViewById(R.id.pdf_bottom_bar).findViewById(R.id.share).performClick();
        assertShareSheetFor(file);

        menu(reader, R.string.pdf_annotation_list);
        // The null check comes first because the fragment can be missing before the menu's work
        // runs, and isVisible() is then called on the same lookup.
        waitForAsClockRuns(() -> reader.findFragment(AnnotationListFragment.class) != null
                && reader.findFragment(AnnotationListFragment.class).isVisible());
        assertTrue("no annotation list", reader.findFragment(AnnotationListFragment.class).isVisible());
        reader.onBackPressed();
        // Back may either remove the list fragment or only hide it, and the wait accepts both.
        waitForAsClockRuns(() -> reader.findFragment(AnnotationListFragment.class) == null
                || !reader.findFragment(AnnotationListFragment.class).isVisible());

        reader.findViewById(R.id.back).performClick();
        waitForAsClockRuns(reader::isFinishing);
        assertTrue(reader.isFinishing());
    }
}
