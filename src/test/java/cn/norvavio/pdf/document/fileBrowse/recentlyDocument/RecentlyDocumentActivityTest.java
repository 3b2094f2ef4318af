/*
 * Robolectric test of the reading history screen. Files opened through FileOpener.open are
 * recorded, and RecentlyDocumentActivity, started from the application, lists them by file name.
 * The test opens a, b, c and then a again, deletes b, and expects the list to read a.pdf then
 * c.pdf with the empty view hidden. After FileOpener.clearReadingRecords, a freshly built screen
 * must show the empty view.
 */
package cn.norvavio.pdf.document.fileBrowse.recentlyDocument;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.data.file.record.FileOpener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static cn.norvavio.pdf.document.DocumentFixture.layOut;
import static cn.norvavio.pdf.document.DocumentFixture.pdf;
import static cn.norvavio.pdf.document.DocumentFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecentlyDocumentActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the file_name text of every laid-out row; each row is cast without a null check, so
     * every row must contain a file_name view.
     */
    private static List<String> names(RecyclerView list) {
        layOut(list, 1080, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.file_name)).getText().toString());
        }
        return names;
    }

    /**
     * Starts the history screen from the application context and builds it from the intent
     * Robolectric recorded for that start.
     */
    private RecentlyDocumentActivity openHistory() {
        RecentlyDocumentActivity.start(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(RecentlyDocumentActivity.class, intent).setup().get();
    }

    @Test
    public void historyListsTheFilesReadNewestFirstAndSkipsMissingOnes() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String a = pdf(tmp, "a.pdf").getAbsolutePath();
        String b = pdf(tmp, "b.pdf").getAbsolutePath();
        String c = pdf(tmp, "c.pdf").getAbsolutePath();
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        // Opening order a, b, c, a: the second read of a puts it ahead of c, and a is still listed
        // only once, so newest first gives a.pdf then c.pdf once b is gone.
        for (String path : new String[]{a, b, c, a}) {
            assertTrue(FileOpener.open(true, path, reader));
            // Each open must succeed and start the reader with that file's path in "FILEPATH".
            assertEquals(path, shadowOf(reader).getNextStartedActivity().getStringExtra("FILEPATH"));
        }
        // Deleting b after it was read checks that records of files no longer on disk are left out
        // of the list.
        assertTrue(new File(b).delete());

        RecentlyDocumentActivity history = openHistory();
        RecyclerView list = history.findViewById(R.id.recycler_view);
        // Waits until the adapter holds at least the two remaining files before reading the rows.
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals(Arrays.asList("a.pdf", "c.pdf"), names(list));
        assertEquals(View.GONE, history.findViewById(R.id.empty_view).getVisibility());

        FileOpener.clearReadingRecords();
        // A new screen instance is opened, so the check runs against records loaded after the
        // clear.
        RecentlyDocumentActivity cleared = openHistory();
        View empty = cleared.findViewById(R.id.empty_view);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
