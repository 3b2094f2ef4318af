/*
 * Checks the document picker that a tool opens to choose its input. Its recent, cloud and local
 * tabs each hand the tapped PDF to the reader with the tool's flag, and its cloud search filters
 * by keyword. Local account and cloud servers run around each test, and the test signs in to reach
 * the cloud files. The picker is opened through ARouter with a tool_document value and built from
 * the intent the application recorded. Tabs are switched on the view pager, and each page's list
 * is read through the fragment that owns it.
 */
package cn.norvavio.pdf.document.tooldocument;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.clouddocument.CloudDocumentTest;
import cn.norvavio.pdf.document.data.file.record.FileOpener;
import cn.norvavio.pdf.editor.RalvaLorAct;
import cn.norvavio.pdf.document.tooldocument.fragment.ToolCloudDocumentFragment;
import cn.norvavio.pdf.document.tooldocument.fragment.ToolLocalDocumentFragment;
import cn.norvavio.pdf.document.tooldocument.fragment.ToolRecentDocumentFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import robolectric.host.servers.AccountServer;
import robolectric.host.servers.CloudServer;

import static cn.norvavio.pdf.document.clouddocument.CloudDocumentTest.clickRow;
import static cn.norvavio.pdf.document.clouddocument.CloudDocumentTest.names;
import static cn.norvavio.pdf.document.clouddocument.CloudDocumentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToolDocumentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AccountServer accounts = new AccountServer();
    private final CloudServer cloud = new CloudServer();

    @Before
    public void startServers() throws Exception {
        // JUnit makes a new instance for each test, so each test gets its own server objects,
        // started here and stopped in stopServers.
        CloudDocumentTest.startCloud(accounts, cloud);
    }

    @After
    public void stopServers() {
        CloudDocumentTest.stopCloud(accounts, cloud);
    }

    /**
     * The order matches the pager indexes that page takes: 0 is recent, 1 is cloud, 2 is local.
     */
    private static final Class<?>[] PAGES = {ToolRecentDocumentFragment.class, ToolCloudDocumentFragment.class,
            ToolLocalDocumentFragment.class};

    /** Shows the tab's page (recent, cloud, local) and returns its list. */
    private static RecyclerView page(ToolDocumentActivity screen, int index) {
        ((android.support.v4.view.ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(index, false);
        // Switching without smooth scroll and then idling lets the page's fragment attach. The
        // fragment is then matched by class in the manager's list, and its recycler_view is
        // returned.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (PAGES[index].isInstance(f)) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no page " + index);
    }

    private static void assertCompressorOpened(Intent reader, String name) {
        // The reader activity must be the target. Only the name of the FILEPATH file is compared,
        // so the check holds for local files and downloaded cloud files alike.
        assertEquals(RalvaLorAct.class.getName(), reader.getComponent().getClassName());
        assertEquals(name, new File(reader.getStringExtra("FILEPATH")).getName());
        // The compress flag defaults to false here, so it only passes when the launch sets it.
        assertTrue(reader.getBooleanExtra("should_open_compress_module", false));
    }

    @Test
    public void recentCloudAndLocalTabsOpenTheChosenFileWithTheToolsFlag() throws Exception {
        File local = new File(Environment.getExternalStorageDirectory(), "Documents/local.pdf");
        local.getParentFile().mkdirs();
        Files.write(local.toPath(), CloudDocumentTest.pdf(1));
        // Opening local.pdf makes it the only recent record. The intent that opening started is
        // cleared, so the next started activity is the picker's.
        FileOpener.open(true, local.getAbsolutePath(), Robolectric.buildActivity(Activity.class).setup().get());
        shadowOf(app).clearNextStartedActivities();
        // Builds Work/A/B/b.pdf and puts guide.pdf at the root. Each addFolder returns the new
        // folder's id, which becomes the parent of the next one.
        long a = cloud.addFolder(2, cloud.addFolder(2, 0, "Work"), "A");
        cloud.addFile(2, cloud.addFolder(2, a, "B"), "b.pdf", CloudDocumentTest.pdf(1));
        cloud.addFile(2, 0, "guide.pdf", CloudDocumentTest.pdf(2));
        CloudDocumentTest.signIn("ann@example.org", "secret1");

        ARouter.getInstance().build("/tool/ToolDocumentActivity").withString("tool_document", "FileCompressor").navigation();
        ToolDocumentActivity screen = Robolectric.buildActivity(ToolDocumentActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        RecyclerView recent = page(screen, 0);
        // Recent holds only local.pdf, and tapping it opens the compressor on that file.
        waitFor(() -> recent.getAdapter().getItemCount() == 1);
        clickRow(recent, "local.pdf");
        assertCompressorOpened(shadowOf(app).getNextStartedActivity(), "local.pdf");

        RecyclerView cloudList = page(screen, 1);
        waitFor(() -> cloudList.getAdapter().getItemCount() == 2);
        // The cloud root lists Work and guide.pdf.
        assertEquals(Arrays.asList("Work", "guide.pdf"), names(cloudList));
        // Work/A/B, then Work in the path bar: the bar holds Work alone.
        for (String[] step : new String[][]{{"Work", "A"}, {"A", "B"}, {"B", "b.pdf"}}) {
            // Each step opens a folder and waits until its only entry is the next one down.
            clickRow(cloudList, step[0]);
            waitFor(() -> names(cloudList).equals(Arrays.asList(step[1])));
        }
        ViewGroup bar = screen.findViewById(R.id.path_bar);
        // The bar's first entry is Work; tapping it goes back to Work's content, which is A.
        bar.getChildAt(0).performClick();
        waitFor(() -> names(cloudList).equals(Arrays.asList("A")));
        assertEquals(1, bar.getChildCount());
        // The root path view goes back to the two root entries.
        screen.findViewById(R.id.root_path_view).performClick();
        waitFor(() -> cloudList.getAdapter().getItemCount() == 2);
        clickRow(cloudList, "guide.pdf");
        // Tapping a cloud file leads through a download step, completed here, before the reader
        // starts.
        CloudDocumentTest.download(screen);
        assertCompressorOpened(shadowOf(app).getNextStartedActivity(), "guide.pdf");

        RecyclerView localList = page(screen, 2);
        // The scanner may first hand on an earlier scan.
        waitFor(() -> names(localList).contains("local.pdf"));
        clickRow(localList, "local.pdf");
        assertCompressorOpened(shadowOf(app).getNextStartedActivity(), "local.pdf");
    }

    @Test
    public void cloudSearchFindsByKeywordAndShowsTheEmptyViewWhenNothingMatches() throws Exception {
        // Three root files; two of them contain the word report, in different cases.
        cloud.addFile(2, 0, "Annual report.pdf", CloudDocumentTest.pdf(1));
        cloud.addFile(1, 0, "report notes.txt", "x".getBytes("UTF-8"));
        cloud.addFile(1, 0, "budget.pdf", CloudDocumentTest.pdf(1));
        CloudDocumentTest.signIn("ann@example.org", "secret1");
        ARouter.getInstance().build("/tool/ToolDocumentActivity").withString("tool_document", "PDFToImage").navigation();
        ToolDocumentActivity tools = Robolectric.buildActivity(ToolDocumentActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        page(tools, 1);
        // With the cloud page shown, the toolbar's second right button starts the search screen.
        tools.findViewById(R.id.toolbar).findViewById(cn.norvavio.pdf.share.R.id.right2).performClick();
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchCloudDocumentActivity.class.getName(), search.getComponent().getClassName());
        SearchCloudDocumentActivity screen = Robolectric.buildActivity(SearchCloudDocumentActivity.class, search).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        View empty = screen.findViewById(R.id.empty_view);

        ((android.widget.EditText) screen.findViewById(R.id.search_edit)).setText("REPORT");
        // The keyword REPORT matches Annual report.pdf regardless of case, while report notes.txt,
        // which also contains the word, is not listed.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Collections.singletonList("Annual report.pdf"), names(list));
        assertEquals(View.GONE, empty.getVisibility());

        ((android.widget.EditText) screen.findViewById(R.id.search_edit)).setText("nothing-like-this");
        // A keyword that matches nothing empties the list and shows the empty view in its place.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
