/*
 * Checks the page button that the reader attaches over its pages: it reads "current/count", and
 * its dialog moves the view to the entered page. pageButton looks the button up anew through
 * AttachedViewManager each time, because nothing may be attached until the reader has set up. The
 * first test jumps on portrait pages. The second uses landscape pages, several of which fit on
 * screen, so the button must follow the page at the top. The third uses a tall screen where the
 * last two pages fit together. All three go through jump, which waits out the button's click guard
 * before each tap.
 */
package cn.norvavio.pdf.editor;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.norvavio.pdf.editor.renderattached.AttachedViewBase;
import cn.norvavio.pdf.editor.renderattached.AttachedViewManager;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import static cn.norvavio.pdf.editor.ReaderFixture.find;
import static cn.norvavio.pdf.editor.ReaderFixture.grantStoragePermissions;
import static cn.norvavio.pdf.editor.ReaderFixture.pdf;
import static cn.norvavio.pdf.editor.ReaderFixture.startReader;
import static cn.norvavio.pdf.editor.ReaderFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The page button over the pages: it shows "page/count" and its dialog jumps to a page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageJumpTest {

    /**
     * A fresh folder for each test holds the generated PDFs and is deleted afterwards.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Returns null while nothing is attached, and also when the attached view holds no Button,
     * since find returns the first Button found depth first, or null.
     */
    private static Button pageButton() {
        AttachedViewBase attached = AttachedViewManager.getInstance().getAttachedView();
        return attached == null ? null : find(attached, Button.class);
    }

    @Test
    public void pageButtonShowsThePageAndJumps() throws Exception {
        grantStoragePermissions();
        RalvaLorAct reader = startReader(pdf(temp.newFile("five.pdf"), 5)).get();
        // waitFor idles without advancing the clock. It ends once the text reads 1/5, or after 400
        // rounds.
        waitFor(() -> pageButton() != null && "1/5".contentEquals(pageButton().getText()));
        Button button = pageButton();
        assertNotNull("no page button", button);
        assertEquals("1/5", button.getText().toString());

        // jump first lets one second of looper time pass, so this click is not dropped as a
        // repeat.
        jump(button, 4);
        PDFRenderView view = reader.getPresenter().getRenderView();
        // Both the render view's current page and the button's text must reach 4, so the button's
        // refresh is checked as well as the move.
        waitFor(() -> view.getCurrentPage() == 4 && "4/5".contentEquals(button.getText()));
        assertEquals(4, view.getCurrentPage());
        assertEquals("4/5", button.getText().toString());
    }

    /** Taps the page button and enters the page in its dialog. */
    private static void jump(Button button, int page) throws InterruptedException {
        // Past the button's guard against a second click at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        button.performClick();
        // The dialog shows through the main looper, so the test waits for it before reading its
        // field.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first EditText in the dialog's tree, found depth first, is taken as the page field.
        find(dialog.getWindow().getDecorView(), EditText.class).setText(String.valueOf(page));
        // The positive button confirms the entry; the caller waits for the jump itself.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void landscapePagesCountThePageAtTheTop() throws Exception {
        // Pages are 842 by 595 points, wider than tall, so several of them fit on one screen.
        File file = pdf(temp.newFile("wide.pdf"), 5);
        // PDFBox rewrites the same file in place, and the reader opens it only after the try block
        // has saved and closed it.
        try (PDDocument doc = PDDocument.load(file)) {
            for (PDPage page : doc.getPages()) {
                page.setMediaBox(new PDRectangle(842, 595));
            }
            doc.save(file);
        }
        grantStoragePermissions();
        RalvaLorAct reader = startReader(file).get();
        waitFor(() -> pageButton() != null && pageButton().getText().toString().endsWith("/5"));
        Button button = pageButton();
        assertEquals("1/5", button.getText().toString());

        // The order goes forward twice, back one, then to the first page, so jumps in both
        // directions are checked, including one to the last page.
        for (int page : new int[] {3, 5, 4, 1}) {
            jump(button, page);
            waitFor(() -> (page + "/5").contentEquals(button.getText()));
            assertEquals(page + "/5", button.getText().toString());
        }
        // A drag to the very end shows the last page, which it cannot bring to the top.
        View pages = reader.getPresenter().getRenderView();
        // Six drags each move from y 400 up to 100 in ten steps of 30 px, scrolling toward the
        // end. One second of looper time after each drag lets delayed posts run before the next
        // one.
        for (int i = 0; i < 6; i++) {
            long t = SystemClock.uptimeMillis();
            pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
            for (int step = 1; step <= 10; step++) {
                pages.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 50, MotionEvent.ACTION_MOVE, 100, 400 - step * 30, 0));
            }
            pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, 100, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        waitFor(() -> "5/5".contentEquals(button.getText()));
        assertEquals("5/5", button.getText().toString());
    }

    /** On a tall screen two portrait pages fit at the end; a jump to either shows it. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void onATallScreenAJumpToTheLastPageShowsIt() throws Exception {
        // The qualifiers give a 411 by 891 dp screen.
        grantStoragePermissions();
        startReader(pdf(temp.newFile("five.pdf"), 5)).get();
        waitFor(() -> pageButton() != null && "1/5".contentEquals(pageButton().getText()));
        Button button = pageButton();
        // Page 5 comes first, then 4: both can be on view at the end of the document, and each
        // jump must still report the page entered.
        for (int page : new int[] {5, 4}) {
            jump(button, page);
            waitFor(() -> (page + "/5").contentEquals(button.getText()));
            assertEquals(page + "/5", button.getText().toString());
        }
    }
}
