package cn.norvavio.pdf.editor.shell.text;

import android.app.Application;
import android.content.Intent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.shell.text.selection.TextEditController;
import cn.norvavio.pdf.editor.RalvaLorAct;
import cn.norvavio.pdf.editor.ReaderFixture;
import cn.norvavio.pdf.editor.manager.EditorManager;
import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.viewer.gesture2.PdfViewHelper;
import cn.norvavio.pdf.viewer.gesture2.Quad;
import cn.norvavio.pdf.viewer.gesture2.ScaleConstants;
import cn.norvavio.pdf.viewer.manager.ViewerManager;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;

import static cn.norvavio.pdf.editor.ReaderFixture.grantStoragePermissions;
import static cn.norvavio.pdf.editor.ReaderFixture.showLine;
import static cn.norvavio.pdf.editor.ReaderFixture.startAndLoad;
import static cn.norvavio.pdf.editor.ReaderFixture.waitFor;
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
        grantStoragePermissions();
        UserPrefs.getInstance().clearAll();
    }

    private File pdf() throws Exception {
        return pdf(temp.newFile("text.pdf"));
    }

    /** One page with the line "Hello world line" in Helvetica 24 at (72, 600). */
    static File pdf(File file) throws Exception {
        return ReaderFixture.pdf(file, 1,
                (content, page) -> showLine(content, PDType1Font.HELVETICA, 24, 600, "Hello world line"));
    }

    /** Lets the main looper run a little. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void unpaidEditTextShowsTheSubscriptionPageAndStaysInViewing() throws Exception {
        RalvaLorAct reader = startAndLoad(pdf());
        shadowOf(app).clearNextStartedActivities();
        waitFor(() -> reader.findViewById(R.id.pdf_bottom_bar) != null);
        View edit = reader.findViewById(R.id.pdf_bottom_bar).findViewById(R.id.pdf_editor_text_iv);
        assertNotNull("the bottom bar's edit-text", edit);
        edit.performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the subscription page opens", next);
        assertEquals("cn.norvavio.pdf.user.subscriptionOrder.RalvaLorSubscriptionOrderActivity",
                next.getComponent().getClassName());
        assertFalse(ViewerManager.getInstance().isTextEditMode());
    }

    /** Behind the check by this test's own call (a member until an hour from now), in text mode. */
    static RalvaLorAct member(File file) throws Exception {
        RalvaLorAct reader = startAndLoad(file);
        UserPrefs.getInstance().setWpsSid("test-session");
        UserPrefs.getInstance().setMemberTime(System.currentTimeMillis() + 3600_000L);
        waitFor(() -> reader.findViewById(R.id.pdf_bottom_bar) != null);
        reader.findViewById(R.id.pdf_bottom_bar).findViewById(R.id.pdf_editor_text_iv).performClick();
        PDFRenderView view = reader.getPresenter().getRenderView();
        waitFor(() -> view.getGestureDispatch().getGestureHandler() != null);
        assertTrue(ViewerManager.getInstance().isTextEditMode());
        return reader;
    }

    /** Taps the view where the page point (x, y down from the page's top) is shown. */
    static void tap(PDFRenderView view, float x, float y) throws InterruptedException {
        float[] at = PdfViewHelper.transformPoints(view, PdfViewHelper.getItemAt(view, 1), new float[] {x, y});
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        // Past the double-tap time, so that the next tap is a tap of its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        settle();
    }

    static TextEditController line() {
        return EditorManager.getInstance().getEditor().getTextOverlay().getSession();
    }

    /** Clicks the item of the shown edit menu. */
    private void menu(int text) {
        menu(app, text);
    }

    static void menu(Application app, int text) {
        ReaderFixture.tapMenuItem(app.getString(text));
    }

    /**
     * Behind the check (this test's own call makes the user a member): a tap on the line places
     * the caret, the keyboard types and deletes into it, and leaving edit mode saves it into the
     * file.
     */
    @Test
    public void memberTypesIntoALineAndLeavingSavesIt() throws Exception {
        File file = pdf();
        RalvaLorAct reader = member(file);
        PDFRenderView view = reader.getPresenter().getRenderView();
        tap(view, 73, 792 - 606);
        TextEditController line = line();
        assertNotNull("the tapped line opens", line);
        tap(view, 73, 792 - 606);
        assertEquals("the second tap places the caret", 0, line.getCursorIndex());

        InputConnection keyboard = view.onCreateInputConnection(new EditorInfo());
        keyboard.commitText("Bigx", 1);
        keyboard.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        keyboard.commitText(" ", 1);
        settle();
        assertEquals("Big Hello world line", line.getText());

        reader.onBackPressed();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(file).contains("Big Hello"));
        assertTrue(text(file), text(file).contains("Big Hello world line"));
    }

    /**
     * Save from Edit text: the reader comes back on the saved file with both bars, page 1 below the
     * title bar and no line menu left, and its Back leaves it.
     */
    @Test
    public void afterSaveTheReaderShowsItsBarsAndBackLeavesIt() throws Exception {
        File file = pdf();
        RalvaLorAct reader = member(file);
        typeAndLeave(reader, "gamma ", DialogInterface.BUTTON_POSITIVE);
        assertEquals("gamma Hello world line", text(file).trim());
        ReaderFixture.assertReaderShown(reader);
        reader.onBackPressed();
        assertTrue("Back leaves the reader", reader.isFinishing());
    }

    /**
     * Types into the line at the page's top after a tap on it, draws the page with its caret (which
     * then blinks), presses Back and answers the save dialog with the button; waits for the reader's
     * bars, as the clock runs past the blink.
     */
    private static void typeAndLeave(RalvaLorAct reader, String words, int button) throws Exception {
        PDFRenderView view = reader.getPresenter().getRenderView();
        tap(view, 73, 792 - 606);
        tap(view, 73, 792 - 606);
        view.onCreateInputConnection(new EditorInfo()).commitText(words, 1);
        settle();
        shot(view);
        reader.onBackPressed();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ReaderFixture.waitForAsClockRuns(() -> !ViewerManager.getInstance().isTextEditMode()
                && reader.findViewById(R.id.pdf_more) != null && reader.findViewById(R.id.pdf_more).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Edit text entered a second and a third time shows its top bar as the first time: a change
     * asks to save on Back, Leave drops it and Save keeps it, each with the reader's bars back.
     */
    @Test
    public void editTextEnteredAgainShowsItsTopBarAndAsksToSave() throws Exception {
        File file = pdf();
        RalvaLorAct reader = member(file);
        PDFRenderView view = reader.getPresenter().getRenderView();
        tap(view, 73, 792 - 606);
        tap(view, 73, 792 - 606);
        shot(view);
        reader.onBackPressed();
        ReaderFixture.waitForAsClockRuns(() -> reader.findViewById(R.id.pdf_more) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            reader.findViewById(R.id.pdf_bottom_bar).findViewById(R.id.pdf_editor_text_iv).performClick();
            waitFor(() -> reader.getPresenter().getRenderView().getGestureDispatch().getGestureHandler() != null);
            View bar = reader.findFragment(TextEditorFragment.class).getTopBarView();
            assertTrue("the top bar does not show", bar.isShown() && bar.getHeight() > 0);
            typeAndLeave(reader, button == DialogInterface.BUTTON_NEGATIVE ? "lost " : "kept ", button);
            ReaderFixture.assertReaderShown(reader);
        }
        assertEquals("kept Hello world line", text(file).trim());
    }

    /**
     * The menus on an open line: font size +/-2, alignment off, select word, cut, paste, select
     * all, copy; the title bar's undo and redo; the saved file has the new size.
     */
    @Test
    public void menusEditTheLineAndUndoRedoStepBack() throws Exception {
        File file = pdf();
        RalvaLorAct reader = member(file);
        PDFRenderView view = reader.getPresenter().getRenderView();
        tap(view, 73, 792 - 606);
        TextEditController line = line();
        menu(R.string.pdf_font_increase);
        assertEquals(26, line.getFontSize());
        menu(R.string.pdf_font_decrease);
        menu(R.string.pdf_font_increase);
        assertEquals(26, line.getFontSize());
        menu(R.string.pdf_text_align_disable);
        assertFalse(line.isAlignEnabled());

        tap(view, 140, 792 - 606);
        menu(R.string.public_select);
        assertEquals("world", line.getSelectedText());
        tap(view, 140, 792 - 606);
        menu(R.string.public_cut);
        assertEquals("Hello  line", line.getText());
        tap(view, 73, 792 - 606);
        menu(R.string.public_paste);
        assertEquals("worldHello  line", line.getText());

        TextEditorFragment fragment = (TextEditorFragment) reader.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TextEditorFragment).findFirst().get();
        fragment.getBinding().leftIcon.performClick();
        assertEquals("undo takes the paste back", "Hello  line", line.getText());
        fragment.getBinding().middleIcon.performClick();
        assertEquals("worldHello  line", line.getText());

        tap(view, 73, 792 - 606);
        menu(R.string.public_select_all);
        tap(view, 73, 792 - 606);
        menu(R.string.public_copy);
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("worldHello  line", clip.getPrimaryClip().getItemAt(0).getText().toString());

        reader.onBackPressed();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(file).contains("worldHello"));
        try (PDDocument doc = PDDocument.load(file)) {
            float[] size = {0};
            new PDFTextStripper() {
                @Override
                protected void processTextPosition(TextPosition text) {
                    size[0] = Math.max(size[0], text.getFontSizeInPt());
                }
            }.getText(doc);
            assertEquals(26f, size[0], 0.5f);
        }
    }

    /** A finger's tap on the view (a disabled view takes it and does nothing). */
    static void fingerTap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view whose word (content description) is the string, on the reader's screen. */
    static View described(RalvaLorAct reader, int text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        reader.getWindow().getDecorView().findViewsWithText(found, reader.getString(text), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.removeIf(v -> !reader.getString(text).contentEquals(v.getContentDescription()));
        assertEquals("one view says " + reader.getString(text), 1, found.size());
        return found.get(0);
    }

    /** Typing into a line enables the top bar's Undo; a tap undoes the typing, and Redo types it again. */
    @Test
    public void undoAndRedoTakeTypingBackAndForth() throws Exception {
        RalvaLorAct reader = member(pdf());
        PDFRenderView view = reader.getPresenter().getRenderView();
        tap(view, 73, 792 - 606);
        tap(view, 73, 792 - 606);
        View undo = described(reader, R.string.pdf_picture_editor_undo);
        View redo = described(reader, R.string.pdf_picture_editor_redo);
        assertFalse(undo.isEnabled());
        view.onCreateInputConnection(new EditorInfo()).commitText("New ", 1);
        settle();
        assertTrue("Undo is enabled after typing", undo.isEnabled());
        fingerTap(undo);
        assertEquals("Hello world line", line().getText());
        assertTrue("Redo is enabled after an undo", redo.isEnabled());
        fingerTap(redo);
        assertEquals("New Hello world line", line().getText());
    }

    /**
     * The open line's menu, each item tapped by its word on the narrow screen: Copy copies the
     * line, Edit puts the caret at its end for typing, Delete takes the line away from the saved
     * page.
     */
    @Test
    public void lineMenuCopiesEditsAndDeletes() throws Exception {
        File file = pdf();
        RalvaLorAct reader = member(file);
        PDFRenderView view = reader.getPresenter().getRenderView();
        tap(view, 73, 792 - 606);
        menu(R.string.public_copy);
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Hello world line", clip.getPrimaryClip().getItemAt(0).getText().toString());
        tap(view, 300, 30); // off the text: the box closes
        tap(view, 73, 792 - 606);
        menu(R.string.public_edit);
        assertEquals(16, line().getCursorIndex());
        view.onCreateInputConnection(new EditorInfo()).commitText("s", 1);
        settle();
        assertEquals("Hello world lines", line().getText());
        tap(view, 300, 30);
        tap(view, 73, 792 - 606);
        menu(R.string.public_delete);
        assertEquals("the deleted line closes", null, line());
        reader.onBackPressed();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !text(file).contains("Hello"));
        assertEquals("", text(file).trim());
    }

    static String text(File file) {
        try (PDDocument doc = PDDocument.load(file)) {
            return new PDFTextStripper().getText(doc);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A line at the top of page 1 shows below the editor's top bar and a tap there opens it; its
     * menu, shown above it where there is room below the bar and else below it, covers neither of
     * its handles (the dots on the box's sides), and each item is seen whole to be tapped by its word.
     */
    @Test
    public void aLineAtThePageTopShowsBelowTheBarAndItsMenuLeavesItsHandlesFree() throws Exception {
        RalvaLorAct reader = member(ReaderFixture.pdf(temp.newFile("top.pdf"), 1,
                (content, page) -> showLine(content, PDType1Font.HELVETICA, 24, 760, "Top line")));
        PDFRenderView view = reader.getPresenter().getRenderView();
        float[] top = PdfViewHelper.transformPoints(view, PdfViewHelper.getItemAt(view, 1), new float[] {80, 792 - 778});
        android.graphics.Rect bar = new android.graphics.Rect();
        reader.findFragment(TextEditorFragment.class).getTopBarView().getGlobalVisibleRect(bar);
        assertTrue("the top bar covers the line", top[1] >= bar.bottom);
        tap(view, 80, 792 - 766);
        assertEquals("Top line", line().getText());
        Quad box = line().getSelection().getBorderQuad();
        ReaderFixture.assertMenuLeavesFree(view, ScaleConstants.FIVE_SCALE,
                new PointF((box.a.x + box.d.x) / 2, (box.a.y + box.d.y) / 2),
                new PointF((box.b.x + box.c.x) / 2, (box.b.y + box.c.y) / 2));
    }

    private static long downTime;

    /** Drags a finger on the view through the view points (x, y pairs): down at the first, up at the last. */
    static void drag(PDFRenderView view, float... points) {
        touch(view, MotionEvent.ACTION_DOWN, points[0], points[1]);
        for (int i = 2; i + 1 < points.length; i += 2) {
            touch(view, MotionEvent.ACTION_MOVE, points[i], points[i + 1]);
        }
        touch(view, MotionEvent.ACTION_UP, points[points.length - 2], points[points.length - 1]);
    }

    static void touch(PDFRenderView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        downTime = action == MotionEvent.ACTION_DOWN ? now : downTime;
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, now, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view as drawn. */
    static Bitmap shot(View view) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    /** How many pixels of the rect (view pixels) have the colour. */
    private static int count(Bitmap shot, RectF rect, java.util.function.IntPredicate colour) {
        int count = 0;
        for (int x = (int) rect.left; x <= (int) rect.right; x++) {
            for (int y = (int) rect.top; y <= (int) rect.bottom; y++) {
                count += colour.test(shot.getPixel(x, y)) ? 1 : 0;
            }
        }
        return count;
    }

    /** Whether a pixel in the rect is bluer than grey, as the caret and the box's border are. */
    private static boolean bluish(Bitmap shot, RectF rect) {
        return count(shot, rect, c -> Color.blue(c) - Color.red(c) > 30) > 0;
    }

    /**
     * A chosen line is drawn as chosen: its border and the dots on its sides, in the border
     * colour; no caret until a second tap starts typing, then the caret too.
     */
    @Test
    public void aChosenLineShowsItsBorderAndSideDotsAndWhileTypingItsCaret() throws Exception {
        RalvaLorAct reader = member(pdf());
        PDFRenderView view = reader.getPresenter().getRenderView();
        tap(view, 140, 792 - 606);
        Quad box = line().getSelection().getBorderQuad();
        Bitmap chosen = shot(view);
        int border = app.getResources().getColor(R.color.pdf_focus_text_editor_border_color);
        assertEquals("the left dot", border, chosen.getPixel(Math.round((box.a.x + box.d.x) / 2), Math.round((box.a.y + box.d.y) / 2)));
        assertEquals("the right dot", border, chosen.getPixel(Math.round((box.b.x + box.c.x) / 2), Math.round((box.b.y + box.c.y) / 2)));
        assertTrue("the top side", bluish(chosen, new RectF((box.a.x + box.b.x) / 2, box.a.y - 1, (box.a.x + box.b.x) / 2, box.a.y + 1)));
        RectF caret = line().getCursorQuad().getBounds();
        caret.inset(-1, caret.height() / 2 - 3);
        assertFalse("no caret on a line only chosen", bluish(chosen, caret));
        tap(view, 140, 792 - 606);
        caret = line().getCursorQuad().getBounds();
        caret.inset(-1, caret.height() / 2 - 3);
        assertTrue("the caret while typing", bluish(shot(view), caret));
    }

    /** The page point (x, y down from the page's top) in the view. */
    private static float[] inView(PDFRenderView view, float x, float y) {
        return PdfViewHelper.transformPoints(view, PdfViewHelper.getItemAt(view, 1), new float[] {x, y});
    }

    /** The top of the first glyph of the file's first page, in points down from the page's top. */
    private static float firstGlyphTop(File file) {
        float[] top = {-1};
        try (PDDocument doc = PDDocument.load(file)) {
            new PDFTextStripper() {
                @Override
                protected void processTextPosition(TextPosition text) {
                    top[0] = top[0] < 0 ? text.getYDirAdj() : top[0];
                }
            }.getText(doc);
        } catch (Exception e) {
            return -1;
        }
        return top[0];
    }

    /** Dragging a chosen line 90 px down moves its box there, and leaving saves the line there. */
    @Test
    public void draggingAChosenLineMovesItAndTheSavedPageHasItThere() throws Exception {
        File file = pdf();
        float top = firstGlyphTop(file);
        RalvaLorAct reader = member(file);
        PDFRenderView view = reader.getPresenter().getRenderView();
        float pxPerPoint = inView(view, 0, 100)[1] - inView(view, 0, 0)[1];
        tap(view, 140, 792 - 606);
        RectF before = line().getSelection().getBorderQuad().getBounds();
        drag(view, before.centerX(), before.centerY(), before.centerX(), before.centerY() + 90);
        RectF after = line().getTextBox().getViewQuad().getBounds();
        assertEquals(before.top + 90, after.top, 0.5f);
        assertEquals(before.left, after.left, 0.5f);
        reader.onBackPressed();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> firstGlyphTop(file) > top + 1);
        assertEquals(top + 90 * 100 / pxPerPoint, firstGlyphTop(file), 1f);
        assertEquals("Hello world line", text(file).trim());
    }

    /** Dragging the dot on a chosen line's right side 60 px right makes the line 60 px wider. */
    @Test
    public void draggingASideDotChangesTheLineWidth() throws Exception {
        RalvaLorAct reader = member(pdf());
        PDFRenderView view = reader.getPresenter().getRenderView();
        tap(view, 140, 792 - 606);
        Quad box = line().getSelection().getBorderQuad();
        RectF before = box.getBounds();
        PointF dot = new PointF((box.b.x + box.c.x) / 2, (box.b.y + box.c.y) / 2);
        drag(view, dot.x, dot.y, dot.x + 60, dot.y);
        RectF after = line().getTextBox().getViewQuad().getBounds();
        assertEquals(before.width() + 60, after.width(), 0.5f);
        assertEquals(before.left, after.left, 0.5f);
    }

    /**
     * With alignment on, a line dragged to 3 px right of another line's left edge lines up with
     * it; after the menu's Disable alignment, a line dragged there stays there.
     */
    @Test
    public void aDraggedLineSnapsToAnotherLinesLeftEdgeUntilAlignmentIsDisabled() throws Exception {
        RalvaLorAct reader = member(ReaderFixture.pdf(temp.newFile("two.pdf"), 1, (content, page) -> {
            showLine(content, PDType1Font.HELVETICA, 24, 600, "Hello world line");
            content.beginText();
            content.setFont(PDType1Font.HELVETICA, 24);
            content.newLineAtOffset(200, 500);
            content.showText("Moved");
            content.endText();
        }));
        PDFRenderView view = reader.getPresenter().getRenderView();
        float left = inView(view, 72, 0)[0];
        tap(view, 220, 792 - 506);
        RectF moved = line().getSelection().getBorderQuad().getBounds();
        drag(view, moved.centerX(), moved.centerY(), moved.centerX() + left + 3 - moved.left, moved.centerY());
        assertEquals("lined up", left, line().getTextBox().getViewQuad().getBounds().left, 0.5f);

        menu(R.string.pdf_text_align_disable);
        moved = line().getSelection().getBorderQuad().getBounds();
        drag(view, moved.centerX(), moved.centerY(), moved.centerX() + 30, moved.centerY(), moved.centerX() + 3, moved.centerY());
        assertEquals("not lined up", left + 3, line().getTextBox().getViewQuad().getBounds().left, 0.5f);
    }

    /** How many pixels of the rect are dark, as text is. */
    private static int dark(Bitmap shot, RectF rect) {
        return count(shot, rect, c -> Color.red(c) < 100 && Color.green(c) < 100 && Color.blue(c) < 100);
    }

    /**
     * While typing, dragging the caret along the line moves it under the finger and shows the
     * magnifier (the line's text, enlarged, above the finger), which goes when the finger lifts.
     */
    @Test
    public void draggingTheCaretMovesItAndShowsTheMagnifier() throws Exception {
        RalvaLorAct reader = member(pdf());
        PDFRenderView view = reader.getPresenter().getRenderView();
        tap(view, 73, 792 - 606);
        tap(view, 73, 792 - 606);
        assertEquals(0, line().getCursorIndex());
        float[] from = inView(view, 74, 792 - 606);
        float[] to = inView(view, 135, 792 - 606);
        RectF above = new RectF(to[0] - 30, to[1] - 85, to[0] + 30, to[1] - 65);
        touch(view, MotionEvent.ACTION_DOWN, from[0], from[1]);
        touch(view, MotionEvent.ACTION_MOVE, to[0], to[1]);
        assertTrue("the magnifier shows the text above the finger", dark(shot(view), above) > 0);
        touch(view, MotionEvent.ACTION_UP, to[0], to[1]);
        assertEquals("the caret is before \"world\"", 6, line().getCursorIndex());
        assertEquals("the magnifier goes", 0, dark(shot(view), above));
    }
}
