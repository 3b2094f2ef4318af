package cn.norvavio.pdf.editor;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import cn.norvavio.pdf.editor.shell.tool.EditorToolBottomActivity;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The tools sheet of the reader's bottom bar: insert a blank page, delete the blank pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsSheetTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    private File pdf(int pages) throws Exception {
        File file = temp.newFile("two.pdf");
        try (PDDocument doc = new PDDocument()) {
            for (int i = 1; i <= pages; i++) {
                PDPage page = new PDPage();
                doc.addPage(page);
                try (PDPageContentStream text = new PDPageContentStream(doc, page)) {
                    text.beginText();
                    text.setFont(PDType1Font.HELVETICA_BOLD, 48);
                    text.newLineAtOffset(72, 600);
                    text.showText("Page " + i);
                    text.endText();
                }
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

    /** Taps the bottom bar's Tools item and opens the sheet it starts. */
    private EditorToolBottomActivity openTools(RalvaLorAct reader) throws InterruptedException {
        waitFor(() -> reader.findViewById(R.id.navigation_tool) != null);
        View tools = reader.findViewById(R.id.navigation_tool);
        assertNotNull("no Tools item in the bottom bar", tools);
        tools.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("Tools started nothing", intent);
        assertEquals(EditorToolBottomActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(EditorToolBottomActivity.class, intent).setup().get();
    }

    @Test
    public void insertsABlankPageAndDeletesIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ARouter.getInstance().build("/reader/PDFReader").withString("FILEPATH", pdf(2).getAbsolutePath()).navigation();
        Intent start = shadowOf(app).getNextStartedActivity();
        RalvaLorAct reader = Robolectric.buildActivity(RalvaLorAct.class, start).setup().get();
        waitFor(() -> reader.getPresenter().getRenderView() != null
                && reader.getPresenter().getRenderView().getPageCount() == 2);
        PDFRenderView view = reader.getPresenter().getRenderView();
        assertEquals(2, view.getPageCount());

        EditorToolBottomActivity sheet = openTools(reader);
        sheet.findViewById(R.id.new_blank_page).performClick();
        waitFor(() -> view.getPageCount() == 3);
        assertEquals(3, view.getPageCount());

        sheet = openTools(reader);
        sheet.findViewById(R.id.delete_blank_page).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> view.getPageCount() == 2);
        assertEquals(2, view.getPageCount());
    }
}
