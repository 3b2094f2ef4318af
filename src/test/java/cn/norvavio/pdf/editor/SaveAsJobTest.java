/*
 * Robolectric tests for saving a copy of the open PDF through the reader's save-as menu item. The
 * first test walks the reader, SaveAsActivity and DirDocumentActivity chain by hand. It builds
 * each activity from the intent recorded for it and passes results back with receiveResult. It
 * then checks the copy's pages and text, that the reader switches to the copy, that the folder and
 * a free name are offered next time, and that a taken name asks before replacing. The second test
 * checks the refusal to overwrite the source and the wording of the replace prompt. Both poll with
 * waitForAsClockRuns.
 */
package cn.norvavio.pdf.editor;

import android.app.Activity;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import cn.norvavio.pdf.document.save.activity.DirDocumentActivity;
import cn.norvavio.pdf.document.save.activity.SaveAsActivity;
import cn.norvavio.pdf.share.path.LocalPathConstants;
import cn.norvavio.pdf.share.prefs.PrefsStore;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static cn.norvavio.pdf.editor.ReaderFixture.clickText;
import static cn.norvavio.pdf.editor.ReaderFixture.menu;
import static cn.norvavio.pdf.editor.ReaderFixture.open;
import static cn.norvavio.pdf.editor.ReaderFixture.pdf;
import static cn.norvavio.pdf.editor.ReaderFixture.toast;
import static cn.norvavio.pdf.editor.ReaderFixture.waitForAsClockRuns;
import static cn.norvavio.pdf.editor.ReaderFixture.withText;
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

    @Test
    public void savesACopyInThePickedFolderAndRemembersIt() throws Exception {
        // Starts with an empty remembered save path, so the folder offered does not depend on an
        // earlier save.
        PrefsStore.putString("default_path_key", "");
        // Two pages containing "quarterly numbers", which the test later finds in the copy.
        File source = pdf(temp.newFile("report.pdf"), 2, "quarterly numbers");
        File folder = new File(Environment.getExternalStorageDirectory(), "Reports");
        // mkdirs returns true only if it created the folder, so it must not exist yet.
        assertTrue(folder.mkdirs());
        RalvaLorAct reader = open(source);

        menu(reader, R.string.public_save_as);
        waitForAsClockRuns(() -> reader.findViewById(R.id.tv_change_path) != null);
        reader.findViewById(R.id.tv_change_path).performClick();
        // The change-path click starts SaveAsActivity for a result. Robolectric only records it,
        // so the test builds it from the recorded intent.
        ShadowActivity.IntentForResult pick = shadowOf(reader).getNextStartedActivityForResult();
        assertEquals(SaveAsActivity.class.getName(), pick.intent.getComponent().getClassName());
        SaveAsActivity chooser = Robolectric.buildActivity(SaveAsActivity.class, pick.intent).setup().get();
        waitForAsClockRuns(() -> withText(chooser.getWindow().getDecorView(),
                chooser.getString(R.string.pdf_save_as_local_file_mobile)) != null);
        // Choosing local storage starts the directory browser, again only recorded.
        clickText(chooser.getWindow().getDecorView(), chooser.getString(R.string.pdf_save_as_local_file_mobile));
        ShadowActivity.IntentForResult browse = shadowOf(chooser).getNextStartedActivityForResult();
        DirDocumentActivity dirs = Robolectric.buildActivity(DirDocumentActivity.class, browse.intent).setup().get();
        waitForAsClockRuns(() -> withText(dirs.getWindow().getDecorView(), "Reports") != null);
        clickText(dirs.getWindow().getDecorView(), "Reports");
        dirs.findViewById(R.id.confirm_button).performClick();
        // Hands the browser's result to the chooser, which must then finish with RESULT_OK.
        shadowOf(chooser).receiveResult(browse.intent, shadowOf(dirs).getResultCode(), shadowOf(dirs).getResultIntent());
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // Hands the chooser's result to the reader, which should now show the save form for
        // Reports.
        shadowOf(reader).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        waitForAsClockRuns(() -> true);

        // The offered name is the source's base name with "(1)" appended; it is replaced by
        // "copy".
        EditText name = (EditText) withText(reader.getWindow().getDecorView(), "report(1)");
        assertNotNull("no name offered", name);
        name.setText("copy");
        reader.findViewById(R.id.bt_save).performClick();
        File copy = new File(folder, "copy.pdf");
        // Polls until the session's source path leaves the original file and the view shows two
        // pages again, meaning the reader reopened on the written copy.
        waitForAsClockRuns(() -> source.getAbsolutePath().equals(DocumentSession.getInstance().getSourcePath()) == false
                && reader.getPresenter().getRenderView() != null
                && reader.getPresenter().getRenderView().getPageCount() == 2);
        assertTrue("nothing written", copy.isFile());
        try (PDDocument saved = PDDocument.load(copy)) {
            assertEquals(2, saved.getNumberOfPages());
            assertTrue(new PDFTextStripper().getText(saved).contains("quarterly numbers"));
        }
        assertEquals("the reader shows the copy", copy.getAbsolutePath(), DocumentSession.getInstance().getSourcePath());
        ReaderFixture.assertReaderShown(reader);

        // Save as again: the remembered folder is offered, with a name free in it.
        assertTrue(new File(folder, "copy(1).pdf").createNewFile());
        menu(reader, R.string.public_save_as);
        waitForAsClockRuns(() -> withText(reader.getWindow().getDecorView(), "copy(2)") != null);
        assertNotNull("no unique name in the remembered folder", withText(reader.getWindow().getDecorView(), "copy(2)"));
        // The location is the local-storage label, File.separator and the folder name.
        assertNotNull(withText(reader.getWindow().getDecorView(),
                reader.getString(R.string.pdf_save_as_local_file_mobile) + File.separator + "Reports"));

        // A name taken in the folder asks before writing over it.
        File taken = new File(folder, "copy(1).pdf");
        // copy(1) exists, so saving asks first; confirming replaces the empty file with the 2-page
        // document and the reader moves to it.
        withText(reader.getWindow().getDecorView(), "copy(2)").setText("copy(1)");
        reader.findViewById(R.id.bt_save).performClick();
        waitForAsClockRuns(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForAsClockRuns(() -> taken.getAbsolutePath().equals(DocumentSession.getInstance().getSourcePath())
                && reader.getPresenter().getRenderView() != null
                && reader.getPresenter().getRenderView().getPageCount() == 2);
        try (PDDocument saved = PDDocument.load(taken)) {
            assertEquals(2, saved.getNumberOfPages());
        }
        // Replacing a file must not close the reader.
        assertFalse(reader.isFinishing());
    }

    @Test
    public void savingOverTheSourceIsRefusedAndATakenNameAsksToReplaceIt() throws Exception {
        PrefsStore.putString("default_path_key", "");
        // Both files go straight into the default save-as folder, so no folder picking is needed.
        File folder = new File(LocalPathConstants.SAVE_AS_DIR);
        folder.mkdirs();
        File source = pdf(new File(folder, "report.pdf"), 1);
        pdf(new File(folder, "taken.pdf"), 1);
        RalvaLorAct reader = open(source);
        menu(reader, R.string.public_save_as);
        // The same name rule as the first test offers report(1) for report.pdf.
        waitForAsClockRuns(() -> withText(reader.getWindow().getDecorView(), "report(1)") != null);
        TextView name = withText(reader.getWindow().getDecorView(), "report(1)");

        // "report" would write over the open source file, which is refused with a toast.
        name.setText("report");
        reader.findViewById(R.id.bt_save).performClick();
        waitForAsClockRuns(() -> toast() != null);
        assertEquals("A copy cannot replace the document it is made from; choose another name", toast());

        // "taken" names an existing file other than the source, so a replace prompt appears
        // instead.
        name.setText("taken");
        reader.findViewById(R.id.bt_save).performClick();
        waitForAsClockRuns(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Exact English strings, so this depends on the default-locale resources.
        assertEquals("A file with this name already exists. Replace it?",
                ((TextView) ask.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("Replace", ask.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }
}
