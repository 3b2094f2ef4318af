package cn.norvavio.pdf.editor;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.norvavio.pdf.editor.shell.tool.EditorToolBottomActivity;
import cn.norvavio.pdf.editor.shell.toolbar.ToolBarFragment;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.controller.drawwindow.DrawWindowController;

import com.alibaba.android.arouter.launcher.ARouter;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the reader's tests share: PDFs made with PDFBox, the reader opened on the app's reader
 * route, waits on the main looper and look-ups in a view tree.
 */
public final class ReaderFixture {

    private ReaderFixture() {
    }

    /** Draws one page of a PDF being made (pages count from 1). */
    public interface PageContent {
        void draw(PDPageContentStream content, int page) throws IOException;
    }

    /** A PDF of the given pages, each drawn by content. */
    public static File pdf(File file, int pages, PageContent content) throws IOException {
        try (PDDocument doc = new PDDocument()) {
            for (int i = 1; i <= pages; i++) {
                PDPage page = new PDPage();
                doc.addPage(page);
                try (PDPageContentStream stream = new PDPageContentStream(doc, page)) {
                    content.draw(stream, i);
                }
            }
            doc.save(file);
        }
        return file;
    }

    /** A PDF of the given pages, each showing "Page n" in bold 48 pt. */
    public static File pdf(File file, int pages) throws IOException {
        return pdf(file, pages,
                (content, page) -> showLine(content, PDType1Font.HELVETICA_BOLD, 48, 600, "Page " + page));
    }

    /** A PDF of the given pages, each showing "Page n" and the words. */
    public static File pdf(File file, int pages, String words) throws IOException {
        return pdf(file, pages,
                (content, page) -> showLine(content, PDType1Font.HELVETICA, 24, 600, "Page " + page + " " + words));
    }

    /** Shows the text in the font at (72, y). */
    public static void showLine(PDPageContentStream content, PDFont font, float fontSize, float y, String text)
            throws IOException {
        content.beginText();
        content.setFont(font, fontSize);
        content.newLineAtOffset(72, y);
        content.showText(text);
        content.endText();
    }

    /** Locks the PDF file in place with the policy. */
    public static void protect(File file, StandardProtectionPolicy policy) throws IOException {
        try (PDDocument doc = PDDocument.load(file)) {
            doc.protect(policy);
            doc.save(file);
        }
    }

    /** Runs the main looper, its clock standing, until the condition holds (400 rounds of 25 ms at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As waitFor, but each round moves the main looper's clock on 25 ms, so that delayed posts run. */
    public static void waitForAsClockRuns(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Grants the app the storage permissions the reader asks for. */
    public static void grantStoragePermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Starts the reader the way the app does (the reader route with the FILEPATH extra) and sets it up. */
    public static ActivityController<RalvaLorAct> startReader(File file) {
        ARouter.getInstance().build("/reader/PDFReader").withString("FILEPATH", file.getAbsolutePath()).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RalvaLorAct.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RalvaLorAct.class, intent).setup();
    }

    /** Whether the reader's page view is there and has pages. */
    public static boolean loaded(RalvaLorAct reader) {
        PDFRenderView view = reader.getPresenter().getRenderView();
        return view != null && view.getPageCount() > 0;
    }

    /** Starts the reader on the file and waits until its page view has pages. */
    public static RalvaLorAct startAndLoad(File file) throws InterruptedException {
        RalvaLorAct reader = startReader(file).get();
        waitFor(() -> loaded(reader));
        return reader;
    }

    /** Opens the file as the app does (the reader route) and waits for its shell. */
    public static RalvaLorAct open(File file) throws InterruptedException {
        grantStoragePermissions();
        RalvaLorAct reader = startReader(file).get();
        waitForAsClockRuns(() -> loaded(reader) && reader.findViewById(R.id.pdf_more) != null);
        return reader;
    }

