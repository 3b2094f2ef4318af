/*
 * Robolectric tests of the text editor's font panel, driven against a FontServer that supplies the
 * font list, previews and downloads. Each test opens a generated PDF in text-edit mode as a member
 * through the TextEditJobTest helpers, taps the line, opens the panel, and works it through
 * adapter rows, dialogs and touch events. Results are read from the editor's session via line(),
 * from bitmaps of the render view, from the font folder and started intents, and from the saved
 * file reloaded with PDFBox. setUp must clear prefs and start the store before any reader starts,
 * and tearDown undoes both.
 */
package cn.norvavio.pdf.editor.shell.text;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;

import org.junit.After;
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
import java.util.ArrayList;
import java.util.List;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.RalvaLorAct;
import cn.norvavio.pdf.editor.ReaderFixture;
import cn.norvavio.pdf.editor.shell.text.font.dialog.FontCheckResultDialog;
import cn.norvavio.pdf.editor.shell.text.font.entity.PDFFont;
import cn.norvavio.pdf.editor.shell.text.font.view.FontAdapter;
import cn.norvavio.pdf.editor.shell.text.font.view.FontFragment;
import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.config.storage.AppConfigRegistry;
import cn.norvavio.pdf.share.ui.widgets.view.check.CheckMarkView;
import cn.norvavio.pdf.user.font.FontPurchaseActivity;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import pdfs.apps.common.util.HashUtil;
import robolectric.host.servers.FontServer;

