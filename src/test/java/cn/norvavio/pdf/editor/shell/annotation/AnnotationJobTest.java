/*
 * Drives the annotation panel end to end: PDFs made with PDFBox are opened through the reader, the
 * panel is entered from the Tools sheet, and synthetic touches, panel buttons and popup menu items
 * make the edits. Results are read two ways: the count of page 1's root annotations in the shared
 * page cache for live edits and undo/redo, and the file reloaded with PDFBox after Confirm, Done
 * or a delete. open() sets the fields file and reader, which every helper reads, so each test
 * calls it first. After each test the picked tool and any password dialog are dropped, because
 * both are kept in singletons that outlive the reader.
 */
package cn.norvavio.pdf.editor.shell.annotation;

import android.app.Application;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.RalvaLorAct;
import cn.norvavio.pdf.editor.ReaderFixture;
import cn.norvavio.pdf.editor.manager.EditorManager;
import cn.norvavio.pdf.editor.shell.tool.EditorToolBottomActivity;
import cn.norvavio.pdf.editor.shell.toolbar.ToolBarFragment;
import cn.norvavio.pdf.viewer.annotation.tool.PagePoint;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static cn.norvavio.pdf.editor.ReaderFixture.grantStoragePermissions;
import static cn.norvavio.pdf.editor.ReaderFixture.openTools;
import static cn.norvavio.pdf.editor.ReaderFixture.protect;
import static cn.norvavio.pdf.editor.ReaderFixture.showLine;
import static cn.norvavio.pdf.editor.ReaderFixture.startReader;
import static cn.norvavio.pdf.editor.ReaderFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The annotation jobs, from the reader's start: Tools -> annotation mode -> the panel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnnotationJobTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * The application whose shadow gives the latest popup window, and whose clipboard and
     * resources the asserts read.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The file the reader has open, reloaded by savedAnnotations and savedFontSize.
     */
    private File file;
    private RalvaLorAct reader;

    @Before
    public void grantStorage() {
        grantStoragePermissions();
    }

    /**
     * Every page gets one line of 40-point bold Helvetica with baseline y 500, reading "Annotate
     * this line " plus the page number. The glyphs rise about 30 points, so the bands from y 510
     * to 530 used by the highlight and selection drags cross the text. The name "notes.pdf" is
     * fixed, and TemporaryFolder.newFile throws if the file already exists, so this is called at
     * most once per test.
     */
    private File pdf(int pages) throws Exception {
        return ReaderFixture.pdf(temp.newFile("notes.pdf"), pages, (content, page) -> showLine(content,
                PDType1Font.HELVETICA_BOLD, 40, 500, "Annotate this line " + page));
    }

    /** Opens the file by the reader route and waits for the shell. */
    private void open(File pdf) throws Exception {
        open(pdf, null);
    }

    /** As open, entering the password when the reader asks for it (null: it must not ask). */
    private void open(File pdf, String password) throws Exception {
        // Set before the start so that the helpers reloading the file read this one, including on
        // the second open of the password test.
        file = pdf;
        reader = startReader(file).get();
        if (password != null) {
            // With a password given, the reader must show an AlertDialog, and the first EditText
            // found in it gets the password before the positive button is pressed.
            waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                    && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
            android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue("no password asked", ask != null && ask.isShowing());
            ReaderFixture.find(ask.getWindow().getDecorView(), android.widget.EditText.class).setText(password);
            ask.getButton(android.support.v7.app.AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // The shell counts as ready only when the toolbar fragment is there, the view has pages
        // and the reader's navigation tool exists.
        waitFor(() -> reader.findFragment(ToolBarFragment.class) != null && view().getPageCount() > 0
                && reader.findViewById(R.id.navigation_tool) != null);
        // Another 500 ms of main-looper time lets delayed tasks queued during the start run before
        // the test touches the screen.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /** A tool left picked by a failed test would outlive its reader. */
    @org.junit.After
    public void dropTheTool() {
        // Picks tool -1 with no tool on the controller singleton, so the next test does not start
        // with a tool picked.
        cn.norvavio.pdf.viewer.annotation.AnnotationController.getInstance().selectTool(-1, null);
        cn.norvavio.pdf.viewer.open.PasswordDialogHelper.dismiss();
    }

    private PDFRenderView view() {
        return reader.getPresenter().getRenderView();
    }

    /** Tools -> annotation: the panel shows. */
    private AnnotationFragment enterAnnotationMode() throws Exception {
        EditorToolBottomActivity sheet = openTools(reader);
        sheet.findViewById(R.id.annotation).performClick();
        // The panel fragment can exist before its view is made, and the helpers search that view,
        // so both are awaited.
        waitFor(() -> panel() != null && panel().getView() != null);
        AnnotationFragment panel = panel();
        assertNotNull("no annotation panel", panel);
        return panel;
    }

    private AnnotationFragment panel() {
        return (AnnotationFragment) reader.findFragment(AnnotationFragment.class);
    }

    /** The view rect of a rect on page 1 in PDF space. */
    private RectF onPage(float left, float bottom, float right, float top) {
        // Points are in PDF space, y growing up, and the RectF is built as (left, bottom, right,
        // top) before toViewRect maps it to view pixels. For example, onPage(100, 400, 400, 500)
        // is the area from x 100 to 400 and y 400 to 500 on page 1.
        return PagePoint.toViewRect(view(), 1, new RectF(left, bottom, right, top));
    }

    /** A finger from (x1, y1) to (x2, y2) on the reader's content, slowly. */
    private void drag(float x1, float y1, float x2, float y2) {
        View root = EditorManager.getInstance().getEditor().getContentView();
        // All events share the down time t, so they form one gesture.
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        // Twenty moves, 30 ms apart, each a twentieth of the way on; i = 10 is the midpoint at t +
        // 300, the last move reaches the end at t + 600, and the finger lifts at t + 700.
        for (int i = 1; i <= 20; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 20f, y1 + (y2 - y1) * i / 20f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x2, y2, 0));
        // Runs the work the gesture posted, so the caller's asserts see its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirm in the panel saves; the file is read again with PDFBox. */
    private List<PDAnnotation> savedAnnotations(AnnotationFragment panel) throws Exception {
        // Confirm saves, and the file is then reloaded; the annotations of every page are gathered
        // into one list, in page order.
        panel.getBinding().confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<PDAnnotation> all = new ArrayList<>();
        try (PDDocument doc = PDDocument.load(file)) {
            for (PDPage page : doc.getPages()) {
                all.addAll(page.getAnnotations());
            }
        }
        return all;
    }

    /** The panel's view that shows the words (its text or its icon's description), shown and sized. */
    private View shown(AnnotationFragment panel, String words) {
        ArrayList<View> found = new ArrayList<>();
        // Matches either a view's text or its content description, and exactly one match is
        // required, so the words must be unique in the panel.
        panel.getView().findViewsWithText(found, words, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(words, 1, found.size());
        View view = found.get(0);
        // A width and height above zero prove the view was laid out, beyond merely being visible.
        assertTrue(words + " not shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        return view;
    }

    /** The control that a tap on the words reaches. */
    private View control(AnnotationFragment panel, String words) {
        View view = shown(panel, words);
        // Climbs from the view with the words to the first ancestor that has a click listener; if
        // none has one, the topmost View reached is returned.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void panelControlsShowApartAndTheirTapsPickDrawUndoAndRedo() throws Exception {
        open(pdf(1));
        AnnotationFragment panel = enterAnnotationMode();
        List<android.graphics.Rect> taken = new ArrayList<>();
        // Each control's window rect is checked against every rect found before it, so all pairs
        // are tested. Rect.intersects needs a real overlap, so controls that only share an edge
        // pass.
        for (String words : new String[]{"Close", "Annotate", "Undo", "Redo", "Cancel", "Ink", "Highlight", "Note", "Text", "Done"}) {
            android.graphics.Rect place = new android.graphics.Rect();
            shown(panel, words).getGlobalVisibleRect(place);
            for (android.graphics.Rect other : taken) {
                assertTrue(words + " covers another control", !android.graphics.Rect.intersects(place, other));
            }
            taken.add(place);
        }
        // Each tool is tapped in turn and must show picked; Ink, the last one, stays picked for
        // the drag below.
        for (String tool : new String[]{"Highlight", "Note", "Text", "Ink"}) {
            control(panel, tool).performClick();
            assertTrue(tool + " not picked", control(panel, tool).isSelected());
        }
        // An ink stroke over the area from x 100 to 400 and y 400 to 500 adds one annotation,
        // which Undo removes and Redo brings back.
        RectF area = onPage(100, 400, 400, 500);
        drag(area.left, area.top, area.right, area.bottom);
        assertEquals(1, onPageOne());
        control(panel, "Undo").performClick();
        assertEquals(0, onPageOne());
        control(panel, "Redo").performClick();
        assertEquals(1, onPageOne());
    }

    @Test
    public void undoAndRedoReachAnInkAndAHighlightAfterTheirToolIsPutDown() throws Exception {
        open(pdf(1));
        AnnotationFragment panel = enterAnnotationMode();
        control(panel, "Ink").performClick();
        RectF area = onPage(100, 400, 400, 500);
        drag(area.left, area.top, area.right, area.bottom);
        // The second tap on Ink puts the tool down before Highlight is picked, so Undo and Redo
        // must still reach the stroke with its tool no longer picked.
        control(panel, "Ink").performClick();
        control(panel, "Highlight").performClick();
        RectF line = onPage(80, 510, 500, 530);
        // A level drag through y 520 crosses the line of text on the page.
        drag(line.left, line.centerY(), line.right, line.centerY());
        control(panel, "Highlight").performClick();
        assertEquals(2, onPageOne());
        control(panel, "Undo").performClick();
        assertEquals(1, onPageOne());
        control(panel, "Undo").performClick();
        assertEquals(0, onPageOne());
        control(panel, "Redo").performClick();
        // Two Redos bring back both the highlight and the ink.
        control(panel, "Redo").performClick();
        assertEquals(2, onPageOne());
    }

    @Test
    public void undoWithHighlightPickedKeepsThePanelsBarsAndLeavesNoSelection() throws Exception {
        open(pdf(1));
        AnnotationFragment panel = enterAnnotationMode();
        control(panel, "Highlight").performClick();
        RectF line = onPage(80, 510, 500, 530);
        drag(line.left, line.centerY(), line.right, line.centerY());
        control(panel, "Undo").performClick();
        assertEquals(0, onPageOne());
        // Undo here runs with Highlight still picked; both bars must stay shown and the text
        // selection must be left empty.
        assertTrue("bars gone", panel.getTopBarView().isShown() && panel.getBottomBarView().isShown());
        assertTrue("a selection is left", view().getSelection().getRects().isEmpty());
    }

    @Test
    public void theTextControlStaysPickedAfterATypewriterTapAndOneTapPutsItDown() throws Exception {
        open(pdf(1));
        AnnotationFragment panel = enterAnnotationMode();
        control(panel, "Text").performClick();
        // The frame is drawn before the tap, as typeAt does before its own tap.
        drawFrame();
        // The box from y 600 to 610 lies above the text line, so the tap lands on an empty part of
        // the page.
        RectF box = onPage(100, 600, 110, 610);
        tap(box.centerX(), box.centerY());
        assertTrue("Text shows unpicked", control(panel, "Text").isSelected());
        control(panel, "Text").performClick();
        assertTrue(!control(panel, "Text").isSelected());
        // After the Text control is put down, the controller must have no current tool.
        assertEquals(null, cn.norvavio.pdf.viewer.annotation.AnnotationController.getInstance().getCurrentTool());
    }

    @Test
    public void doneAfterAnInkReturnsToTheReaderUnaskedAndBackThenCloses() throws Exception {
        open(pdf(1));
        AnnotationFragment panel = enterAnnotationMode();
        control(panel, "Ink").performClick();
        RectF area = onPage(100, 400, 400, 500);
        drag(area.left, area.top, area.right, area.bottom);
        // Clears the recorded dialogs so that the null checks below can only catch a dialog shown
        // by Done or by back.
        org.robolectric.shadows.ShadowDialog.reset();
        control(panel, "Done").performClick();
        waitFor(() -> panel() == null && reader.findViewById(R.id.navigation_tool) != null);
        assertTrue("no reader bars", reader.findViewById(R.id.navigation_tool).isShown() && reader.findViewById(R.id.pdf_more).isShown());
        assertTrue("asked to save", org.robolectric.shadows.ShadowDialog.getLatestDialog() == null);
        try (PDDocument doc = PDDocument.load(file)) {
            // PDFBox pages count from 0, so page 0 is the reader's page 1, and its first
            // annotation must be the ink.
            assertEquals("Ink", doc.getPage(0).getAnnotations().get(0).getSubtype());
        }
        reader.onBackPressed();
        waitFor(reader::isFinishing);
        assertTrue("asked to save", org.robolectric.shadows.ShadowDialog.getLatestDialog() == null);
        assertTrue(reader.isFinishing());
    }

    @Test
    public void backWithNoChangeLeavesAnnotateWhichThenOpensAgainAndSavesAnInk() throws Exception {
        open(pdf(1));
        enterAnnotationMode();
        reader.onBackPressed();
        waitFor(() -> panel() == null && reader.findViewById(R.id.navigation_tool) != null
                && reader.findViewById(R.id.navigation_tool).isShown());
        assertTrue("no reader bars", reader.findViewById(R.id.pdf_more).isShown());
        // After back, the viewer manager's mode must read 0 before annotation mode is entered a
        // second time.
        assertEquals(0, cn.norvavio.pdf.viewer.manager.ViewerManager.getInstance().getMode());
        AnnotationFragment panel = enterAnnotationMode();
        control(panel, "Ink").performClick();
        RectF area = onPage(100, 400, 400, 500);
        drag(area.left, area.top, area.right, area.bottom);
        // subtypes() writes each annotation as subtype:contents; the ink has no contents, so
        // "[Ink:null]" means exactly one ink and nothing else was saved.
        assertEquals("[Ink:null]", subtypes(savedAnnotations(panel)));
    }

    @Test
    public void doneSavesAnInkOnAPasswordPdfWhichStillAsksForItsPassword() throws Exception {
        File locked = pdf(1);
        org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy policy =
                new org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy("owner-secret", "open-sesame",
                        new org.apache.pdfbox.pdmodel.encryption.AccessPermission());
        // The policy gets a 128-bit key, and it carries a user password, so opening the file needs
        // one.
        policy.setEncryptionKeyLength(128);
        protect(locked, policy);
        // The password given makes open() require the dialog, so the encryption is shown to take
        // effect.
        open(locked, "open-sesame");
        AnnotationFragment panel = enterAnnotationMode();
        control(panel, "Ink").performClick();
        RectF area = onPage(100, 400, 400, 500);
        drag(area.left, area.top, area.right, area.bottom);
        org.robolectric.shadows.ShadowDialog.reset();
        control(panel, "Done").performClick();
        waitFor(() -> panel() == null);
        assertTrue("asked to save", org.robolectric.shadows.ShadowDialog.getLatestDialog() == null);

        // The same file is opened again with its password; open() fails if no password is asked,
        // so the saved file must still be encrypted and must hold the one ink.
        open(locked, "open-sesame");
        assertEquals(1, onPageOne());
    }

    @Test
    public void tapsWhileThePanelIsUpLeaveTheReaderBarsWhichShowAfterDone() throws Exception {
        open(pdf(1));
        AnnotationFragment panel = enterAnnotationMode();
        // A tap on an empty spot of the page while the panel is up must not stop the reader bars
        // from showing after Done.
        RectF empty = onPage(100, 600, 110, 610);
        tap(empty.centerX(), empty.centerY());
        control(panel, "Done").performClick();
        waitFor(() -> panel() == null && reader.findViewById(R.id.navigation_tool) != null
                && reader.findViewById(R.id.navigation_tool).isShown());
        assertTrue("no reader bars", reader.findViewById(R.id.navigation_tool).isShown() && reader.findViewById(R.id.pdf_more).isShown());
    }

    /** The line at the top of page 1 shows below the panel's top bar and is highlighted there. */
    @Test
    public void highlightingTextWithThePanelToolIsSaved() throws Exception {
        // The 24-point line with baseline y 760 sits near the top of the page, and the highlight
        // band from y 762 to 772 falls on its glyphs.
        open(ReaderFixture.pdf(temp.newFile("top.pdf"), 2, (content, page) -> showLine(content,
                PDType1Font.HELVETICA_BOLD, 24, 760, "Top line " + page)));
        AnnotationFragment panel = enterAnnotationMode();
        panel.getBinding().highlightButton.performClick();
        RectF line = onPage(80, 762, 200, 772);
        // The band's top in view pixels must be at or below the bottom of the top bar's window
        // rect, so the drag lands on the page and not on the bar.
        assertTrue("the top bar covers the line", line.top >= place(panel.getTopBarView()).bottom);
        drag(line.left, line.centerY(), line.right, line.centerY());

        List<PDAnnotation> saved = savedAnnotations(panel);
        assertEquals(1, saved.size());
        assertEquals("Highlight", saved.get(0).getSubtype());
        int colour = cn.norvavio.pdf.viewer.config.ColorConfig.getInstance()
                .getColor(cn.norvavio.pdf.viewer.config.ColorConfig.ColorKey.Highlight);
        float[] rgb = saved.get(0).getColor().getComponents();
        // Only the green and blue channels are compared, each to within 0.01, which is about 2.5
        // of 255.
        assertEquals(android.graphics.Color.green(colour) / 255f, rgb[1], 0.01f);
        assertEquals(android.graphics.Color.blue(colour) / 255f, rgb[2], 0.01f);
    }

    /** A long press on the line, the finger drawn to its end: the text selection's menu shows. */
    private android.view.ViewGroup selectLineMenu() throws Exception {
        // The finger rests 800 ms at the line's left end, longer than Android's default long-press
        // timeout of 500 ms, then moves to the right end at t + 900 and lifts at t + 1000.
        RectF line = onPage(80, 510, 500, 530);
        View root = EditorManager.getInstance().getEditor().getContentView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, line.left, line.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(800));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_MOVE, line.right, line.centerY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, line.right, line.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The latest popup window is taken as the selection's menu, and its content view's
        // children are the items.
        android.widget.PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertNotNull("no menu over the selection", menu);
        assertTrue(menu.isShowing());
        return (android.view.ViewGroup) menu.getContentView();
    }

    @Test
    public void selectedTextIsCopiedAndUnderlined() throws Exception {
        open(pdf(1));
        AnnotationFragment panel = enterAnnotationMode();
        // Item 0 copies; the clipboard must hold the line's text, trimmed of any surrounding
        // spaces.
        selectLineMenu().getChildAt(0).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                app.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("Annotate this line 1", String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()).trim());

        // The line is selected again, because the copy used up the first menu; item 2 must add an
        // underline, the only annotation saved.
        selectLineMenu().getChildAt(2).performClick();
        List<PDAnnotation> saved = savedAnnotations(panel);
        assertEquals(1, saved.size());
        assertEquals("Underline", saved.get(0).getSubtype());
    }

    @Test
    public void copyIsRefusedWithoutTheCopyPermission() throws Exception {
        File locked = pdf(1);
        org.apache.pdfbox.pdmodel.encryption.AccessPermission permission = new org.apache.pdfbox.pdmodel.encryption.AccessPermission();
        // Content extraction is denied while the user password is empty, so the file opens without
        // a prompt, and open() is called with none.
        permission.setCanExtractContent(false);
        org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy policy =
                new org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy("owner-secret", "", permission);
        policy.setEncryptionKeyLength(128);
        protect(locked, policy);
        open(locked);
        selectLineMenu().getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                app.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertTrue("copied without the permission", !clipboard.hasPrimaryClip());
        // The refused copy must show a dialog, which the assert's message calls a password
        // request.
        assertTrue("no password asked", org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** A short tap on the reader's content, then the double-tap timeout passes. */
    private void tap(float x, float y) {
        View root = EditorManager.getInstance().getEditor().getContentView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up are 60 ms apart, and the following 600 ms of idle time passes Android's
        // default double-tap timeout of 300 ms, so the tap is taken as a single one.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }

    /** Draws the screen as a frame does (Robolectric draws none by itself). */
    private void drawFrame() {
        // The bitmap takes the render view's size, so the view must already be laid out, since a
        // zero width or height makes createBitmap throw.
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(view().getWidth(), view().getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        view().draw(new android.graphics.Canvas(frame));
        frame.recycle();
    }

    /** The typewriter tool: a tap on the page opens a text box, the keyboard types the lines into it, Enter between them. */
    private void typeAt(AnnotationFragment panel, float x, float y, String... lines) {
        panel.getBinding().textPanel.performClick();
        drawFrame();
        tap(x, y);
        android.view.inputmethod.InputConnection keyboard =
                panel.getBinding().sketchPadView.onCreateInputConnection(new android.view.inputmethod.EditorInfo());
        for (int i = 0; i < lines.length; i++) {
            if (i > 0) {
                // Only an Enter key-up is sent between lines; with "Typed" and "words" the box
                // ends up holding "Typed\nwords".
                keyboard.sendKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
            }
            keyboard.commitText(lines[i], 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The second tap on the text control puts the typewriter down again.
        panel.getBinding().textPanel.performClick();
    }

    private static String subtypes(List<PDAnnotation> annotations) {
        List<String> names = new ArrayList<>();
        for (PDAnnotation annotation : annotations) {
            names.add(annotation.getSubtype() + ":" + annotation.getContents());
        }
        // Sorting makes the comparison independent of the order the annotations are saved in, e.g.
        // "[FreeText:Typed\nwords, Ink:null, Text:Check this]".
        java.util.Collections.sort(names);
        return names.toString();
    }

    @Test
    public void inkANoteAndTypewriterTextAreDrawnAndSaved() throws Exception {
        open(pdf(1));
        AnnotationFragment panel = enterAnnotationMode();
        panel.getBinding().penButton.performClick();
        RectF area = onPage(100, 400, 400, 500);
        drag(area.left, area.top, area.right, area.bottom);
        panel.getBinding().penButton.performClick();

        // In this test, the tap with the button bound as eraserButton must open a note editor,
        // whose saved words become a Text annotation.
        panel.getBinding().eraserButton.performClick();
        RectF spot = onPage(450, 600, 460, 610);
        tap(spot.centerX(), spot.centerY());
        android.app.Dialog edit = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("no note editor", edit != null && edit.isShowing());
        ((android.widget.EditText) edit.findViewById(R.id.annotation_edit_input)).setText("Check this");
        edit.findViewById(R.id.annotation_edit_save).performClick();
        panel.getBinding().eraserButton.performClick();

        RectF box = onPage(100, 600, 110, 610);
        typeAt(panel, box.centerX(), box.centerY(), "Typed", "words");

        assertEquals("[FreeText:Typed\nwords, Ink:null, Text:Check this]", subtypes(savedAnnotations(panel)));
    }

    /** Two typewriter texts of the given font sizes, one above the other, made with PDFBox. */
    private File typewriterPdf(float upperSize, float lowerSize) throws Exception {
        File out = pdf(1);
        try (PDDocument doc = PDDocument.load(out)) {
            float[] sizes = {upperSize, lowerSize};
            for (int i = 0; i < 2; i++) {
                org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationMarkup text =
                        new org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationMarkup();
                // Each annotation is turned into a typewriter FreeText by its IT entry, with its
                // font size in the DA string, e.g. "/Helv 66.0 Tf 0 0 0 rg".
                text.getCOSObject().setName(org.apache.pdfbox.cos.COSName.SUBTYPE, "FreeText");
                text.getCOSObject().setName(org.apache.pdfbox.cos.COSName.getPDFName("IT"), "FreeTextTypeWriter");
                text.getCOSObject().setString(org.apache.pdfbox.cos.COSName.DA, "/Helv " + sizes[i] + " Tf 0 0 0 rg");
                // Box i = 0 spans x 100 to 400 and y 600 to 700, and box i = 1 spans y 150 to 250,
                // as 600 - 450 gives 150; the font-size test taps these same boxes.
                text.setRectangle(new org.apache.pdfbox.pdmodel.common.PDRectangle(100, 600 - i * 450, 300, 100));
                text.setContents("Sized " + i);
                doc.getPage(0).getAnnotations().add(text);
            }
            doc.save(out);
        }
        return out;
    }

    private float savedFontSize(int index) throws Exception {
        try (PDDocument doc = PDDocument.load(file)) {
            String da = doc.getPage(0).getAnnotations().get(index).getCOSObject().getString(org.apache.pdfbox.cos.COSName.DA);
            // Takes the number just before " Tf", so "/Helv 74.0 Tf 0 0 0 rg" gives 74.0.
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("([0-9.]+) Tf").matcher(da);
            assertTrue(da, m.find());
            return Float.parseFloat(m.group(1));
        }
    }

    /** Taps the annotation and then the item of its menu, times over (the menu ignores taps within 300 ms). */
    private void pressMenuItem(RectF annotation, int item, int times) throws Exception {
        tap(annotation.centerX(), annotation.centerY());
        android.widget.PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue("no menu for the annotation", menu != null && menu.isShowing());
        View view = ((android.view.ViewGroup) menu.getContentView()).getChildAt(item);
        for (int i = 0; i < times; i++) {
            // Each wait of 320 ms outlasts the menu's 300 ms window for ignored taps.
            Thread.sleep(320);
            view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void typewriterFontSizeStepsOnEachPressWithin8And74() throws Exception {
        // From 66 up with item 3 and from 16 down with item 2, five presses each must end on
        // exactly the bounds 74 and 8.
        open(typewriterPdf(66, 16));
        enterAnnotationMode();
        drawFrame();
        pressMenuItem(onPage(100, 600, 400, 700), 3, 5);
        assertEquals(74f, savedFontSize(0), 0.01f);
        pressMenuItem(onPage(100, 150, 400, 250), 2, 5);
        assertEquals(8f, savedFontSize(1), 0.01f);
    }

    private static int onPageOne() {
        // Idling first lets posted edits reach the page cache. obtainPage takes 1 here, the
        // reader's first page, unlike PDFBox's page 0.
        shadowOf(Looper.getMainLooper()).idle();
        return cn.norvavio.moffice.pdf.core.shared.pagecache.SharedPageCache.getInstance().obtainPage(1)
                .getRootAnnotations().size();
    }

    /** The items of the menu shown now. */
    private android.view.ViewGroup menuItems() {
        android.widget.PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue("no menu", menu != null && menu.isShowing());
        return (android.view.ViewGroup) menu.getContentView();
    }

    /** Taps the annotation in the box, picks the third colour under its menu's Color and goes back to the menu. */
    private void recolour(RectF box) throws InterruptedException {
        tap(box.centerX(), box.centerY());
        // Item 1 opens the colour row, whose child 1 holds the swatches; color_2 is the third of
        // them, index 2, which the asserts match against the colour arrays.
        menuItems().getChildAt(1).performClick();
        menuItems().getChildAt(1).findViewById(R.id.color_2).performClick();
        Thread.sleep(320);
        // Item 0 then returns to the annotation's menu, and each wait of 320 ms lets the next tap
        // through the menu's 300 ms guard.
        menuItems().getChildAt(0).performClick();
        Thread.sleep(320);
    }

    @Test
    public void selectedInkIsRecolouredThickenedMovedDeletedAndUndone() throws Exception {
        File ink = pdf(1);
        try (PDDocument doc = PDDocument.load(ink)) {
            org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationMarkup stroke =
                    new org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationMarkup();
            stroke.getCOSObject().setName(org.apache.pdfbox.cos.COSName.SUBTYPE, "Ink");
            org.apache.pdfbox.cos.COSArray path = new org.apache.pdfbox.cos.COSArray();
            // One path through (100, 500), (200, 600) and (300, 500), in red, inside the rectangle
            // from x 95 to 305 and y 495 to 605, which is the box tapped below.
            path.setFloatArray(new float[]{100, 500, 200, 600, 300, 500});
            org.apache.pdfbox.cos.COSArray paths = new org.apache.pdfbox.cos.COSArray();
            paths.add(path);
            stroke.getCOSObject().setItem(org.apache.pdfbox.cos.COSName.getPDFName("InkList"), paths);
            stroke.setRectangle(new org.apache.pdfbox.pdmodel.common.PDRectangle(95, 495, 210, 110));
            stroke.setColor(new org.apache.pdfbox.pdmodel.graphics.color.PDColor(new float[]{1, 0, 0},
                    org.apache.pdfbox.pdmodel.graphics.color.PDDeviceRGB.INSTANCE));
            doc.getPage(0).getAnnotations().add(stroke);
            doc.save(ink);
        }
        open(ink);
        AnnotationFragment panel = enterAnnotationMode();
        drawFrame();
        RectF box = onPage(95, 495, 305, 605);
        recolour(box);
        // Item 2 opens the stroke widths, where iv_stroke_3 is the fourth, compared later with
        // dashPattern[3].
        menuItems().getChildAt(2).performClick();
        menuItems().getChildAt(1).findViewById(R.id.iv_stroke_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The drag starts at the box's centre and moves 40 view pixels to the right, which must
        // move the selected ink.
        drag(box.centerX(), box.centerY(), box.centerX() + 40, box.centerY());
        Thread.sleep(320);
        // Item 3 deletes, and Undo, Redo and Undo then bring the count to 1, 0 and 1, so the ink
        // is present when Confirm saves.
        menuItems().getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, onPageOne());
        panel.getBinding().undoButton.performClick();
        assertEquals(1, onPageOne());
        panel.getBinding().redoButton.performClick();
        assertEquals(0, onPageOne());
        panel.getBinding().undoButton.performClick();
        assertEquals(1, onPageOne());

        List<PDAnnotation> saved = savedAnnotations(panel);
        assertEquals(1, saved.size());
        PDAnnotation stroke = saved.get(0);
        int[] colours = app.getResources().getIntArray(R.array.pdf_annotation_ink_color_array);
        float[] rgb = stroke.getColor().getComponents();
        // The red of the third ink colour must match the saved colour's first component, to within
        // 0.01.
        assertEquals(android.graphics.Color.red(colours[2]) / 255f, rgb[0], 0.01f);
        assertEquals(cn.norvavio.pdf.viewer.annotation.AnnotationConfig.dashPattern[3],
                stroke.getCOSObject().getCOSDictionary(org.apache.pdfbox.cos.COSName.BS).getFloat("W"), 0.01f);
        // The stroke's rectangle started at x 95, so a lower-left x above 100 shows the drag moved
        // it.
        assertTrue("not moved: " + stroke.getRectangle(), stroke.getRectangle().getLowerLeftX() > 100);
    }

    @Test
    public void selectedHighlightIsRecolouredAndDeleted() throws Exception {
        File marked = pdf(1);
        try (PDDocument doc = PDDocument.load(marked)) {
            org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationTextMarkup highlight =
                    new org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationTextMarkup("Highlight");
            highlight.setRectangle(new org.apache.pdfbox.pdmodel.common.PDRectangle(72, 295, 400, 45));
            // The quad points cover the same area as the rectangle, from x 72 to 472 and y 295 to
            // 340.
            highlight.setQuadPoints(new float[]{72, 340, 472, 340, 72, 295, 472, 295});
            doc.getPage(0).getAnnotations().add(highlight);
            doc.save(marked);
        }
        open(marked);
        AnnotationFragment panel = enterAnnotationMode();
        drawFrame();
        RectF at = onPage(72, 295, 472, 340);
        recolour(at);
        // In the highlight's menu item 2 deletes; Undo brings the highlight back in its new colour
        // before the save.
        menuItems().getChildAt(2).performClick();
        assertEquals(0, onPageOne());
        panel.getBinding().undoButton.performClick();

        List<PDAnnotation> saved = savedAnnotations(panel);
        assertEquals(1, saved.size());
        int[] colours = app.getResources().getIntArray(R.array.pdf_annotation_text_markup_color_array);
        assertEquals(android.graphics.Color.green(colours[2]) / 255f, saved.get(0).getColor().getComponents()[1], 0.01f);
    }

    /** The annotation the info sheet shows now. */
    private static String shown(android.app.Dialog sheet) {
        android.support.v7.widget.RecyclerView list = sheet.findViewById(R.id.annotation_info_recycler);
        // Reads the content of the adapter's item 0, the annotation the sheet currently shows.
        return ((cn.norvavio.pdf.viewer.annotation.list.AnnotationAdapter) list.getAdapter()).getItem(0).getContent();
    }

    /** A note at (300, 450) with the words. */
    private static PDAnnotation note(String contents) {
        org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationText note =
                new org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationText();
        // A 35 by 35 point box, spanning x 300 to 335 and y 450 to 485.
        note.setRectangle(new org.apache.pdfbox.pdmodel.common.PDRectangle(300, 450, 35, 35));
        note.setContents(contents);
        return note;
    }

    /** Two pages, the first with the annotation, the second with the note "Second"; the first one's Detail: the info sheet. */
    private android.app.Dialog openInfoSheet(PDAnnotation first) throws Exception {
        // Annotation mode is not entered here; the tap in the reader itself brings up the
        // annotation's menu, whose item 0 opens the info sheet.
        File notes = pdf(2);
        try (PDDocument doc = PDDocument.load(notes)) {
            doc.getPage(0).getAnnotations().add(first);
            doc.getPage(1).getAnnotations().add(note("Second"));
            doc.save(notes);
        }
        open(notes);
        drawFrame();
        org.apache.pdfbox.pdmodel.common.PDRectangle area = first.getRectangle();
        // Tapping the centre of the annotation's own rectangle works whatever its type and
        // position.
        RectF at = onPage(area.getLowerLeftX(), area.getLowerLeftY(), area.getUpperRightX(), area.getUpperRightY());
        tap(at.centerX(), at.centerY());
        menuItems().getChildAt(0).performClick();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("no info sheet", sheet != null && sheet.isShowing());
        return sheet;
    }

    /** Where the view shows in its window, cut to what is on screen. */
    private static android.graphics.Rect place(View view) {
        android.graphics.Rect place = new android.graphics.Rect();
        view.getGlobalVisibleRect(place);
        return place;
    }

    @Test
    public void infoSheetShowsItsNextArrowBesideItsLabelsAndAllOfItsBottomRow() throws Exception {
        org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationTextMarkup highlight =
                new org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationTextMarkup("Highlight");
        highlight.setRectangle(new org.apache.pdfbox.pdmodel.common.PDRectangle(72, 295, 400, 45));
        highlight.setQuadPoints(new float[]{72, 340, 472, 340, 72, 295, 472, 295});
        highlight.setContents("A remark about this line");
        android.app.Dialog sheet = openInfoSheet(highlight);
        View next = sheet.findViewById(R.id.annotation_info_next);
        waitFor(() -> next.getVisibility() == View.VISIBLE);
        for (int label : new int[]{R.id.annotation_item_type, R.id.annotation_item_page, R.id.annotation_item_content}) {
            assertTrue("the arrow covers a label", !android.graphics.Rect.intersects(place(next), place(sheet.findViewById(label))));
        }
        View bottomRow = (View) sheet.findViewById(R.id.annotation_item_delete).getParent();
        // The bottom row's visible height must equal its full height, so no part of the row is cut
        // off by the sheet or the window.
        assertEquals("the bottom row is cut off", bottomRow.getHeight(), place(bottomRow).height());
    }

    @Test
    public void infoSheetStepsAcrossPagesDeletesAndOpensTheList() throws Exception {
        android.app.Dialog sheet = openInfoSheet(note("First"));
        // The sheet starts on the tapped note of page 1, steps to page 2's "Second" with Next, and
        // returns with Previous.
        assertEquals("First", shown(sheet));

        waitFor(() -> sheet.findViewById(R.id.annotation_info_next).getVisibility() == View.VISIBLE);
        sheet.findViewById(R.id.annotation_info_next).performClick();
        assertEquals("Second", shown(sheet));
        waitFor(() -> sheet.findViewById(R.id.annotation_info_previous).getVisibility() == View.VISIBLE);
        sheet.findViewById(R.id.annotation_info_previous).performClick();
        assertEquals("First", shown(sheet));

        // Deleting from the sheet must remove the note from page 1 in the page cache; opening the
        // list must then close the sheet.
        sheet.findViewById(R.id.annotation_info_delete).performClick();
        assertEquals(0, onPageOne());
        sheet.findViewById(R.id.annotation_info_list).performClick();
        waitFor(() -> reader.findFragment(cn.norvavio.pdf.viewer.annotation.list.AnnotationListFragment.class) != null);
        assertNotNull(reader.findFragment(cn.norvavio.pdf.viewer.annotation.list.AnnotationListFragment.class));
        assertTrue(!sheet.isShowing());
    }

    @Test
    public void listDeleteTakesATypewriterTextOutOfTheFile() throws Exception {
        // Two FreeTexts of size 16 are on page 1, and the list is opened from the title menu
        // rather than from annotation mode.
        open(typewriterPdf(16, 16));
        ReaderFixture.menu(reader, R.string.pdf_annotation_list);
        waitFor(() -> reader.findViewById(R.id.annotation_item_delete) != null
                && reader.findViewById(R.id.annotation_item_delete).isShown());
        // findViewById returns the first delete button in the hierarchy, which removes one of the
        // two texts.
        reader.findViewById(R.id.annotation_item_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The file is reloaded without any Confirm, so the list's delete must write the change out
        // by itself, leaving one annotation.
        try (PDDocument doc = PDDocument.load(file)) {
            assertEquals(1, doc.getPage(0).getAnnotations().size());
        }
    }
}