    /** The first view of the type in the tree, depth first, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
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

    /** Whether the icon button shows a word under its icon: something is drawn in its bottom padding. */
    public static boolean showsWord(View button) {
        Bitmap shot = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(shot));
        for (int y = button.getHeight() - button.getPaddingBottom(); y < button.getHeight(); y++) {
            for (int x = 0; x < button.getWidth(); x++) {
                if (Color.alpha(shot.getPixel(x, y)) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The colour at the middle of the picture, drawn within its bounds. */
    public static int middleColour(Drawable picture) {
        Rect bounds = picture.getBounds();
        Bitmap shot = Bitmap.createBitmap(bounds.right, bounds.bottom, Bitmap.Config.ARGB_8888);
        picture.draw(new Canvas(shot));
        return shot.getPixel(bounds.centerX(), bounds.centerY());
    }

    /** The first text view in the tree showing the text, depth first, or null. */
    public static TextView withText(View view, String text) {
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
    public static void clickText(View root, String text) {
        View view = withText(root, text);
        assertNotNull("nothing shows " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the item of the shown pop-up menu by its word, once the item is seen whole on the
     * screen with its word on one line.
     */
    public static void tapMenuItem(String word) {
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no menu shows", menu != null && menu.isShowing());
        TextView item = withText(menu.getContentView(), word);
        assertNotNull("no menu item " + word, item);
        seenWhole(item);
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void seenWhole(TextView item) {
        String word = item.getText().toString();
        int[] at = new int[2];
        item.getLocationOnScreen(at);
        android.util.DisplayMetrics screen = item.getResources().getDisplayMetrics();
        assertTrue(word + " is not seen whole: " + item.getWidth() + "x" + item.getHeight() + " at " + at[0] + "," + at[1]
                        + " in " + item.getLineCount() + " lines",
                item.getWidth() > 0 && item.getHeight() > 0 && at[0] >= 0 && at[1] >= 0 && item.getLineCount() == 1
                        && at[0] + item.getWidth() <= screen.widthPixels && at[1] + item.getHeight() <= screen.heightPixels);
    }

    /**
     * Asserts that the shown pop-up menu lies below the top bar, covers none of the handles (circles
     * of the radius about the points, in the view) and that each of its items is seen whole, as
     * tapMenuItem wants it.
     */
    public static void assertMenuLeavesFree(View view, float radius, PointF... handles) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no menu shows", menu != null && menu.isShowing());
        ViewGroup items = (ViewGroup) menu.getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i) instanceof TextView) {
                seenWhole((TextView) items.getChildAt(i));
            }
        }
        int[] at = new int[2];
        items.getLocationOnScreen(at);
        Rect shown = new Rect(at[0], at[1], at[0] + items.getWidth(), at[1] + items.getHeight());
        assertTrue("the menu " + shown + " covers the top bar", shown.top >= DrawWindowController.getInstance().getDrawRect().top);
        view.getLocationOnScreen(at);
        for (PointF p : handles) {
            assertFalse("the menu " + shown + " covers the handle at " + p, shown.intersects((int) (at[0] + p.x - radius),
                    (int) (at[1] + p.y - radius), (int) (at[0] + p.x + radius), (int) (at[1] + p.y + radius)));
        }
    }

    /**
     * Asserts that the reader shows its pages with both of its bars, page 1 below the title bar and
     * no editor's menu left over them.
     */
    public static void assertReaderShown(RalvaLorAct reader) {
        shadowOf(Looper.getMainLooper()).idle();
        View more = reader.findViewById(R.id.pdf_more);
        View tools = reader.findViewById(R.id.pdf_bottom_bar);
        assertTrue("the reader's bars do not show", more != null && more.isShown() && tools != null && tools.isShown());
        Rect bar = new Rect();
        reader.findFragment(ToolBarFragment.class).getTopBarView().getGlobalVisibleRect(bar);
        PDFRenderView view = reader.getPresenter().getRenderView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float top = view.getReadMgrExpand().toViewRect(1, new RectF(0, 0, 1, 1)).top + at[1];
        assertTrue("page 1 at " + top + " is under the title bar " + bar, top >= bar.bottom);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertFalse("an editor's menu stays", menu != null && menu.isShowing());
    }

    /** The text of the last toast (the app's toasts show it in their own view). */
    public static String toast() {
        Toast last = ShadowToast.getLatestToast();
        if (last != null && last.getView() instanceof TextView) {
            return ((TextView) last.getView()).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the title bar's menu button; the menu it opens. */
    public static PopupWindow openTitleBarMenu(RalvaLorAct reader) {
        reader.findViewById(R.id.pdf_more).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the menu did not open", menu);
        return menu;
    }

    /** Taps the title bar's menu button, then the item. */
    public static void menu(RalvaLorAct reader, int item) {
        clickText(openTitleBarMenu(reader).getContentView(), reader.getString(item));
    }

    /** Taps the bottom bar's Tools item, once it shows, and sets up the sheet it starts. */
    public static EditorToolBottomActivity openTools(RalvaLorAct reader) throws InterruptedException {
        waitFor(() -> reader.findViewById(R.id.navigation_tool) != null);
        View tools = reader.findViewById(R.id.navigation_tool);
        assertNotNull("no Tools item in the bottom bar", tools);
        tools.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("Tools started nothing", intent);
        assertEquals(EditorToolBottomActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(EditorToolBottomActivity.class, intent).setup().get();
    }
}
