/*
 * Robolectric tests that drive the reader activity with real PDFs built in a temporary folder.
 * They cover opening and paging, password prompts, open errors, keeping the reading position on
 * reopen, pinch-zoom limits, link taps and the night theme. Each test builds its file with the
 * private pdf helper and starts the reader through ReaderFixture. It then sends synthetic touch
 * events or dialog clicks and polls with waitFor until the view, a dialog or a toast reaches the
 * expected state. Drawing is checked by rendering the view into a bitmap and counting sampled dark
 * or light pixels, which the native graphics mode makes real.
 */
package cn.norvavio.pdf.editor;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.norvavio.pdf.viewer.reader.PDFRenderView;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitWidthDestination;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static cn.norvavio.pdf.editor.ReaderFixture.find;
import static cn.norvavio.pdf.editor.ReaderFixture.grantStoragePermissions;
import static cn.norvavio.pdf.editor.ReaderFixture.loaded;
import static cn.norvavio.pdf.editor.ReaderFixture.protect;
import static cn.norvavio.pdf.editor.ReaderFixture.showLine;
import static cn.norvavio.pdf.editor.ReaderFixture.startAndLoad;
import static cn.norvavio.pdf.editor.ReaderFixture.startReader;
import static cn.norvavio.pdf.editor.ReaderFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTest {

    /**
     * A fresh folder per test, so the same names (five.pdf, locked.pdf) can be reused by different
     * tests; within one test newFile refuses a name twice.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Used by the link test, which accepts the view intent whether it was started through the
     * application or through the activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantStorage() throws Exception {
        // Runs before every test, ahead of any reader start, so reading test files from storage is
        // permitted.
        grantStoragePermissions();
    }

    /**
     * Each page gets the heading "Page N of the test file" in 48 pt bold at y 600 and a filled 400
     * by 300 block at (72, 200). A null password leaves the file unencrypted.
     */
    private File pdf(String name, int pages, String password) throws Exception {
        File file = ReaderFixture.pdf(temp.newFile(name), pages, (content, page) -> {
            showLine(content, PDType1Font.HELVETICA_BOLD, 48, 600, "Page " + page + " of the test file");
            // PDF's default fill colour is black, so this block is what darkPixels finds on
            // screen.
            content.addRect(72, 200, 400, 300);
            content.fill();
        });
        if (password != null) {
            // The user password opens the file and the owner password is different, so the reader
            // must prompt; for "open-sesame" the owner password is "open-sesame-owner". The
            // default AccessPermission is passed.
            StandardProtectionPolicy policy = new StandardProtectionPolicy(password + "-owner", password,
                    new AccessPermission());
            policy.setEncryptionKeyLength(128);
            protect(file, policy);
        }
        return file;
    }

    private static PDFRenderView view(RalvaLorAct reader) {
        return reader.getPresenter().getRenderView();
    }

    /**
     * Math.max keeps the bitmap at least 1 by 1 because createBitmap rejects a zero size, as for a
     * view not laid out yet. Only every fourth pixel in each direction is sampled, so a 1080 by
     * 1920 view gives 270 * 480 = 129600 samples.
     */
    private static int darkPixels(PDFRenderView view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int dark = 0;
        for (int y = 0; y < bitmap.getHeight(); y += 4) {
            for (int x = 0; x < bitmap.getWidth(); x += 4) {
                int c = bitmap.getPixel(x, y);
                // Dark means each colour channel below 100 and alpha above 200, so transparent
                // areas never count.
                if (Color.red(c) < 100 && Color.green(c) < 100 && Color.blue(c) < 100 && Color.alpha(c) > 200) {
                    dark++;
                }
            }
        }
        return dark;
    }


    @Test
    public void multiPageFileOpensDrawsItsFirstPageAndJumps() throws Exception {
        RalvaLorAct reader = startAndLoad(pdf("five.pdf", 5, null));
        PDFRenderView view = view(reader);
        assertEquals(5, view.getPageCount());
        assertEquals(1, view.getCurrentPage());
        waitFor(() -> darkPixels(view) > 0);
        assertTrue("the first page shows nothing", darkPixels(view) > 0);

        // At most three slow drags, stopping as soon as the page number leaves 1.
        for (int i = 0; i < 3 && view.getCurrentPage() == 1; i++) {
            drag(view);
        }
        assertTrue("dragging did not move on", view.getCurrentPage() > 1);

        // Page numbers are 1-based here: gotoPage(4) reports success and waitFor lets the move
        // finish.
        assertTrue(view.gotoPage(4));
        waitFor(() -> view.getCurrentPage() == 4);
        assertEquals(4, view.getCurrentPage());
        // 6 is past the last of 5 pages, so the jump is refused and the position stays at 4.
        assertFalse(view.gotoPage(6));
        assertEquals(4, view.getCurrentPage());
    }

    @Test
    public void passwordIsAskedWrongOneRefusedRightOneOpens() throws Exception {
        // get() is taken straight from startReader, without waiting for a load, because an
        // encrypted file stops at the password prompt.
        RalvaLorAct reader = startReader(pdf("locked.pdf", 2, "open-sesame")).get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = find(ask.getWindow().getDecorView(), EditText.class);
        input.setText("guess");
        // Five bullets for the five characters of "guess": the input is masked by default.
        assertEquals("typing shows dots", "\u2022\u2022\u2022\u2022\u2022", shown(input));
        ArrayList<View> found = new ArrayList<>();
        // The show/hide icon is found by its content description, the public_show string; the
        // first match is taken.
        ask.getWindow().getDecorView().findViewsWithText(found, reader.getString(R.string.public_show),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        ImageView toggle = (ImageView) found.get(0);
        // The drawable's constant state identifies which icon is shown, so a toggle must change it
        // and a second toggle restore it.
        Drawable.ConstantState hiddenIcon = toggle.getDrawable().getConstantState();
        toggle.performClick();
        assertEquals("one tap shows the text", "guess", shown(input));
        assertNotEquals("the icon changes", hiddenIcon, toggle.getDrawable().getConstantState());
        toggle.performClick();
        assertEquals("another hides it", "\u2022\u2022\u2022\u2022\u2022", shown(input));
        assertEquals(hiddenIcon, toggle.getDrawable().getConstantState());
        // A wrong password yields the error toast and a new prompt.
        enter(ask, "guess");
        String refused = reader.getString(R.string.pdf_prompt_password_error);
        waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        // The prompt is a new dialog instance, not the first one reopened.
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again != ask && again.isShowing());

        // The right password loads both pages and dismisses the prompt.
        enter(again, "open-sesame");
        waitFor(() -> loaded(reader));
        assertEquals(2, view(reader).getPageCount());
        assertFalse(again.isShowing());
    }

    @Test
    public void cancellingThePasswordClosesTheReader() throws Exception {
        RalvaLorAct reader = startReader(pdf("locked.pdf", 2, "open-sesame")).get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(reader::isFinishing);
        assertTrue(reader.isFinishing());
    }

    @Test
    public void aNonPdfAndADamagedPdfShowTheirOpenErrorsAndClose() throws Exception {
        // Text without a PDF header gives the format error.
        openFails("notes.pdf", "Plain text, not a PDF", R.string.pdf_prompt_format_error);
        // A header followed by an unterminated catalog object gives the damage error instead.
        openFails("broken.pdf", "%PDF-1.7\n1 0 obj << /Type /Catalog /Pages 2 0 R", R.string.pdf_prompt_damage_error);
    }

    private void openFails(String name, String content, int message) throws Exception {
        File broken = temp.newFile(name);
        // Writes the content as ASCII so the file bytes match the string exactly.
        Files.write(broken.toPath(), content.getBytes(StandardCharsets.US_ASCII));
        RalvaLorAct reader = startReader(broken).get();
        // instanceof is false for null, so polling continues until some alert dialog is up and
        // showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(error);
        assertTrue(error.isShowing());
        assertNotNull(ReaderFixture.withText(error.getWindow().getDecorView(), reader.getString(message)));
        // The error must leave no document loaded; confirming it finishes the reader.
        assertFalse(loaded(reader));
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(reader::isFinishing);
        assertTrue(reader.isFinishing());
    }

    @Test
    public void reopeningKeepsTheReadingPosition() throws Exception {
        File file = pdf("five.pdf", 5, null);
        ActivityController<RalvaLorAct> first = startReader(file);
        waitFor(() -> loaded(first.get()));
        // Moves to page 3 in the first reader before it is torn down.
        view(first.get()).gotoPage(3);
        waitFor(() -> view(first.get()).getCurrentPage() == 3);
        // Full teardown of the first activity, then idling runs anything it posted, so the second
        // reader starts after the first is completely gone.
        first.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        RalvaLorAct again = startReader(file).get();
        // The new reader on the same file must come up on page 3, not page 1.
        waitFor(() -> loaded(again) && view(again).getCurrentPage() == 3);
        assertEquals(3, view(again).getCurrentPage());
    }

    /** The text the input draws. */
    private static String shown(EditText input) {
        // Idling runs pending layout work, and the layout's text is what is drawn, masked or not,
        // unlike getText().
        shadowOf(Looper.getMainLooper()).idle();
        return input.getLayout().getText().toString();
    }

    private static void enter(AlertDialog dialog, String password) {
        // Uses the first EditText in the dialog, then confirms with the positive button.
        EditText input = find(dialog.getWindow().getDecorView(), EditText.class);
        input.setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void pinchZoomStaysWithinItsLimits() throws Exception {
        RalvaLorAct reader = startAndLoad(pdf("five.pdf", 5, null));
        PDFRenderView view = view(reader);
        // The scale before any gesture, to compare against after each pinch.
        float start = view.getReadMgr().getScale();

        // Fingers from 120 to 1200 px apart must zoom in, to at most the maximum plus a 1e-3 float
        // tolerance.
        pinch(view, 60f, 600f);
        assertTrue(view.getReadMgr().getScale() > start);
        assertTrue(view.getReadMgr().getScale() <= view.getReadMgr().getMaxScale() + 1e-3f);

        float zoomedIn = view.getReadMgr().getScale();
        // Fingers from 1200 to 60 px apart must zoom out from the zoomed-in scale, but not below
        // the minimum.
        pinch(view, 600f, 30f);
        assertTrue(start + " " + zoomedIn + " " + view.getReadMgr().getScale() + " " + view.getReadMgr().getMinScale()
                + ".." + view.getReadMgr().getMaxScale(), view.getReadMgr().getScale() < zoomedIn);
        assertTrue(view.getReadMgr().getScale() >= view.getReadMgr().getMinScale() - 1e-3f);
    }

    /** Two fingers 2 * from px apart moving to 2 * to px apart, in 20 moves, about the view's centre. */
    private static void pinch(PDFRenderView view, float from, float to) {
        // A second pinch right after the first would read as a double tap (quick scale).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Both fingers stay on a horizontal line through the view's centre.
        float cx = view.getWidth() / 2f;
        float cy = view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // The first finger goes down alone at from px left of the centre.
        view.dispatchTouchEvent(touch(t, t, android.view.MotionEvent.ACTION_DOWN, cx, cy, from, 1));
        // The pointer index is packed into the action bits, so this is the second finger (index 1)
        // going down.
        view.dispatchTouchEvent(touch(t, t + 10, android.view.MotionEvent.ACTION_POINTER_DOWN
                | (1 << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, from, 2));
        for (int i = 1; i <= 20; i++) {
            // Geometric steps: each move multiplies the spread by (to/from)^(1/20). For 60 to 600
            // that is about 1.122 per step, so i = 10 gives 60 * sqrt(10), about 189.7, and i = 20
            // gives 600. Moves are 16 ms apart.
            float half = from * (float) Math.pow(to / from, i / 20f);
            view.dispatchTouchEvent(touch(t, t + 10 + i * 16, android.view.MotionEvent.ACTION_MOVE, cx, cy, half, 2));
        }
        float end = to;
        // Second finger lifts first at the final spread, then the first finger lifts 10 ms later.
        view.dispatchTouchEvent(touch(t, t + 400, android.view.MotionEvent.ACTION_POINTER_UP
                | (1 << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, end, 2));
        view.dispatchTouchEvent(touch(t, t + 410, android.view.MotionEvent.ACTION_UP, cx, cy, end, 1));
        // Runs whatever the gesture posted before the test reads the scale.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static android.view.MotionEvent touch(long down, long time, int action, float cx, float cy, float half,
                                                  int pointers) {
        // Pointer ids run from 0 to pointers - 1 and match their indices.
        android.view.MotionEvent.PointerProperties[] props = new android.view.MotionEvent.PointerProperties[pointers];
        android.view.MotionEvent.PointerCoords[] coords = new android.view.MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            props[i] = new android.view.MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = android.view.MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new android.view.MotionEvent.PointerCoords();
            // Pointer 0 is half left of the centre and pointer 1 half right, so with one pointer
            // only the left finger exists.
            coords[i].x = cx + (i == 0 ? -half : half);
            coords[i].y = cy;
            coords[i].pressure = 1f;
            coords[i].size = 1f;
        }
        // No meta or button state, precision 1 in both axes, device 0, no edge flags, touchscreen
        // source, no flags.
        return android.view.MotionEvent.obtain(down, time, action, pointers, props, coords, 0, 0, 1f, 1f, 0, 0,
                android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    @Test
    public void tappingALinkOpensItsPageOrItsUri() throws Exception {
        // Four pages; links are added with PDFBox before the reader opens the file.
        File file = pdf("links.pdf", 4, null);
        try (PDDocument doc = PDDocument.load(file)) {
            PDAnnotationLink toPage = new PDAnnotationLink();
            // The link covers 612 by 792 points from the origin, so the tap point is inside it.
            toPage.setRectangle(new PDRectangle(0, 0, 612, 792));
            PDPageFitWidthDestination target = new PDPageFitWidthDestination();
            // PDFBox pages are 0-based, so index 2 is the reader's page 3.
            target.setPage(doc.getPage(2));
            PDActionGoTo goTo = new PDActionGoTo();
            goTo.setDestination(target);
            toPage.setAction(goTo);
            doc.getPage(0).getAnnotations().add(toPage);
            PDAnnotationLink toWeb = new PDAnnotationLink();
            toWeb.setRectangle(new PDRectangle(0, 0, 612, 792));
            PDActionURI uri = new PDActionURI();
            uri.setURI("https://example.org/help");
            toWeb.setAction(uri);
            // The URI link sits on the page the first link leads to, so the second tap lands on
            // it.
            doc.getPage(2).getAnnotations().add(toWeb);
            doc.save(file);
        }
        RalvaLorAct reader = startAndLoad(file);
        PDFRenderView view = view(reader);

        // A tap on page 1 follows the go-to link to page 3.
        tap(view);
        waitFor(() -> view.getCurrentPage() == 3);
        assertEquals(3, view.getCurrentPage());

        // The second tap, now on page 3, must start a view intent for the link's URI.
        tap(view);
        // A one-element array lets the lambda keep the intent it found.
        Intent[] web = new Intent[1];
        waitFor(() -> (web[0] = shadowOf(app).getNextStartedActivity()) != null
                || (web[0] = shadowOf(reader).getNextStartedActivity()) != null);
        assertNotNull(web[0]);
        assertEquals(Intent.ACTION_VIEW, web[0].getAction());
        assertEquals("https://example.org/help", String.valueOf(web[0].getData()));
    }

    /** One finger from the bottom to the top of the view, slowly (no fling). */
    private static void drag(PDFRenderView view) {
        // Vertical travel from 90% to 10% of the view's height at its horizontal centre.
        float x = view.getWidth() / 2f;
        float from = view.getHeight() * 0.9f;
        float to = view.getHeight() * 0.1f;
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        // 40 moves 50 ms apart spread 80% of the height over 2 seconds. The finger lifts 100 ms
        // after the last move, so the release carries little speed.
        for (int i = 1; i <= 40; i++) {
            float y = from + (to - from) * i / 40f;
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 50, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 2100, android.view.MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(PDFRenderView view) {
        float x = view.getWidth() / 2f;
        // One third of the way down, at the horizontal centre.
        float y = view.getHeight() / 3f;
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Down and up 50 ms apart, then the clock advances 500 ms so tap handling posted with a
        // delay runs before the test polls.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    @Test
    public void nightThemeDarkensThePageBackground() throws Exception {
        RalvaLorAct reader = startAndLoad(pdf("five.pdf", 5, null));
        PDFRenderView view = view(reader);
        // Waits until the page has drawn and records the light count in the default theme.
        waitFor(() -> lightPixels(view) > 0);
        int light = lightPixels(view);

        // After theme style 16 the light count must fall below half its earlier value.
        view.setThemeStyle(16);
        waitFor(() -> lightPixels(view) < light / 2);
        assertTrue(lightPixels(view) < light / 2);
    }

    /**
     * Same sampling as darkPixels.
     */
    private static int lightPixels(PDFRenderView view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int light = 0;
        for (int y = 0; y < bitmap.getHeight(); y += 4) {
            for (int x = 0; x < bitmap.getWidth(); x += 4) {
                int c = bitmap.getPixel(x, y);
                // Light means every colour channel above 230; alpha is not checked.
                if (Color.red(c) > 230 && Color.green(c) > 230 && Color.blue(c) > 230) {
                    light++;
                }
            }
        }
        return light;
    }
}
