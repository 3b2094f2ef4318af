package cn.norvavio.pdf.editor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.norvavio.pdf.document.save.activity.DirDocumentActivity;
import cn.norvavio.pdf.document.save.activity.SaveAsActivity;
import cn.norvavio.pdf.share.prefs.PrefsStore;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;

import com.alibaba.android.arouter.launcher.ARouter;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Save as from the title bar menu to a local folder picked in the save-path chooser. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveAsJobTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** A PDF of the given pages, each showing "Page n" and the words. */
    static File pdf(File file, int pages, String words) throws Exception {
        try (PDDocument doc = new PDDocument()) {
            for (int i = 1; i <= pages; i++) {
                PDPage page = new PDPage();
                doc.addPage(page);
                try (PDPageContentStream text = new PDPageContentStream(doc, page)) {
                    text.beginText();
                    text.setFont(PDType1Font.HELVETICA, 24);
                    text.newLineAtOffset(72, 600);
                    text.showText("Page " + i + " " + words);
                    text.endText();
                }
            }
            doc.save(file);
        }
        return file;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the file as the app does (the reader route) and waits for its shell. */
    static RalvaLorAct open(File file) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ARouter.getInstance().build("/reader/PDFReader").withString("FILEPATH", file.getAbsolutePath()).navigation();
        Intent start = shadowOf(app).getNextStartedActivity();
        RalvaLorAct reader = Robolectric.buildActivity(RalvaLorAct.class, start).setup().get();
        waitFor(() -> reader.getPresenter().getRenderView() != null
                && reader.getPresenter().getRenderView().getPageCount() > 0
                && reader.findViewById(R.id.pdf_more) != null);
        return reader;
    }

    static TextView withText(View view, String text) {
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

    /** Clicks the view showing the text, or the nearest of its parents that takes clicks. */
    static void clickText(View root, String text) {
        View view = withText(root, text);
        assertNotNull("nothing shows " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast (the app's toasts show it in their own view). */
    static String toast() {
        Toast last = ShadowToast.getLatestToast();
        if (last != null && last.getView() instanceof TextView) {
            return ((TextView) last.getView()).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the title bar's menu button, then the item. */
    static void menu(RalvaLorAct reader, int item) {
        reader.findViewById(R.id.pdf_more).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the menu did not open", menu);
        clickText(menu.getContentView(), reader.getString(item));
    }

    @Test
    public void savesACopyInThePickedFolderAndRemembersIt() throws Exception {
        PrefsStore.putString("default_path_key", "");
        File source = pdf(temp.newFile("report.pdf"), 2, "quarterly numbers");
        File folder = new File(Environment.getExternalStorageDirectory(), "Reports");
        assertTrue(folder.mkdirs());
        RalvaLorAct reader = open(source);

        menu(reader, R.string.public_save_as);
        waitFor(() -> reader.findViewById(R.id.tv_change_path) != null);
        reader.findViewById(R.id.tv_change_path).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(reader).getNextStartedActivityForResult();
        assertEquals(SaveAsActivity.class.getName(), pick.intent.getComponent().getClassName());
        SaveAsActivity chooser = Robolectric.buildActivity(SaveAsActivity.class, pick.intent).setup().get();
        waitFor(() -> withText(chooser.getWindow().getDecorView(),
                chooser.getString(R.string.pdf_save_as_local_file_mobile)) != null);
        clickText(chooser.getWindow().getDecorView(), chooser.getString(R.string.pdf_save_as_local_file_mobile));
        ShadowActivity.IntentForResult browse = shadowOf(chooser).getNextStartedActivityForResult();
        DirDocumentActivity dirs = Robolectric.buildActivity(DirDocumentActivity.class, browse.intent).setup().get();
        waitFor(() -> withText(dirs.getWindow().getDecorView(), "Reports") != null);
        clickText(dirs.getWindow().getDecorView(), "Reports");
        dirs.findViewById(R.id.confirm_button).performClick();
        shadowOf(chooser).receiveResult(browse.intent, shadowOf(dirs).getResultCode(), shadowOf(dirs).getResultIntent());
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        shadowOf(reader).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        waitFor(() -> true);

        EditText name = (EditText) withText(reader.getWindow().getDecorView(), "report(1)");
        assertNotNull("no name offered", name);
        name.setText("copy");
        reader.findViewById(R.id.bt_save).performClick();
        File copy = new File(folder, "copy.pdf");
        waitFor(() -> source.getAbsolutePath().equals(DocumentSession.getInstance().getSourcePath()) == false
                && reader.getPresenter().getRenderView() != null
                && reader.getPresenter().getRenderView().getPageCount() == 2);
        assertTrue("nothing written", copy.isFile());
        try (PDDocument saved = PDDocument.load(copy)) {
            assertEquals(2, saved.getNumberOfPages());
            assertTrue(new PDFTextStripper().getText(saved).contains("quarterly numbers"));
        }
        assertEquals("the reader shows the copy", copy.getAbsolutePath(), DocumentSession.getInstance().getSourcePath());

        // Save as again: the remembered folder is offered, with a name free in it.
        assertTrue(new File(folder, "copy(1).pdf").createNewFile());
        menu(reader, R.string.public_save_as);
        waitFor(() -> withText(reader.getWindow().getDecorView(), "copy(2)") != null);
        assertNotNull("no unique name in the remembered folder", withText(reader.getWindow().getDecorView(), "copy(2)"));
        assertNotNull(withText(reader.getWindow().getDecorView(),
                reader.getString(R.string.pdf_save_as_local_file_mobile) + File.separator + "Reports"));

        // A name taken in the folder asks before writing over it.
        File taken = new File(folder, "copy(1).pdf");
        withText(reader.getWindow().getDecorView(), "copy(2)").setText("copy(1)");
        reader.findViewById(R.id.bt_save).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> taken.getAbsolutePath().equals(DocumentSession.getInstance().getSourcePath())
                && reader.getPresenter().getRenderView() != null
                && reader.getPresenter().getRenderView().getPageCount() == 2);
        try (PDDocument saved = PDDocument.load(taken)) {
            assertEquals(2, saved.getNumberOfPages());
        }
        assertFalse(reader.isFinishing());
    }
}
