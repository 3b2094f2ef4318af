package cn.norvavio.pdf.editor;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.norvavio.pdf.editor.shell.fileinfo.KDocInfoActionActivity;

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

import java.io.File;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The title bar menu's Document info: the sheet names the file and its page count. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocInfoTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    private File pdf(int pages) throws Exception {
        File file = temp.newFile("three.pdf");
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

    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void menuShowsTheDocumentInfo() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File file = pdf(3);
        ARouter.getInstance().build("/reader/PDFReader").withString("FILEPATH", file.getAbsolutePath()).navigation();
        Intent start = shadowOf(app).getNextStartedActivity();
        RalvaLorAct reader = Robolectric.buildActivity(RalvaLorAct.class, start).setup().get();
        waitFor(() -> reader.getPresenter().getRenderView() != null
                && reader.getPresenter().getRenderView().getPageCount() == 3
                && reader.findViewById(R.id.pdf_more) != null);
        reader.findViewById(R.id.pdf_more).performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertNotNull("the menu did not open", menu);
        for (int id : new int[]{R.string.pdf_title_bar_print, R.string.public_share, R.string.public_save_as,
                R.string.pdf_annotation_list}) {
            assertNotNull(withText(menu.getContentView(), reader.getString(id)));
        }
        withText(menu.getContentView(), reader.getString(R.string.pdf_doc_info_dlg_title)).performClick();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("Document info started nothing", intent);
        assertEquals(KDocInfoActionActivity.class.getName(), intent.getComponent().getClassName());
        KDocInfoActionActivity sheet = Robolectric.buildActivity(KDocInfoActionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = sheet.getWindow().getDecorView();
        assertNotNull("no file name", withText(root, file.getName()));
        assertNotNull("no page count", withText(root, reader.getString(R.string.pdf_doc_info_pages, 3)));
    }
}
