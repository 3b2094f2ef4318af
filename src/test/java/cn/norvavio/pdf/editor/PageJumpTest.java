package cn.norvavio.pdf.editor;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cn.norvavio.pdf.editor.renderattached.AttachedViewBase;
import cn.norvavio.pdf.editor.renderattached.AttachedViewManager;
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

/** The page button over the pages: it shows "page/count" and its dialog jumps to a page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageJumpTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    private File pdf(int pages) throws Exception {
        File file = temp.newFile("five.pdf");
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

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Button pageButton() {
        AttachedViewBase attached = AttachedViewManager.getInstance().getAttachedView();
        return attached == null ? null : find(attached, Button.class);
    }

    @Test
    public void pageButtonShowsThePageAndJumps() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ARouter.getInstance().build("/reader/PDFReader").withString("FILEPATH", pdf(5).getAbsolutePath()).navigation();
        Intent start = shadowOf(app).getNextStartedActivity();
        RalvaLorAct reader = Robolectric.buildActivity(RalvaLorAct.class, start).setup().get();
        waitFor(() -> pageButton() != null && "1/5".contentEquals(pageButton().getText()));
        Button button = pageButton();
        assertNotNull("no page button", button);
        assertEquals("1/5", button.getText().toString());

        button.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText("4");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        PDFRenderView view = reader.getPresenter().getRenderView();
        waitFor(() -> view.getCurrentPage() == 4 && "4/5".contentEquals(button.getText()));
        assertEquals(4, view.getCurrentPage());
        assertEquals("4/5", button.getText().toString());
    }
}
