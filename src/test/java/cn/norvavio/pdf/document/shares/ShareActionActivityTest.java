/*
 * Exercises the file action sheet for a PDF: rename, delete and share. Each test writes PDFs into
 * a temporary folder and may open them through FileOpener, which creates recent records. It then
 * launches the sheet from a plain host activity and builds it from the intent that launch started.
 * Items are tapped by their visible text after the system clock moves forward, and dialogs are
 * reached as Robolectric's latest dialog. Asserts check both the files on disk and the recent
 * records list.
 */
package cn.norvavio.pdf.document.shares;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.data.file.record.FileOpener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;

import static cn.norvavio.pdf.document.DocumentFixture.addSendTarget;
import static cn.norvavio.pdf.document.DocumentFixture.findInput;
import static cn.norvavio.pdf.document.DocumentFixture.findText;
import static cn.norvavio.pdf.document.DocumentFixture.idle;
import static cn.norvavio.pdf.document.DocumentFixture.pdf;
import static cn.norvavio.pdf.document.DocumentFixture.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareActionActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity host;

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A list's long press opens the sheet through launchShareAction. */
    private ShareActionActivity openSheet(File file, boolean fromHome) {
        // Passes the file's current length as its size and null as the fourth argument. fromHome
        // is true only for the Home launch, which the delete test needs for the clear-record
        // action.
        ShareActionActivity.launchShareAction(host, file.getAbsolutePath(), file.length(), null, fromHome);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ShareActionActivity sheet = Robolectric.buildActivity(ShareActionActivity.class, intent).setup().get();
        idle();
        return sheet;
    }

    private void click(Activity sheet, int textId) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // items ignore clicks in quick succession
        // Searches the sheet's whole window for a view with exactly this text; if none is found,
        // the assert message names the text.
        View item = findText(sheet.getWindow().getDecorView(), sheet.getString(textId));
        assertNotNull(sheet.getString(textId), item);
        item.performClick();
        idle();
    }

    @Test
    public void renameRefusesSpecialCharactersAndKeepsTheReadingRecord() throws Exception {
        File file = pdf(tmp, "report.pdf");
        FileOpener.open(true, file.getAbsolutePath(), host);
        ShareActionActivity sheet = openSheet(file, false);

        click(sheet, R.string.public_rename);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = findInput(dialog.getWindow().getDecorView());
        // The rename field is prefilled with the name without its .pdf extension.
        assertEquals("report", input.getText().toString());

        input.setText("bad*name");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A name containing * is refused with a toast. The dialog stays open for another try, and
        // the file is not touched.
        assertEquals(sheet.getString(R.string.public_special_characters_not_allowed), toastText());
        assertTrue(dialog.isShowing());
        assertTrue(file.exists());

        input.setText("summary");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The .pdf extension is added back, and the renamed file stays in the same folder.
        File renamed = new File(file.getParentFile(), "summary.pdf");
        assertTrue(renamed.exists());
        assertFalse(file.exists());
        // The reading record follows the rename, so the first recent record now points at
        // summary.pdf.
        assertEquals(renamed.getAbsolutePath(), FileOpener.getRecentRecords().get(0).mPath);
    }

    @Test
    public void deleteRemovesTheFileButFromHomeOnlyTheRecordIsCleared() throws Exception {
        File kept = pdf(tmp, "kept.pdf");
        File gone = pdf(tmp, "gone.pdf");
        // Opening kept and then gone gives two recent records.
        FileOpener.open(true, kept.getAbsolutePath(), host);
        FileOpener.open(true, gone.getAbsolutePath(), host);

        ShareActionActivity fromHome = openSheet(kept, true);
        // Launched from Home, the action clears only the record: after confirming, kept.pdf is
        // still on disk and only gone.pdf's record is left.
        click(fromHome, R.string.home_delete_reading_record);
        Dialog clear = ShadowDialog.getLatestDialog();
        assertTrue(clear instanceof DeleteRecordDialog);
        clear.findViewById(R.id.confirm).performClick();
        idle();
        assertTrue(kept.exists());
        assertEquals(1, FileOpener.getRecentRecords().size());
        assertEquals(gone.getAbsolutePath(), FileOpener.getRecentRecords().get(0).mPath);

        // Launched from elsewhere, delete removes the file itself, and its record goes with it,
        // leaving no records.
        ShareActionActivity sheet = openSheet(gone, false);
        click(sheet, R.string.public_delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(gone.exists());
        assertTrue(FileOpener.getRecentRecords().isEmpty());
    }

    @Test
    public void shareSendsThePdfToTheChosenApp() throws Exception {
        // Registers an app that accepts application/pdf sends; it appears on the sheet under its
        // label.
        android.content.ComponentName mail = addSendTarget("org.example.mail", "Example Mail", "application/pdf");

        File file = pdf(tmp, "shared.pdf");
        ShareActionActivity sheet = openSheet(file, false);
        cn.norvavio.pdf.editor.ReaderFixture.clickText(sheet.getWindow().getDecorView(), "Example Mail");
        // Tapping the app starts a chooser. Its wrapped send intent targets the registered
        // component and carries the file as its stream.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(mail, send.getComponent());
        android.net.Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString().endsWith("shared.pdf"));
    }

}
