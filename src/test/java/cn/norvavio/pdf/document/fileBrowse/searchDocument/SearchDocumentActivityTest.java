/*
 * Robolectric test of keyword search over PDFs on external storage. Three PDFs are written, and
 * the shared DocumentScanner scan is run and awaited through a change listener before
 * SearchDocumentActivity is built from its route. Text typed into search_edit must list the
 * matching file names case-insensitively, including one in a sub-folder, with the matched part
 * coloured by one ForegroundColorSpan. A keyword with no match must show the empty view, and
 * clearing the text must leave the list empty.
 */
package cn.norvavio.pdf.document.fileBrowse.searchDocument;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.common.documents.manager.DocumentScanner;
import cn.norvavio.pdf.document.data.scan.event.DocumentChangeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static cn.norvavio.pdf.document.DocumentFixture.layOut;
import static cn.norvavio.pdf.document.DocumentFixture.route;
import static cn.norvavio.pdf.document.DocumentFixture.waitFor;
import static cn.norvavio.pdf.document.DocumentFixture.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchDocumentActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes a minimal PDF body to name, relative to the external storage root, so
     * "Docs/report-2.pdf" lands in a sub-folder.
     */
    private static void pdf(String name) throws Exception {
        write(new File(Environment.getExternalStorageDirectory(), name), "%PDF-1.4\n1 0 obj<</Type/Catalog>>endobj\n%%EOF\n");
    }

    /**
     * Collects the file_name text of each laid-out row, keeping the CharSequence so spans can be
     * inspected; rows without a file_name view are skipped.
     */
    private static List<CharSequence> names(RecyclerView list) {
        layOut(list, 1080, 4000);
        List<CharSequence> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.file_name);
            if (name != null) {
                names.add(name.getText());
            }
        }
        return names;
    }

    @Test
    public void keywordFiltersPdfsByNameAndHighlightsIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pdf("Annual Report.pdf");
        pdf("Docs/report-2.pdf");
        pdf("notes.pdf");

        // The all-documents tab has scanned the storage before search is opened; search uses that scan.
        final java.util.concurrent.atomic.AtomicBoolean scanned = new java.util.concurrent.atomic.AtomicBoolean();
        DocumentChangeListener listener = new DocumentChangeListener() {
            @Override
            public void onFilesChanged() {
                scanned.set(true);
            }
        };
        // The listener is added before scan is called so the change notification of this scan is
        // not missed, and removed afterwards so later scans do not touch it.
        DocumentScanner.getInstance().addListener(listener);
        DocumentScanner.getInstance().scan();
        waitFor(scanned::get);
        DocumentScanner.getInstance().removeListener(listener);

        SearchDocumentActivity search = Robolectric.buildActivity(SearchDocumentActivity.class,
                route("/document/search/activity")).setup().get();
        EditText input = search.findViewById(R.id.search_edit);
        RecyclerView list = search.findViewById(R.id.recycler_view);
        View empty = search.findViewById(R.id.empty_view);

        // Upper-case keyword: "Annual Report.pdf" and "Docs/report-2.pdf" must match, while
        // "notes.pdf" must not, which shows matching ignores case and covers sub-folders.
        input.setText("REPORT");
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        List<CharSequence> found = names(list);
        List<String> plain = new ArrayList<>();
        for (CharSequence name : found) {
            plain.add(name.toString());
        }
        // Names are sorted before comparing because the order of results is not asserted.
        Collections.sort(plain);
        assertEquals(java.util.Arrays.asList("Annual Report.pdf", "report-2.pdf"), plain);
        // Each name carries exactly one colour span, and its covered text lower-cases to "report",
        // e.g. "Report" inside "Annual Report.pdf".
        for (CharSequence name : found) {
            Spanned spanned = (Spanned) name;
            ForegroundColorSpan[] spans = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
            assertEquals(1, spans.length);
            assertEquals("report", name.subSequence(spanned.getSpanStart(spans[0]), spanned.getSpanEnd(spans[0])).toString().toLowerCase());
        }
        assertEquals(View.GONE, empty.getVisibility());

        // A keyword that matches nothing must show the empty view and leave no file rows.
        input.setText("zzz");
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(names(list).isEmpty());

        input.setText("report");
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        // After a successful search, clearing the input must empty the list rather than show every
        // file.
        input.setText("");
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(names(list).isEmpty());
    }
}
