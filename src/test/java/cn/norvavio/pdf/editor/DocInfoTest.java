/*
 * Checks, under Robolectric with native graphics, that the title bar menu's Document info item
 * starts a separate info activity whose window shows the file's name and its page count. The test
 * makes a three-page PDF in a temporary folder and opens it through the reader route. It waits for
 * the page view and the menu button, then opens the menu and taps the item. Robolectric only
 * records started activities, so the test takes the recorded intent and builds the info activity
 * from it by hand.
 */
package cn.norvavio.pdf.editor;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import cn.norvavio.pdf.editor.shell.fileinfo.KDocInfoActionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static cn.norvavio.pdf.editor.ReaderFixture.grantStoragePermissions;
import static cn.norvavio.pdf.editor.ReaderFixture.openTitleBarMenu;
import static cn.norvavio.pdf.editor.ReaderFixture.pdf;
import static cn.norvavio.pdf.editor.ReaderFixture.startReader;
import static cn.norvavio.pdf.editor.ReaderFixture.waitFor;
import static cn.norvavio.pdf.editor.ReaderFixture.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The title bar menu's Document info: the sheet names the file and its page count. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocInfoTest {

    /**
     * A fresh folder for each test holds the generated PDF and is deleted afterwards.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * This application's shadow records each activity that is started, which is how the info
     * activity's intent is caught.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void menuShowsTheDocumentInfo() throws Exception {
        // Granted before the reader starts, since the reader asks for these permissions.
        grantStoragePermissions();
        File file = pdf(temp.newFile("three.pdf"), 3);
        RalvaLorAct reader = startReader(file).get();
        // waitFor idles the looper without moving its clock. The menu is opened only once the view
        // has all three pages and the more button exists, so the page count read later is final.
        waitFor(() -> reader.getPresenter().getRenderView() != null
                && reader.getPresenter().getRenderView().getPageCount() == 3
                && reader.findViewById(R.id.pdf_more) != null);
        PopupWindow menu = openTitleBarMenu(reader);
        // The four other items are checked first, so a menu that opened wrong fails here rather
        // than at the click.
        for (int id : new int[]{R.string.pdf_title_bar_print, R.string.public_share, R.string.public_save_as,
                R.string.pdf_annotation_list}) {
            assertNotNull(withText(menu.getContentView(), reader.getString(id)));
        }
        // withText returns null when no view shows the word, so a missing item fails here with a
        // NullPointerException.
        withText(menu.getContentView(), reader.getString(R.string.pdf_doc_info_dlg_title)).performClick();

        // getNextStartedActivity takes the intent off the recorded queue; the activity itself is
        // not started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("Document info started nothing", intent);
        assertEquals(KDocInfoActionActivity.class.getName(), intent.getComponent().getClassName());
        // setup drives the sheet through create, start and resume, and the idle runs any posts
        // that fill it in.
        KDocInfoActionActivity sheet = Robolectric.buildActivity(KDocInfoActionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = sheet.getWindow().getDecorView();
        assertNotNull("no file name", withText(root, file.getName()));
        // The expected text is the app's own formatted resource with 3 as its argument, so it
        // follows whatever wording the resource uses.
        assertNotNull("no page count", withText(root, reader.getString(R.string.pdf_doc_info_pages, 3)));
    }
}
