/*
 * Opens the new-PDF sheet through its ARouter route, taps the blank page item and expects the
 * save-path chooser to be started with an intent that names a freshly written file. That file must
 * start with the NewPDF_ prefix, exist, and load in PDFBox with exactly one page. Each started
 * activity is taken from the application's shadow and built by hand, since Robolectric records
 * start requests but does not run them.
 */
package cn.norvavio.pdf.editor;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.norvavio.pdf.editor.shell.newpage.NewPdfPageBottomActivity;
import cn.norvavio.pdf.editor.shell.newpage.SavePathChooseActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import static cn.norvavio.pdf.editor.ReaderFixture.grantStoragePermissions;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The new-PDF sheet: "blank page" writes a one-page PDF and hands it to the save-path chooser. */
@RunWith(RobolectricTestRunner.class)
public class NewBlankPdfTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void blankPageMakesAOnePagePdf() throws Exception {
        grantStoragePermissions();
        // navigation() only records the start on the shadow application; the next line takes that
        // intent off the queue.
        ARouter.getInstance().build("/editor/newPdfPage/mainActivity").navigation();
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(NewPdfPageBottomActivity.class.getName(), start.getComponent().getClassName());
        NewPdfPageBottomActivity sheet = Robolectric.buildActivity(NewPdfPageBottomActivity.class, start).setup().get();
        sheet.findViewById(R.id.new_page).performClick();

        Intent next = null;
        // At most 400 rounds of 50 ms give 20 s of looper time. Each round also sleeps 25 ms of
        // real time so work on other threads can finish. The loop stops as soon as an intent
        // shows.
        for (int i = 0; i < 400 && next == null; i++) {
            // The chooser opens after at least 400 ms of the main looper's clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the path chooser was not opened", next);
        assertEquals(SavePathChooseActivity.class.getName(), next.getComponent().getClassName());
        // The extra tells the chooser how the file was made, here from a blank page.
        assertEquals("newblankpage", next.getStringExtra("new_from_key"));
        File made = new File(next.getStringExtra("save_new_page_path"));
        assertTrue(made.getName().startsWith("NewPDF_") && made.isFile());
        // try-with-resources closes the loaded document once its pages are counted.
        try (PDDocument doc = PDDocument.load(made)) {
            assertEquals(1, doc.getNumberOfPages());
        }
    }
}
