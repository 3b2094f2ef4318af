/*
 * Checks the title bar menu's Print item against a shadow print manager supplied by the test host.
 * A plain two-page PDF must reach the spooler byte for byte. A PDF protected with printing
 * disallowed must raise the app's permission toast and start no job. The shadow's state is read
 * through static methods, so it is reset before each test so that one test's job cannot satisfy
 * the next test's check.
 */
package cn.norvavio.pdf.editor;

import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

import robolectric.host.ShadowPrintManager;

import static cn.norvavio.pdf.editor.ReaderFixture.menu;
import static cn.norvavio.pdf.editor.ReaderFixture.open;
import static cn.norvavio.pdf.editor.ReaderFixture.pdf;
import static cn.norvavio.pdf.editor.ReaderFixture.protect;
import static cn.norvavio.pdf.editor.ReaderFixture.toast;
import static cn.norvavio.pdf.editor.ReaderFixture.waitForAsClockRuns;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The title bar menu's Print: the print adapter writes the document; a file whose bits forbid it is refused. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintJobTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Without the reset, lastSpoolFile could still return a file written by an earlier test.
     */
    @Before
    public void clearSpooler() {
        ShadowPrintManager.reset();
    }

    @Test
    public void printHandsTheDocumentToThePrinter() throws Exception {
        File file = pdf(temp.newFile("letter.pdf"), 2, "to print");
        RalvaLorAct reader = open(file);
        menu(reader, R.string.pdf_title_bar_print);
        // The spool file appears only after the print adapter has written it, so the clock is
        // advanced until it does.
        waitForAsClockRuns(() -> ShadowPrintManager.lastSpoolFile() != null);
        File spooled = ShadowPrintManager.lastSpoolFile();
        assertNotNull("nothing was written to the printer", spooled);
        // Exact byte equality shows the document is passed on unchanged, not re-rendered or
        // re-saved.
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(spooled.toPath()));
    }

    @Test
    public void permissionBitsWithoutPrintingRefuse() throws Exception {
        File file = pdf(temp.newFile("locked.pdf"), 1, "no printing");
        AccessPermission rights = new AccessPermission();
        rights.setCanPrint(false);
        // The empty user password lets the reader open the file without asking for a password,
        // while the permission bits still deny printing.
        protect(file, new StandardProtectionPolicy("owner-secret", "", rights));
        RalvaLorAct reader = open(file);
        menu(reader, R.string.pdf_title_bar_print);
        waitForAsClockRuns(() -> toast() != null);
        assertEquals(reader.getString(R.string.pdf_title_bar_print_permission_toast), toast());
        // A null job name means no print job was started at all.
        assertNull(ShadowPrintManager.lastJobName());
    }
}
