package cn.norvavio.pdf.editor.shell.text;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.function.BooleanSupplier;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.shell.text.selection.TextEditController;
import cn.norvavio.pdf.editor.RalvaLorAct;
import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.viewer.manager.ViewerManager;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The text-editing jobs, through the reader route and the bottom bar's edit-text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextEditJobTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserPrefs.getInstance().clearAll();
    }

    private File pdf() throws Exception {
        File file = temp.newFile("text.pdf");
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage();
            doc.addPage(page);
            try (PDPageContentStream text = new PDPageContentStream(doc, page)) {
                text.beginText();
                text.setFont(PDType1Font.HELVETICA, 24);
                text.newLineAtOffset(72, 600);
                text.showText("Hello world line");
                text.endText();
            }
            doc.save(file);
        }
        return file;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RalvaLorAct open(File file) throws Exception {
        ARouter.getInstance().build("/reader/PDFReader").withString("FILEPATH", file.getAbsolutePath()).navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        RalvaLorAct reader = Robolectric.buildActivity(RalvaLorAct.class, intent).setup().get();
        waitFor(() -> {
            PDFRenderView view = reader.getPresenter().getRenderView();
            return view != null && view.getPageCount() > 0;
        });
        return reader;
    }

    @Test
    public void unpaidEditTextShowsTheSubscriptionPageAndStaysInViewing() throws Exception {
        RalvaLorAct reader = open(pdf());
        shadowOf(app).clearNextStartedActivities();
        waitFor(() -> reader.findViewById(R.id.pdf_bottom_bar) != null);
        View edit = reader.findViewById(R.id.pdf_bottom_bar).findViewById(R.id.pdf_editor_text_iv);
        assertNotNull("the bottom bar's edit-text", edit);
        edit.performClick();
        waitFor(() -> false);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the subscription page opens", next);
        assertEquals("cn.norvavio.pdf.user.subscriptionOrder.RalvaLorSubscriptionOrderActivity",
                next.getComponent().getClassName());
        assertFalse(ViewerManager.getInstance().isTextEditMode());
    }

    /**
     * Behind the check: this test's own call makes the user a member, edit-text enters text mode,
     * and a line of the page takes typing over the engine.
     */
    @Test
    public void memberEntersTextModeAndTypesIntoALine() throws Exception {
        RalvaLorAct reader = open(pdf());
        UserPrefs.getInstance().setWpsSid("test-session");
        UserPrefs.getInstance().setMemberTime(System.currentTimeMillis() + 3600_000L);
        waitFor(() -> reader.findViewById(R.id.pdf_bottom_bar) != null);
        reader.findViewById(R.id.pdf_bottom_bar).findViewById(R.id.pdf_editor_text_iv).performClick();
        waitFor(ViewerManager.getInstance()::isTextEditMode);
        assertTrue(ViewerManager.getInstance().isTextEditMode());

        TextEditController line = TextEditController.open(1, 100, 608);
        assertNotNull("the line under the tap opens", line);
        line.setCursorPosition(72, 608);
        line.insertText("Hi ");
        assertTrue(line.getText(), line.getText().startsWith("Hi Hello"));
        line.selectAll();
        assertEquals(line.getText(), line.getSelectedText());
    }
}
