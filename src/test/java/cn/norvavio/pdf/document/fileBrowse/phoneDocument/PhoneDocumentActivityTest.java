/*
 * Robolectric test of browsing phone storage with PhoneDocumentActivity. Files are placed on
 * storage with pdfOnStorage, and the screen is built from the intent that launch asks a host
 * activity to start. The list is read by laying out the RecyclerView and gathering the visible
 * texts of its rows, and rows are clicked by matching one of those texts. One test walks into a
 * folder, checks the breadcrumb and its highlight, opens a PDF in the reader, and checks that back
 * first goes up a folder and only then closes the screen.
 */
package cn.norvavio.pdf.document.fileBrowse.phoneDocument;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static cn.norvavio.pdf.document.DocumentFixture.layOut;
import static cn.norvavio.pdf.document.DocumentFixture.pdfOnStorage;
import static cn.norvavio.pdf.document.DocumentFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneDocumentActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Depth-first walk that adds the text of each visible TextView under view; visibility is
     * checked on the TextView alone, so a visible TextView inside a hidden parent is still
     * collected.
     */
    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The texts shown in the list, row by row. */
    private static List<String> rows(RecyclerView list) {
        // Lays the list out at 1080 by 4000 px first, so the RecyclerView has bound child views
        // for all rows that fit before they are read.
        layOut(list, 1080, 4000);
        List<String> texts = new ArrayList<>();
        collectTexts(list, texts);
        return texts;
    }

    /**
     * Clicks the first laid-out row whose visible texts include text, and fails with
     * AssertionError when no row shows it.
     */
    private static void clickRow(RecyclerView list, String text) {
        layOut(list, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collectTexts(list.getChildAt(i), texts);
            if (texts.contains(text)) {
                ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // rows ignore quick repeat clicks
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void foldersOpenWithABreadcrumbBackGoesUpAndAPdfGoesToTheReader() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File top = pdfOnStorage("top.pdf");
        File guide = pdfOnStorage("Books/guide.pdf");
        // A non-PDF next to guide.pdf, used to check that only PDFs are listed inside the folder.
        pdfOnStorage("Books/notes.txt");

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PhoneDocumentActivity.launch(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        PhoneDocumentActivity phone = Robolectric.buildActivity(PhoneDocumentActivity.class, intent).setup().get();
        RecyclerView list = phone.findViewById(R.id.recycler_view);
        LinearLayout path = phone.findViewById(R.id.path_layout);
        // The list fills some time after setup, so the test waits for a known row before asserting
        // on the root listing.
        waitFor(() -> rows(list).contains("top.pdf"));
        assertTrue(rows(list).contains("Books"));
        // At the root the breadcrumb holds no crumbs; entering Books adds exactly one.
        assertEquals(0, path.getChildCount());

        clickRow(list, "Books");
        waitFor(() -> rows(list).contains("guide.pdf"));
        assertFalse(rows(list).contains("top.pdf"));
        assertFalse(rows(list).contains("notes.txt"));
        assertEquals(1, path.getChildCount());
        assertEquals("Books", ((TextView) path.getChildAt(0)).getText().toString());
        // The crumb for the folder being shown must use a different text colour from the fixed
        // first_path_text label.
        assertNotEquals("the current folder's crumb stands out",
                ((TextView) phone.findViewById(R.id.first_path_text)).getCurrentTextColor(),
                ((TextView) path.getChildAt(0)).getCurrentTextColor());

        clickRow(list, "guide.pdf");
        Intent reader = shadowOf(phone).getNextStartedActivity();
        // The reader is started with the file's absolute path in the "FILEPATH" extra.
        assertEquals(guide.getAbsolutePath(), reader.getStringExtra("FILEPATH"));

        // Inside a folder, back returns to the parent listing and keeps the screen open; a second
        // back at the root finishes it.
        phone.onBackPressed();
        waitFor(() -> rows(list).contains("top.pdf"));
        assertEquals(0, path.getChildCount());
        assertFalse(phone.isFinishing());
        phone.onBackPressed();
        assertTrue(phone.isFinishing());
        // Browsing and opening files must leave files on storage in place.
        assertTrue(top.exists());
    }
}
