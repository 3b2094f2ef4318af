/*
 * Exercises the bars the reader lays over its pages. An owner-restricted PDF with an empty user
 * password shows the decrypt bar until the owner password is entered. A working copy is put into
 * TempFileRegistry's private map by reflection. A PDF copy opens in place of its source and brings
 * up the recovery bar, while a copy that is no PDF falls back to the source. The fast scroll
 * thumb, found by the pixels it draws, turns the pages when dragged. The first line of page 1 must
 * show below the title bar, and taps on the pages hide and show both bars. The registry's map is
 * shared through its single instance, so tests that fill it clear it in finally.
 */
package cn.norvavio.pdf.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.norvavio.pdf.editor.renderattached.components.scrollbar.CusScrollBar;
import cn.norvavio.pdf.editor.shell.toolbar.ToolBarFragment;
import cn.norvavio.pdf.share.cache.TempFileRecord;
import cn.norvavio.pdf.share.cache.TempFileRegistry;
import cn.norvavio.pdf.viewer.annotation.tool.PagePoint;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;

import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import static cn.norvavio.pdf.editor.ReaderFixture.find;
import static cn.norvavio.pdf.editor.ReaderFixture.open;
import static cn.norvavio.pdf.editor.ReaderFixture.pdf;
import static cn.norvavio.pdf.editor.ReaderFixture.protect;
import static cn.norvavio.pdf.editor.ReaderFixture.showLine;
import static cn.norvavio.pdf.editor.ReaderFixture.showsWord;
import static cn.norvavio.pdf.editor.ReaderFixture.waitForAsClockRuns;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reader's bars: the decrypt bar for a reader who is not the owner, the recovery bar for a
 * recovered working copy, and the fast scroll bar.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderBarsTest {

    /**
     * A fresh folder for each test holds the generated PDFs and is deleted afterwards.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void nonOwnerSeesTheDecryptBarAndTheOwnerPasswordLiftsIt() throws Exception {
        File file = pdf(temp.newFile("restricted.pdf"), 1, "restricted");
        AccessPermission rights = new AccessPermission();
        // Only modifying is denied. With the empty user password the file opens, but the session
        // is not the owner's.
        rights.setCanModify(false);
        protect(file, new StandardProtectionPolicy("owner-secret", "", rights));
        RalvaLorAct reader = open(file);
        waitForAsClockRuns(() -> reader.findViewById(R.id.input_password) != null);
        View ask = reader.findViewById(R.id.input_password);
        assertNotNull("no decrypt bar", ask);
        assertFalse(DocumentSession.getInstance().getDocument().isOwner());
        View close = reader.findViewById(R.id.close);
        // The bar's close button must be labelled with the public_close string.
        assertEquals(reader.getString(R.string.public_close), close.getContentDescription());
        // showsWord looks for any non-transparent pixel in the button's bottom padding, where a
        // word under the icon would be drawn.
        assertTrue("the bar's close shows its word", showsWord(close));

        ask.performClick();
        waitForAsClockRuns(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The owner password goes into the dialog's first EditText.
        find(dialog.getWindow().getDecorView(), EditText.class).setText("owner-secret");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForAsClockRuns(() -> reader.findViewById(R.id.input_password) == null);
        // hasAllPerms shows that the password raised the session's rights, not only that the bar
        // was removed.
        assertTrue(DocumentSession.getInstance().getPermissions().hasAllPerms());
        assertNull("the bar stays", reader.findViewById(R.id.input_password));
    }

    /**
     * Nothing in the app records a working copy, so the test puts one in the registry, as a
     * session that was cut off would have left it.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, TempFileRecord> recordedCopies() throws Exception {
        // getDeclaredField reaches the private field by its name. The map returned is the one the
        // registry instance holds, so entries put into it are seen by the app.
        Field records = TempFileRegistry.class.getDeclaredField("records");
        records.setAccessible(true);
        return (Map<String, TempFileRecord>) records.get(TempFileRegistry.getInstance());
    }

    @Test
    public void aRecoveredCopyOpensInPlaceOfTheSourceAndTheRecoveryBarShowsThenFades() throws Exception {
        File source = pdf(temp.newFile("source.pdf"), 1, "source");
        File copy = pdf(temp.newFile("copy.pdf"), 2, "copy");
        Map<String, TempFileRecord> copies = recordedCopies();
        try {
            // The record is keyed by the source's absolute path, the same path the reader is
            // opened on. The copy has 2 pages and the source 1, so the page count tells which file
            // opened.
            copies.put(source.getAbsolutePath(), new TempFileRecord(copy.getAbsolutePath(), source.getAbsolutePath()));
            RalvaLorAct reader = open(source);
            // open has already waited until the view has pages, so the count read here is final.
            assertEquals("the copy is not what opened", 2, reader.getPresenter().getRenderView().getPageCount());
            assertTrue(DocumentSession.getInstance().isTempCopied());
            waitForAsClockRuns(() -> reader.findViewById(R.id.tv_content) != null);
            View close = reader.findViewById(R.id.close);
            assertNotNull("no recovery bar", close);
            close.performClick();
            // The wait advances the looper's clock, so delayed posts run while the bar goes away
            // after close.
            waitForAsClockRuns(() -> reader.findViewById(R.id.tv_content) == null);
            assertNull("the bar stays after close", reader.findViewById(R.id.tv_content));
        } finally {
            // Clearing in finally keeps the record from reaching later tests that use the same
            // registry instance.
            copies.clear();
        }
    }

    @Test
    public void aCopyThatWillNotOpenFallsBackToTheSource() throws Exception {
        File source = pdf(temp.newFile("kept.pdf"), 3, "kept");
        File broken = temp.newFile("broken.pdf");
        // These few ASCII bytes are no PDF, so opening the copy must fail.
        Files.write(broken.toPath(), "not a pdf".getBytes());
        Map<String, TempFileRecord> copies = recordedCopies();
        try {
            copies.put(source.getAbsolutePath(), new TempFileRecord(broken.getAbsolutePath(), source.getAbsolutePath()));
            RalvaLorAct reader = open(source);
            // Three pages mean the source opened, and isTempCopied being false shows the session
            // did not keep the broken copy.
            assertEquals(3, reader.getPresenter().getRenderView().getPageCount());
            assertFalse(DocumentSession.getInstance().isTempCopied());
        } finally {
            copies.clear();
        }
    }

    @Test
    public void draggingTheFastScrollThumbTurnsToThatPage() throws Exception {
        RalvaLorAct reader = open(pdf(temp.newFile("long.pdf"), 9, "long"));
        PDFRenderView view = reader.getPresenter().getRenderView();
        CusScrollBar bar = find(reader.getWindow().getDecorView(), CusScrollBar.class);
        assertNotNull("no fast scroll bar", bar);

        // Moving the pages shows the thumb; it is found where it is drawn.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // An upward drag from y 400 to 300 in ten 10 px steps scrolls the pages, which is what
        // makes the thumb show.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 400, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, 400 - i * 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, 300, 0));
        // idle does not move the clock, so no delayed post runs before the thumb is captured.
        shadowOf(Looper.getMainLooper()).idle();
        // drawn returns an empty Rect when nothing opaque is drawn, which the assertion catches.
        Rect thumb = drawn(bar);
        assertFalse("the thumb does not show", thumb.isEmpty());

        t = SystemClock.uptimeMillis();
        // Pressing the thumb's centre and moving to the bar's full height drags it to the bottom.
        // With nine pages the last one is page 9.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, thumb.centerX(), thumb.centerY(), 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, thumb.centerX(), bar.getHeight(), 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, thumb.centerX(), bar.getHeight(), 0));
        waitForAsClockRuns(() -> view.getCurrentPage() == 9);
        assertEquals(9, view.getCurrentPage());
    }

    @Test
    public void theFirstLineShowsBelowTheTitleBarAndATapHidesBothBarsAndTheNextShowsThem() throws Exception {
        // Bold 36 pt text has its baseline at y 745 on PDFBox's default Letter page, which is 792
        // points tall, so the line sits 47 points below the top edge.
        RalvaLorAct reader = open(pdf(temp.newFile("top.pdf"), 2, (content, page) ->
                showLine(content, PDType1Font.HELVETICA_BOLD, 36, 745, "First line")));
        PDFRenderView view = reader.getPresenter().getRenderView();
        View title = reader.findViewById(R.id.pdf_more);
        View tools = reader.findViewById(R.id.navigation_tool);
        // The page rectangle from 72 to 250 across and from 740 to 770 up encloses the line's
        // glyphs around its baseline at 745. toViewRect maps it into the view's coordinates for
        // page 1.
        RectF line = PagePoint.toViewRect(view, 1, new RectF(72, 740, 250, 770));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Adding the view's offset in the window puts the rectangle in the same frame as the decor
        // bitmap and the bar's visible rectangle.
        Rect onScreen = new Rect((int) line.left + at[0], (int) line.top + at[1], (int) line.right + at[0],
                (int) line.bottom + at[1]);
        Rect bar = new Rect();
        reader.findFragment(ToolBarFragment.class).getTopBarView().getGlobalVisibleRect(bar);
        // The line's top must be at or below the title bar's bottom edge, so no part of the line
        // is hidden under the bar.
        assertTrue("the title bar covers the first line", onScreen.top >= bar.bottom);
        Bitmap screen = Bitmap.createBitmap(reader.getWindow().getDecorView().getWidth(),
                reader.getWindow().getDecorView().getHeight(), Bitmap.Config.ARGB_8888);
        reader.getWindow().getDecorView().draw(new Canvas(screen));
        // A pixel whose red channel is under 80 counts as dark text on a light page. More than 20
        // such pixels show that the glyphs were really drawn, not only placed.
        int dark = 0;
        for (int y = onScreen.top; y < onScreen.bottom; y++) {
            for (int x = onScreen.left; x < onScreen.right; x++) {
                dark += Color.red(screen.getPixel(x, y)) < 80 ? 1 : 0;
            }
        }
        assertTrue("the first line does not show", dark > 20);

        // One tap must hide both bars; the next tap must bring them back.
        tapPage(view);
        waitForAsClockRuns(() -> !title.isShown() && !tools.isShown());
        assertFalse("the title bar stays", title.isShown());
        assertFalse("the bottom bar stays", tools.isShown());
        tapPage(view);
        waitForAsClockRuns(() -> title.isShown() && tools.isShown());
        assertTrue("the bars do not come back", title.isShown() && tools.isShown());
    }

    /** A short tap in the middle of the pages, then the double-tap timeout passes. */
    private static void tapPage(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        // 500 ms of looper time passes the double-tap timeout, so the tap is taken as a single tap
        // rather than held for a second one.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /** The bounds of what the view draws (its opaque pixels). */
    private static Rect drawn(View view) {
        // Math.max(1, …) keeps createBitmap working for a view with no size, since it throws on a
        // width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The box starts inverted, with left and top at MAX_VALUE and right and bottom at -1, so
        // the first opaque pixel sets all four edges and each later one only widens it.
        Rect box = new Rect(Integer.MAX_VALUE, Integer.MAX_VALUE, -1, -1);
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Only alpha above 100 of 255 counts, so faint, mostly transparent pixels do not
                // widen the box.
                if (Color.alpha(bitmap.getPixel(x, y)) > 100) {
                    box.set(Math.min(box.left, x), Math.min(box.top, y), Math.max(box.right, x + 1),
                            Math.max(box.bottom, y + 1));
                }
            }
        }
        // If right is still -1, no pixel passed, and an empty Rect is returned in place of the
        // inverted box.
        return box.right < 0 ? new Rect() : box;
    }
}
