package cn.norvavio.pdf.editor;

import android.support.v7.app.AlertDialog;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static cn.norvavio.pdf.editor.ReaderFixture.find;
import static cn.norvavio.pdf.editor.ReaderFixture.grantStoragePermissions;
import static cn.norvavio.pdf.editor.ReaderFixture.pdf;
import static cn.norvavio.pdf.editor.ReaderFixture.startReader;
import static cn.norvavio.pdf.editor.ReaderFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The page button over the pages: it shows "page/count" and its dialog jumps to a page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageJumpTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private static Button pageButton() {
        AttachedViewBase attached = AttachedViewManager.getInstance().getAttachedView();
        return attached == null ? null : find(attached, Button.class);
    }

    @Test
    public void pageButtonShowsThePageAndJumps() throws Exception {
        grantStoragePermissions();
        RalvaLorAct reader = startReader(pdf(temp.newFile("five.pdf"), 5)).get();
        waitFor(() -> pageButton() != null && "1/5".contentEquals(pageButton().getText()));
        Button button = pageButton();
        assertNotNull("no page button", button);
        assertEquals("1/5", button.getText().toString());

        jump(button, 4);
        PDFRenderView view = reader.getPresenter().getRenderView();
        waitFor(() -> view.getCurrentPage() == 4 && "4/5".contentEquals(button.getText()));
        assertEquals(4, view.getCurrentPage());
        assertEquals("4/5", button.getText().toString());
    }

    /** Taps the page button and enters the page in its dialog. */
    private static void jump(Button button, int page) throws InterruptedException {
        button.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(String.valueOf(page));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void landscapePagesCountThePageAtTheTop() throws Exception {
        File file = pdf(temp.newFile("wide.pdf"), 5);
        try (PDDocument doc = PDDocument.load(file)) {
            for (PDPage page : doc.getPages()) {
                page.setMediaBox(new PDRectangle(842, 595));
            }
            doc.save(file);
        }
        grantStoragePermissions();
        startReader(file).get();
        waitFor(() -> pageButton() != null && pageButton().getText().toString().endsWith("/5"));
        Button button = pageButton();
        assertEquals("1/5", button.getText().toString());

        jump(button, 3);
        waitFor(() -> "3/5".contentEquals(button.getText()));
        assertEquals("3/5", button.getText().toString());
    }
}
