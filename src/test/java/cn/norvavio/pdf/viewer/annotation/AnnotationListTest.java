/*
 * Opens PDFBox-built files through the /reader/PDFReader route, taps the title bar's more button
 * and picks the annotation list from its popup menu. The tests then check the list's rows, reply
 * editing, the background that covers the reader, and the type filter. pdf writes either two bare
 * pages or pages carrying a highlight, a note with a reply and a typewriter free text. rows
 * flattens the adapter into strings such as "1 Text Read me [Agreed]" so tests compare whole rows.
 * Every wait goes through the local waitFor, because loading and list building finish only after
 * the activity is set up.
 */
package cn.norvavio.pdf.viewer.annotation;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.norvavio.pdf.editor.RalvaLorAct;
import cn.norvavio.pdf.editor.shell.toolbar.ToolBarFragment;
import cn.norvavio.pdf.viewer.annotation.list.AnnotationAdapter;
import cn.norvavio.pdf.viewer.annotation.list.AnnotationListFragment;
import cn.norvavio.pdf.viewer.annotation.markup.AnnotationNode;
import cn.norvavio.pdf.viewer.databinding.AnnotationListFragmentBinding;

import com.alibaba.android.arouter.launcher.ARouter;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationMarkup;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationText;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationTextMarkup;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The annotation list, opened from the reader's title bar menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnnotationListTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openList each time it runs; the background test reads it to capture the window.
     */
    private RalvaLorAct reader;

    @Before
    public void grantStorage() {
        // Runs before each test so the reader can open files by path.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Polls up to 400 times, idling the main looper and sleeping 25 ms, about 10 s in all; it
     * returns without failing, so callers assert afterwards.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A final idle runs whatever was posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Two pages; with annotations, page 1 has a highlight and a note with a reply, page 2 a typewriter text. */
    private File pdf(boolean annotated) throws Exception {
        // The names differ because one test calls pdf twice in the same folder, and
        // TemporaryFolder.newFile throws if the file already exists.
        File file = temp.newFile(annotated ? "listed.pdf" : "plain.pdf");
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            doc.addPage(new PDPage());
            if (annotated) {
                PDAnnotationTextMarkup highlight = new PDAnnotationTextMarkup(PDAnnotationTextMarkup.SUB_TYPE_HIGHLIGHT);
                highlight.setRectangle(new PDRectangle(72, 600, 200, 20));
                // The quad points are the four corners of the 200 × 20 rectangle: x from 72 to
                // 272, y from 600 to 620.
                highlight.setQuadPoints(new float[]{72, 620, 272, 620, 72, 600, 272, 600});
                doc.getPage(0).getAnnotations().add(highlight);
                PDAnnotationText note = new PDAnnotationText();
                note.setRectangle(new PDRectangle(300, 300, 35, 35));
                note.setContents("Read me");
                doc.getPage(0).getAnnotations().add(note);
                // The reply shares the note's rectangle and is linked by setInReplyTo, so the list
                // nests it under the note; page 1 thus gives two rows, not three.
                PDAnnotationText reply = new PDAnnotationText();
                reply.setRectangle(new PDRectangle(300, 300, 35, 35));
                reply.setContents("Agreed");
                reply.setInReplyTo(note);
                doc.getPage(0).getAnnotations().add(reply);
                PDAnnotationMarkup typewriter = new PDAnnotationMarkup();
                // The typewriter is built on a plain markup annotation by setting its Subtype, IT
                // and DA entries directly on the annotation's dictionary.
                typewriter.getCOSObject().setName(COSName.SUBTYPE, "FreeText");
                typewriter.getCOSObject().setName(COSName.getPDFName("IT"), "FreeTextTypeWriter");
                typewriter.getCOSObject().setString(COSName.DA, "/Helv 12 Tf 0 0 0 rg");
                typewriter.setRectangle(new PDRectangle(100, 500, 200, 30));
                typewriter.setContents("Typed");
                // It goes on the second page, which the list shows as page 2; page numbers in rows
                // are one-based, so page index 0 shows as 1.
                doc.getPage(1).getAnnotations().add(typewriter);
            }
            doc.save(file);
        }
        return file;
    }

    /** Opens the file by the reader route, then the list from the title bar's menu. */
    private AnnotationListFragment openList(File file) throws Exception {
        // ARouter starts the activity through the application, so the intent is taken from the
        // shadow and the reader is built from it.
        ARouter.getInstance().build("/reader/PDFReader").withString("FILEPATH", file.getAbsolutePath()).navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        reader = Robolectric.buildActivity(RalvaLorAct.class, intent).setup().get();
        // Both the tool bar and the more button must exist before the button can be clicked.
        waitFor(() -> reader.findFragment(ToolBarFragment.class) != null
                && reader.findViewById(cn.norvavio.pdf.editor.R.id.pdf_more) != null);
        reader.findViewById(cn.norvavio.pdf.editor.R.id.pdf_more).performClick();
        // The more button opens a popup, and the latest popup window is that menu.
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertNotNull("no title bar menu", menu);
        find(menu.getContentView(), reader.getString(cn.norvavio.pdf.editor.R.string.pdf_annotation_list)).performClick();
        // Waits for the fragment's view too, since the binding that rows reads exists only once
        // the view is created.
        waitFor(() -> reader.findFragment(AnnotationListFragment.class) != null
                && reader.findFragment(AnnotationListFragment.class).getView() != null);
        AnnotationListFragment list = reader.findFragment(AnnotationListFragment.class);
        assertNotNull("no annotation list", list);
        return list;
    }

    private static View find(View view, String text) {
        // contentEquals compares against any CharSequence, including styled text; the search is
        // depth-first and returns the first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static AnnotationListFragmentBinding binding(AnnotationListFragment list) {
        return (AnnotationListFragmentBinding) list.getBinding();
    }

    /** The rows as "page type content [replies]". */
    private static List<String> rows(AnnotationListFragment list) {
        AnnotationAdapter adapter = (AnnotationAdapter) binding(list).list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            AnnotationNode node = adapter.getItem(i);
            List<String> replies = new ArrayList<>();
            // A node without replies may have null children, which gives "[]" in the row.
            if (node.getChildren() != null) {
                for (AnnotationNode child : node.getChildren()) {
                    replies.add(child.getContent());
                }
            }
            // List.toString renders replies as "[Agreed, Done]", or "[]" when there are none.
            rows.add(node.getPageIndex() + " " + node.getType() + " " + node.getContent() + " " + replies);
        }
        return rows;
    }

    @Test
    public void listShowsAnnotationsByPageWithRepliesAndTakesAReply() throws Exception {
        AnnotationListFragment list = openList(pdf(true));
        waitFor(() -> rows(list).size() == 3);
        List<String> rows = rows(list);
        assertEquals(3, rows.size());
        // The two page-1 rows may come in either order, so only their page is checked by position,
        // the note by contains.
        assertTrue(rows.toString(), rows.get(0).startsWith("1 ") && rows.get(1).startsWith("1 "));
        assertTrue(rows.toString(), rows.contains("1 Text Read me [Agreed]"));
        assertEquals("2 FreeTextTypewriter Typed []", rows.get(2));

        int note = rows.indexOf("1 Text Read me [Agreed]");
        // findViewHolderForAdapterPosition returns a holder only for a row that is laid out; the
        // note row is among the first three.
        binding(list).list.findViewHolderForAdapterPosition(note).itemView
                .findViewById(cn.norvavio.pdf.viewer.R.id.annotation_item_reply).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertTrue("no reply editor", edit != null && edit.isShowing());
        ((EditText) edit.findViewById(cn.norvavio.pdf.viewer.R.id.annotation_edit_input)).setText("Done");
        edit.findViewById(cn.norvavio.pdf.viewer.R.id.annotation_edit_save).performClick();
        // The saved reply is added after the existing one, giving "[Agreed, Done]".
        waitFor(() -> rows(list).contains("1 Text Read me [Agreed, Done]"));
        assertTrue(rows(list).toString(), rows(list).contains("1 Text Read me [Agreed, Done]"));
    }

    /** The list hides the reader under it: below its last row the screen shows the list's plain background only. */
    @Test
    public void listCoversTheReaderWithItsBackground() throws Exception {
        AnnotationListFragment list = openList(pdf(true));
        waitFor(() -> rows(list).size() == 3);
        View screen = reader.getWindow().getDecorView();
        // The whole window is drawn into an ARGB_8888 bitmap so pixels under the list can be read.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        ViewGroup rows = binding(list).list;
        int[] at = new int[2];
        rows.getChildAt(rows.getChildCount() - 1).getLocationInWindow(at);
        // below is the first pixel row under the last list row: its top in the window plus its
        // height.
        int below = at[1] + rows.getChildAt(rows.getChildCount() - 1).getHeight();
        rows.getLocationInWindow(at);
        int background = app.getResources().getColor(cn.norvavio.pdf.viewer.R.color.document_page_background);
        // Every pixel from below to the list's bottom edge, across its width, must be the page
        // background color; if the rows fill the list, the range is empty and nothing is checked.
        for (int y = below; y < at[1] + rows.getHeight(); y++) {
            for (int x = at[0]; x < at[0] + rows.getWidth(); x++) {
                // Hex strings make a failing pixel's ARGB value readable in the message.
                assertEquals("shows through at " + x + "," + y, Integer.toHexString(background), Integer.toHexString(shot.getPixel(x, y)));
            }
        }
    }

    @Test
    public void typeFilterNarrowsTheListAndAnEmptyDocumentShowsTheHint() throws Exception {
        AnnotationListFragment list = openList(pdf(true));
        waitFor(() -> rows(list).size() == 3);
        binding(list).filterButton.performClick();
        View filter = shadowOf(app).getLatestPopupWindow().getContentView();
        // Tapping all and then typewriter leaves only the typewriter row; each tap is followed by
        // an idle so the list updates before it is read.
        filter.findViewById(cn.norvavio.pdf.viewer.R.id.annotation_filter_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        filter.findViewById(cn.norvavio.pdf.viewer.R.id.annotation_filter_typewriter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[2 FreeTextTypewriter Typed []]", rows(list).toString());
        assertEquals(View.GONE, binding(list).emptyHint.getVisibility());

        // Tapping typewriter again leaves no rows, and the empty hint must show.
        filter.findViewById(cn.norvavio.pdf.viewer.R.id.annotation_filter_typewriter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rows(list).size());
        assertEquals(View.VISIBLE, binding(list).emptyHint.getVisibility());

        // A second openList in the same test opens a new reader on the bare file and replaces the
        // reader field.
        AnnotationListFragment empty = openList(pdf(false));
        waitFor(() -> binding(empty).emptyHint.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, binding(empty).emptyHint.getVisibility());
        assertEquals(0, rows(empty).size());
    }
}