import static cn.norvavio.pdf.editor.ReaderFixture.clickText;
import static cn.norvavio.pdf.editor.ReaderFixture.grantStoragePermissions;
import static cn.norvavio.pdf.editor.ReaderFixture.waitFor;
import static cn.norvavio.pdf.editor.ReaderFixture.withText;
import static cn.norvavio.pdf.editor.shell.text.TextEditJobTest.member;
import static cn.norvavio.pdf.editor.shell.text.TextEditJobTest.menu;
import static cn.norvavio.pdf.editor.shell.text.TextEditJobTest.settle;
import static cn.norvavio.pdf.editor.shell.text.TextEditJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The font panel of the text editor, over the font store stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FontPanelTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * The application context that resolves string resources for the dialog buttons and whose
     * shadow records started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One store per test. setUp fills and starts it, the tests add fonts or count its list
     * requests and downloads, and tearDown stops it.
     */
    private final FontServer store = new FontServer();

    @Before
    public void setUp() throws Exception {
        // Prefs are cleared so that no account, member time or cached choice from an earlier test
        // leaks in. A member session is set later by member().
        grantStoragePermissions();
        UserPrefs.getInstance().clearAll();
        // "Bad" is the one font added here. The first test expects its download to fail and to
        // leave nothing outside the font folder, and expects the list to also hold "Roboto Serif"
        // and "Lora Display" without adding them.
        store.addFont(new FontServer.Font("Bad", true, null));
        // The store has to be running before a reader opens, because the panel requests the list
        // as soon as it shows.
        store.startAndPoint();
    }

    @After
    public void tearDown() {
        // Stopping the store and clearing the property named by PROP_BASE_URL keeps this run's
        // address from reaching the next test.
        store.stop();
        System.clearProperty(FontServer.PROP_BASE_URL);
    }

    /** The font panel of the open line, opened by its box menu's "Style". */
    private static FontFragment openPanel(RalvaLorAct reader) throws Exception {
        // The tap point 792 - 606 takes a spot 6 points above the line's 600 baseline and converts
        // it to a distance down from the top of a 792-point page, which is the form tap() expects.
        // The result is 186.
        PDFRenderView view = reader.getPresenter().getRenderView();
        tap(view, 73, 792 - 606);
        menu(RuntimeEnvironment.getApplication(), R.string.public_style);
        // The editor is found by type among the activity's fragments, because the panel is a child
        // fragment of it.
        TextEditorFragment editor = (TextEditorFragment) reader.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TextEditorFragment).findFirst().get();
        // The one-element array lets the waitFor lambda hand the fragment it found back out.
        FontFragment[] panel = new FontFragment[1];
        // The wait ends only when the fragment exists, its view is built and the adapter has
        // fonts. If it returned as soon as the fragment was found, click() would see an empty
        // list.
        waitFor(() -> {
            Fragment f = editor.getChildFragmentManager().findFragmentByTag(FontFragment.class.getSimpleName());
            panel[0] = (FontFragment) f;
            return f != null && f.getView() != null && fonts(panel[0]).size() > 0;
        });
        assertNotNull("the font panel opens", panel[0]);
        return panel[0];
    }

    /**
     * The adapter's list holds only fonts. The header row is not part of it, so a list index is
     * one less than the adapter position.
     */
    private static List<PDFFont> fonts(FontFragment panel) {
        return ((FontAdapter) panel.getBinding().recyclerView.getAdapter()).getFonts();
    }

    /** Clicks the font's row (the header is row 0). */
    private static void click(FontFragment panel, String name) throws Exception {
        RecyclerView list = panel.getBinding().recyclerView;
        List<PDFFont> fonts = fonts(panel);
        int row = -1;
        for (int i = 0; i < fonts.size(); i++) {
            row = name.equals(fonts.get(i).getFontName()) ? i + 1 : row;
        }
        assertTrue("listed: " + name, row > 0);
        list.scrollToPosition(row);
        // The list is measured and laid out at 1080 by 4000 px after scrolling. Otherwise no
        // holder would be bound for the row and findViewHolderForAdapterPosition would return
        // null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
        assertNotNull("row of " + name, holder);
        holder.itemView.findViewById(R.id.rl_font_item).performClick();
        // Clicks can post work or open dialogs, so the main looper is run before the caller reads
        // ShadowDialog or the session.
        settle();
    }

    /**
     * The panel lists the store's fonts (one request; leaving keeps the list in the cache file); a
     * free font downloads and unpacks into the font folder and the engine takes it; a zip with an
     * entry out of its folder is refused; a font of a package not owned opens the font purchase.
     */
    @Test
    public void panelListsDownloadsAndSendsUnownedFontsToPurchase() throws Exception {
        File file = TextEditJobTest.pdf(temp.newFile("fonts.pdf"));
        RalvaLorAct reader = member(file);
        FontFragment panel = openPanel(reader);
        List<String> names = new ArrayList<>();
        for (PDFFont font : fonts(panel)) {
            names.add(font.getFontName());
        }
        assertTrue(names.toString(), names.contains("Roboto Serif") && names.contains("Lora Display"));
        // Exactly one list request shows that opening the panel did not fetch the list twice.
        assertEquals(1, store.listRequests());

        // Downloaded fonts are unpacked into the configured directory. The cache file checked at
        // the end of this test lives in that directory too.
        File fontDir = new File(AppConfigRegistry.getInstance().getConfig().getDirPath());
        click(panel, "Roboto Serif");
        // The first click on a free font that is not yet downloaded opens a dialog, and its
        // receive button starts the download.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.pdf_font_free_receive));
        waitFor(() -> new File(fontDir, "robotoserif.ttf").isFile());
        assertTrue("the font is unpacked", new File(fontDir, "robotoserif.ttf").isFile());
        // The first width is taken before the second click, so the comparison isolates the effect
        // of picking the font.
        int[] before = drawn(reader.getPresenter().getRenderView());
        // A second click on the now-downloaded font applies it to the open line.
        click(panel, "Roboto Serif");
        assertEquals("the downloaded font is used", "Roboto Serif", TextEditJobTest.line().getFontName());
        int[] picked = drawn(reader.getPresenter().getRenderView());
        // Widths are right minus left of the drawn ink. A different width means the line was
        // redrawn in the new font without any typing.
        assertTrue("the line is drawn at once in the font: " + (before[1] - before[0]) + " then " + (picked[1] - picked[0]),
                picked[1] - picked[0] != before[1] - before[0]);
        // Row 0 is the header. Its third child is clicked as the colour control, and the line's
        // ARGB colour is then checked.
        RecyclerView list = panel.getBinding().recyclerView;
        list.scrollToPosition(0);
        list.layout(0, 0, 1080, 4000);
        ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(2).performClick();
        assertEquals("the picked colour", 0xFFE53935, TextEditJobTest.line().getTextColor());

        click(panel, "Bad");
        PDFFont bad = fonts(panel).stream().filter(f -> "Bad".equals(f.getFontName())).findFirst().get();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.pdf_font_free_receive));
        // A download count of at least two counts the Roboto Serif download plus this one. The
        // loop waits for state 0, which the test reads as a failed download.
        waitFor(() -> store.downloads() >= 2 && bad.getState() == 0);
        assertEquals("the download failed", 0, bad.getState());
        // The file is checked in the parent of the font folder, the place an entry that escapes
        // the folder would land.
        assertFalse("the entry out of the folder is refused", new File(fontDir.getParentFile(), "outside.ttf").exists());

        // Earlier activity starts are cleared so that the next started activity read is the one
        // this click causes.
        shadowOf(app).clearNextStartedActivities();
        click(panel, "Lora Display");
        Intent next = shadowOf(reader).getNextStartedActivity();
        assertNotNull("the font purchase opens", next);
        assertEquals(FontPurchaseActivity.class.getName(), next.getComponent().getClassName());

        // Back is pressed twice. The first closes the panel and the second leaves edit mode, which
        // asks to save, and the positive button saves.
        reader.onBackPressed(); // the font panel closes
        settle();
        reader.onBackPressed();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // endsWith allows a prefix before the base font name. The wait retries while fonts(File)
        // returns a short list, because the file may not have been rewritten yet.
        waitFor(() -> fonts(file).stream().anyMatch(n -> n.endsWith("DejaVuSans")));
        assertTrue("the line is saved in the downloaded font, nothing typed: " + fonts(file),
                fonts(file).stream().anyMatch(n -> n.endsWith("DejaVuSans")) && TextEditJobTest.text(file).contains("Hello"));
        try (PDDocument doc = PDDocument.load(file)) {
            // rgb keeps the colour of the last glyph processed, since each text position
            // overwrites it.
            int[] rgb = {0};
            new PDFTextStripper() {
                {
                    // The stripper does not track colour operators by default. Adding the
                    // DeviceRGB fill operator keeps the graphics state's non-stroking colour
                    // current for each glyph.
                    addOperator(new org.apache.pdfbox.contentstream.operator.color.SetNonStrokingDeviceRGBColor());
                }

                @Override
                protected void processTextPosition(TextPosition text) {
                    try {
                        // toRGB returns 0xRRGGBB with no alpha, which is why the check below uses
                        // 0xE53935 and not 0xFFE53935.
                        rgb[0] = getGraphicsState().getNonStrokingColor().toRGB();
                    } catch (java.io.IOException ignored) {
                    }
                }
            }.getText(doc);
            assertEquals("in the picked colour", 0xE53935, rgb[0]);
        }
        // Leaving the editor keeps the store's list in the account's cache file.
        File cache = new File(fontDir, HashUtil.hash(UserPrefs.getInstance().getAccountEmail()) + ".json");
        // The cache file name is the hash of the account email plus ".json". The wait covers its
        // being written after the editor is left.
        waitFor(cache::isFile);
        assertTrue("the list is cached", new String(java.nio.file.Files.readAllBytes(cache.toPath()), "UTF-8").contains("Roboto Serif"));
    }

    /** Signed in, a store list of free fonts only (no package to ask about) still fills the panel. */
    @Test
    public void signedInFreeFontsOnlyFillThePanel() throws Exception {
        // The default fonts are cleared so that the list holds one free font and no package font.
        store.clearFonts();
        store.addFont(new FontServer.Font("Roboto Serif", true, null));
        // An account email puts the panel on its signed-in path, which must still fill the list.
        UserPrefs.getInstance().setAccountEmail("ann@example.org");
        FontFragment panel = openPanel(member(TextEditJobTest.pdf(temp.newFile("free-only.pdf"))));
        assertTrue("the list is loaded", fonts(panel).stream().anyMatch(f -> "Roboto Serif".equals(f.getFontName())));
    }

    /** The fonts of the saved file's page 1. */
    private static List<String> fonts(File file) {
        // Any failure to load, including a file still being written, returns the names found so
        // far. A caller's waitFor then simply polls again.
        List<String> used = new ArrayList<>();
        try (PDDocument doc = PDDocument.load(file)) {
            for (COSName font : doc.getPage(0).getResources().getFontNames()) {
                used.add(doc.getPage(0).getResources().getFont(font).getName());
            }
        } catch (Exception e) {
            return used;
        }
        return used;
    }

    /** The control of the style panel's row with the word, once it is seen whole on the screen. */
    private static View control(RalvaLorAct reader, int word) {
        // described() asserts that exactly one view has the word as its content description.
        View view = TextEditJobTest.described(reader, word);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        android.util.DisplayMetrics screen = view.getResources().getDisplayMetrics();
        // The view must be shown, non-empty, and lie entirely within the display, from 0,0 to
        // widthPixels by heightPixels. A control clipped by the screen would fail here even if it
        // accepts a click.
        assertTrue(reader.getString(word) + " is not seen whole: " + view.getWidth() + "x" + view.getHeight() + " at " + at[0] + "," + at[1],
                view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                        && at[0] + view.getWidth() <= screen.widthPixels && at[1] + view.getHeight() <= screen.heightPixels);
        return view;
    }

    /**
     * One tap on the top bar's Style opens the panel over the selected line; each control of its
     * row shows and takes a finger's tap: Larger and Smaller step the size, Close and Fonts (and
     * the colour mark, and Font) close and open the font list, whose colour the mark then shows;
     * the saved page has the line in the new size and colour.
     */
    @Test
    public void styleRowControlsChangeTheLine() throws Exception {
        File file = TextEditJobTest.pdf(temp.newFile("style.pdf"));
        RalvaLorAct reader = member(file);
        // The line is opened first, because the top bar's Style acts on the selected line.
        tap(reader.getPresenter().getRenderView(), 73, 792 - 606);
        TextEditorFragment editor = reader.findFragment(TextEditorFragment.class);
        ReaderFixture.clickText(editor.getBinding().topBar, reader.getString(R.string.public_style));
        // Only one Style tap is made before this wait, so the panel appearing proves a single tap
        // opens it.
        waitFor(() -> editor.getChildFragmentManager().findFragmentByTag(FontFragment.class.getSimpleName()) != null);
        FontFragment panel = (FontFragment) editor.getChildFragmentManager().findFragmentByTag(FontFragment.class.getSimpleName());
        assertNotNull("one tap on Style opens the panel", panel);
        settle();
        View list = panel.getBinding().recyclerView;
        assertTrue("the font list shows", list.isShown());
        // The panel's root top must be below 0 and its bottom within the display height, so the
        // whole panel is on screen.
        View whole = editor.getBinding().fontPanel.getRoot();
        int[] at = new int[2];
        whole.getLocationOnScreen(at);
        assertTrue("the panel is on the screen: " + at[1] + "+" + whole.getHeight(),
                at[1] > 0 && at[1] + whole.getHeight() <= whole.getResources().getDisplayMetrics().heightPixels);

        // The size starts at 24. Two Larger taps and one Smaller, with steps of 2, give 24 + 2 + 2
        // - 2 = 26.
        TextEditJobTest.fingerTap(control(reader, R.string.pdf_font_increase));
        TextEditJobTest.fingerTap(control(reader, R.string.pdf_font_increase));
        TextEditJobTest.fingerTap(control(reader, R.string.pdf_font_decrease));
        assertEquals(26, TextEditJobTest.line().getFontSize());
        // Close only hides the font list. The panel row stays, so the controls found next are
        // still there.
        TextEditJobTest.fingerTap(control(reader, R.string.public_close));
        assertFalse("Close hides the font list", list.isShown());
        TextEditJobTest.fingerTap(control(reader, R.string.pdf_font_more));
        assertTrue("Fonts shows the font list", list.isShown());
        ((ViewGroup) ((RecyclerView) list).findViewHolderForAdapterPosition(0).itemView).getChildAt(2).performClick();
        assertEquals("the picked colour", 0xFFE53935, TextEditJobTest.line().getTextColor());
        TextEditJobTest.fingerTap(control(reader, R.string.public_close));
        // The colour mark is found by its own description and checked for the picked colour before
        // it is tapped.
        CheckMarkView mark = (CheckMarkView) control(reader, R.string.pdf_font_color);
        assertEquals("the mark shows the colour", 0xFFE53935, mark.getMainColor());
        TextEditJobTest.fingerTap(mark);
        assertTrue("the colour mark shows the font list", list.isShown());
        TextEditJobTest.fingerTap(control(reader, R.string.public_close));
        TextEditJobTest.fingerTap(control(reader, R.string.pdf_font_style));
        assertTrue("Font shows the font list", list.isShown());

        reader.onBackPressed(); // the panel closes
        settle();
        reader.onBackPressed();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // saved holds the last glyph's size and RGB. A float keeps 0xE53935 exactly because it is
        // below 2^24 = 16777216, so the int cast below gives the same value.
        float[] saved = {0, 0};
        waitFor(() -> {
            try (PDDocument doc = PDDocument.load(file)) {
                new PDFTextStripper() {
                    {
                        // This is the same fill-colour operator as in the first test, so
                        // getNonStrokingColor reflects the saved colour.
                        addOperator(new org.apache.pdfbox.contentstream.operator.color.SetNonStrokingDeviceRGBColor());
                    }

                    @Override
                    protected void processTextPosition(TextPosition text) {
                        try {
                            saved[0] = text.getFontSizeInPt();
                            saved[1] = getGraphicsState().getNonStrokingColor().toRGB();
                        } catch (java.io.IOException ignored) {
                        }
                    }
                }.getText(doc);
            } catch (Exception e) {
                // If the file cannot be read yet, this attempt counts as not done and waitFor
                // tries again.
                return false;
            }
            // The wait ends once the saved size is 26, the result of the size steps above.
            return saved[0] == 26f;
        });
        assertEquals(26f, saved[0], 0.5f);
        assertEquals(0xE53935, (int) saved[1]);
    }

    /** What the reader's view draws of the page's ink: {left, right, count of red pixels}. */
    private static int[] drawn(PDFRenderView view) throws Exception {
        // The looper is run first so that a pending redraw reaches the view before it is drawn
        // into the bitmap.
        settle();
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        // left starts at the width and right at -1. If no pixel is ink, right - left stays
        // negative, and any drawn line makes it non-negative.
        int[] ink = {shot.getWidth(), -1, 0};
        for (int x = 0; x < shot.getWidth(); x++) {
            for (int y = 0; y < shot.getHeight(); y++) {
                int c = shot.getPixel(x, y);
                int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
                // A pixel counts as ink when its darkest channel is below 160. It also counts as
                // red when red exceeds both green and blue by more than 100.
                if (Math.min(r, Math.min(g, b)) < 160) {
                    ink[0] = Math.min(ink[0], x);
                    ink[1] = Math.max(ink[1], x);
                    ink[2] += r - g > 100 && r - b > 100 ? 1 : 0;
                }
            }
        }
        return ink;
    }

    /** Larger from the open line's menu and a colour from the style panel are drawn at once, with nothing typed. */
    @Test
    public void largerAndAColourAreDrawnAtOnce() throws Exception {
        RalvaLorAct reader = member(TextEditJobTest.pdf(temp.newFile("drawn.pdf")));
        PDFRenderView view = reader.getPresenter().getRenderView();
        tap(view, 73, 792 - 606);
        // The first width is measured after the tap opens the line, so both shots show the same
        // selected state.
        int[] before = drawn(view);
        menu(app, R.string.pdf_font_increase);
        int[] larger = drawn(view);
        // Larger, with no typing, must already widen the drawn ink.
        assertTrue("the line is drawn wider: " + (before[1] - before[0]) + " then " + (larger[1] - larger[0]),
                larger[1] - larger[0] > before[1] - before[0]);
        TextEditorFragment editor = reader.findFragment(TextEditorFragment.class);
        clickText(editor.getBinding().topBar, reader.getString(R.string.public_style));
        waitFor(() -> editor.getChildFragmentManager().findFragmentByTag(FontFragment.class.getSimpleName()) != null);
        settle();
        // The panel is fetched again by tag, because openPanel would also wait for fonts, and this
        // test needs only the header row.
        RecyclerView list = ((FontFragment) editor.getChildFragmentManager().findFragmentByTag(FontFragment.class.getSimpleName())).getBinding().recyclerView;
        ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(2).performClick();
        // The third value counts red pixels. Any red pixel shows the colour was drawn at once.
        assertTrue("the line is drawn red", drawn(view)[2] > 0);
    }

    /**
     * The store's previews (the font's name in its font) show in the list in place of the names
     * and in a free font's dialog, with its words: More fonts, Free download, and Cancel, which
     * closes it with nothing downloaded.
     */
    @Test
    public void freeFontDialogShowsThePreviewAndItsWords() throws Exception {
        FontFragment panel = openPanel(member(TextEditJobTest.pdf(temp.newFile("free.pdf"))));
        RecyclerView list = panel.getBinding().recyclerView;
        // Each attempt lays the list out again, because previews arrive asynchronously. The row at
        // position 1, the first font after the header, hides its name text once its preview image
        // is set.
        waitFor(() -> {
            list.layout(0, 0, 1080, 4000);
            View row = list.findViewHolderForAdapterPosition(1).itemView;
            return row.findViewById(R.id.tv_font_name).getVisibility() == View.GONE;
        });
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue("the list shows the preview", ((ImageView) row.findViewById(R.id.iv_font_name)).getDrawable() != null
                && row.findViewById(R.id.tv_font_name).getVisibility() == View.GONE);

        click(panel, "Roboto Serif");
        Dialog free = ShadowDialog.getLatestDialog();
        ImageView preview = free.findViewById(R.id.iv_free_font_name);
        waitFor(() -> preview.getDrawable() != null);
        // An intrinsic width above 1 rules out an empty placeholder drawable.
        assertTrue("the dialog shows the preview", preview.getDrawable() != null && preview.getDrawable().getIntrinsicWidth() > 1);
        View words = free.getWindow().getDecorView();
        assertNotNull(withText(words, app.getString(R.string.pdf_font_more)));
        assertNotNull(withText(words, app.getString(R.string.pdf_font_free_receive)));
        clickText(words, app.getString(R.string.public_cancel));
        assertFalse("cancel closes the dialog", free.isShowing());
        // Cancel must close the dialog without any download reaching the store.
        assertEquals("and downloads nothing", 0, store.downloads());
    }

    /**
     * The document's font the store has and the device lacks: the check result dialog names it
     * when the list first comes; the text box's download tip shows on each box while its closes
     * are counted, three closes and it shows no more.
     */
    @Test
    public void missingFontDialogAndTheTipShownAtMostThreeTimes() throws Exception {
        // The store has to list the font the document uses, which lets the check match it.
        store.addFont(new FontServer.Font("DejaVu Sans", true, null));
        File file = temp.newFile("dejavu.pdf");
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage();
            doc.addPage(page);
            try (PDPageContentStream text = new PDPageContentStream(doc, page)) {
                text.beginText();
                // PDType0Font loads and embeds this host font file, so the saved document names
                // DejaVu Sans. The test needs that file to exist at this path.
                text.setFont(PDType0Font.load(doc, new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf")), 24);
                text.newLineAtOffset(72, 600);
                text.showText("Hello world line");
                text.endText();
            }
            doc.save(file);
        }
        RalvaLorAct reader = member(file);
        openPanel(reader);
        // The check result dialog appears once the list has loaded, after the panel opens.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof FontCheckResultDialog);
        Dialog check = ShadowDialog.getLatestDialog();
        assertTrue("the check result dialog", check instanceof FontCheckResultDialog);
        // The dialog names the document's font that the store offers.
        assertEquals("DejaVu Sans", ((TextView) check.findViewById(R.id.tv_font_check_ret_fonts)).getText().toString());
        check.findViewById(R.id.tv_font_check_ret_title).performClick();
        reader.onBackPressed(); // the font panel closes
        settle();

        TextEditorFragment editor = (TextEditorFragment) reader.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TextEditorFragment).findFirst().get();
        PDFRenderView view = reader.getPresenter().getRenderView();
        // There are four rounds. Each closes the box by tapping off the text, then taps the line
        // twice. Rounds 1 to 3 expect the tip and close it, and round 4 expects no visible tip
        // after those three closes.
        for (int shown = 1; shown <= 4; shown++) {
            tap(view, 300, 30); // off the text: the box closes
            tap(view, 73, 792 - 606);
            tap(view, 73, 792 - 606);
            // The tip is looked up by a tag equal to the toolbar class's simple name. A null
            // result counts as not shown only in the last round.
            View tip = editor.getBinding().toolbarContainer.findViewWithTag(FontDismissToolbar.class.getSimpleName());
            if (shown == 4) {
                assertTrue("no tip after three closes", tip == null || tip.getVisibility() != View.VISIBLE);
            } else {
                assertNotNull("tip " + shown, tip);
                tip.findViewById(R.id.iv_tip_font_dismiss_close).performClick();
                settle();
            }
        }
    }
}
