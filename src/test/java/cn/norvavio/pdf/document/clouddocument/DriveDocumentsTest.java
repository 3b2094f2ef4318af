/*
 * Tests the Dropbox, Google Drive and OneDrive document screens against local Dropbox and Drive
 * servers and the static OneDriveClient.STORE. Each screen links when opened, lists its root,
 * enters a folder and comes back, then opens a PDF; the Google Drive and OneDrive screens need an
 * explicit download first. The settings screen then unlinks all three. System properties point the
 * clients at the servers, and reset wipes preferences and the three clients' state both before and
 * after each test so links and files never cross tests. A second test checks which folder the
 * Google Drive picker returns after going back through its path bar.
 */
package cn.norvavio.pdf.document.clouddocument;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.onedrive.sdk.extensions.OneDriveClient;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.settings.SettingActivity;
import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.cloud.drive.DropboxClientFactory;
import cn.norvavio.pdf.share.cloud.drive.GoogleDriveManager;
import cn.norvavio.pdf.share.cloud.drive.OneDriveSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import robolectric.host.servers.DriveServer;
import robolectric.host.servers.DropboxServer;

import static cn.norvavio.pdf.document.DocumentFixture.route;
import static cn.norvavio.pdf.document.clouddocument.CloudDocumentTest.clickRow;
import static cn.norvavio.pdf.document.clouddocument.CloudDocumentTest.names;
import static cn.norvavio.pdf.document.clouddocument.CloudDocumentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Dropbox, Google Drive and OneDrive screens: link, list, download and open; unlink in the settings. */
@RunWith(RobolectricTestRunner.class)
public class DriveDocumentsTest {

    /**
     * After linking, the app is expected to store the token these servers are built with; for
     * example, getDropBoxToken must equal dropbox.token().
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final DropboxServer dropbox = new DropboxServer("dbx-token");
    private final DriveServer drive = new DriveServer("gd-token");

    @Before
    public void startServers() throws Exception {
        reset();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dropbox.start();
        drive.start();
        System.setProperty("norvavio.dropbox.host", dropbox.host());
        System.setProperty("norvavio.dropbox.token", dropbox.token());
        System.setProperty("norvavio.gdrive.rootUrl", drive.rootUrl());
        System.setProperty("norvavio.gdrive.token", drive.token());
    }

    @After
    public void stopServers() {
        // Properties are cleared first, then the servers stop, then reset runs.
        for (String p : new String[]{"norvavio.dropbox.host", "norvavio.dropbox.token", "norvavio.gdrive.rootUrl",
                "norvavio.gdrive.token"}) {
            System.clearProperty(p);
        }
        dropbox.stop();
        drive.stop();
        reset();
    }

    private static void reset() {
        UserPrefs.getInstance().clearAll();
        DropboxClientFactory.reset();
        GoogleDriveManager.getInstance().disconnect();
        OneDriveSession.getInstance().logout(null);
        // STORE is static, so without this clear, folders and files added in one test would still
        // be there in the next.
        OneDriveClient.STORE.clear();
    }

    /**
     * Checks that the route resolves to the expected activity class before building that activity
     * from the recorded intent.
     */
    private <T extends Activity> T open(String route, Class<T> type) {
        ARouter.getInstance().build(route).navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lists the root (names in any case-blind order), opens the folder, goes back, and returns the list. */
    private static RecyclerView browse(BaseDriveDocumentActivity screen, String folder, String inner, String... root)
            throws Exception {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // root must list the expected names in case-blind order, for example "guide.pdf" before
        // "Work" (g < w) and "Docs" before "one.pdf". The count must match exactly, so names a
        // screen leaves out must not be passed.
        waitFor(() -> list.getAdapter().getItemCount() == root.length);
        java.util.List<String> shown = names(list);
        shown.sort(String.CASE_INSENSITIVE_ORDER);
        assertEquals(Arrays.asList(root), shown);
        clickRow(list, folder);
        // The folder must contain exactly one entry, inner.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList(inner), names(list));
        screen.onBackPressed();
        // Waiting for the root count again makes sure the root is listed before the caller clicks
        // one of its rows.
        waitFor(() -> list.getAdapter().getItemCount() == root.length);
        return list;
    }

    /**
     * Each settings row asks for confirmation; after the positive button, idling runs the posted
     * work before the caller checks preferences and clients.
     */
    private static void confirmUnlink(android.view.View row) {
        row.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void eachDriveLinksListsDownloadsAndOpensThenUnlinksInTheSettings() throws Exception {
        // One-, two- and three-page PDFs give each service different content, which
        // CloudDocumentTest.opened is then given to match.
        byte[] a = CloudDocumentTest.pdf(1);
        byte[] b = CloudDocumentTest.pdf(2);
        byte[] c = CloudDocumentTest.pdf(3);
        dropbox.addFolder("/Work");
        dropbox.putFile("/Work/plan.pdf", a);
        dropbox.putFile("/guide.pdf", a);
        // notes.txt is not among the expected root names, so the Dropbox list is expected to leave
        // it out.
        dropbox.putFile("/notes.txt", new byte[]{1});
        String folder = drive.addFolder("root", "Shared");
        drive.putFile(folder, "inner.pdf", b);
        drive.putFile("root", "drive.pdf", b);
        OneDriveClient.STORE.putFile(OneDriveClient.STORE.addFolder("root", "Docs").id, "deep.pdf", c);
        OneDriveClient.STORE.putFile("root", "one.pdf", c);

        DropBoxDocumentActivity box = open("/document/cloud/DropBoxDocumentActivity", DropBoxDocumentActivity.class);
        assertEquals(dropbox.token(), UserPrefs.getInstance().getDropBoxToken());
        // The Dropbox file opens straight from its row, while the Drive and OneDrive files go
        // through CloudDocumentTest.download first.
        clickRow(browse(box, "Work", "plan.pdf", "guide.pdf", "Work"), "guide.pdf");
        assertEquals("guide.pdf", CloudDocumentTest.opened(a).getName());

        GoogleDriveDocumentActivity google = open("/document/cloud/GoogleDriveDocumentActivity", GoogleDriveDocumentActivity.class);
        // isNotifyOn is the flag this test reads for the Google Drive link; it must be false again
        // after unlinking.
        assertTrue(UserPrefs.getInstance().isNotifyOn());
        clickRow(browse(google, "Shared", "inner.pdf", "drive.pdf", "Shared"), "drive.pdf");
        CloudDocumentTest.download(google);
        assertEquals("drive.pdf", CloudDocumentTest.opened(b).getName());

        OneDriveDocumentActivity one = open("/document/cloud/OneDriveDocumentActivity", OneDriveDocumentActivity.class);
        assertTrue(UserPrefs.getInstance().isOneDrive());
        clickRow(browse(one, "Docs", "deep.pdf", "Docs", "one.pdf"), "one.pdf");
        CloudDocumentTest.download(one);
        assertEquals("one.pdf", CloudDocumentTest.opened(c).getName());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                route("/document/setting/activity")).setup().get();
        // Unlinking must empty the Dropbox token and leave no client; the other two services are
        // checked through their own flag and client.
        confirmUnlink(settings.findViewById(R.id.dropbox_layout));
        assertEquals("", UserPrefs.getInstance().getDropBoxToken());
        assertNull(DropboxClientFactory.getClient());
        confirmUnlink(settings.findViewById(R.id.google_drive_layout));
        assertFalse(UserPrefs.getInstance().isNotifyOn());
        assertNull(GoogleDriveManager.getInstance().getDrive());
        confirmUnlink(settings.findViewById(R.id.one_drive_layout));
        assertFalse(UserPrefs.getInstance().isOneDrive());
        assertNull(OneDriveSession.getInstance().getClient());
    }

    @Test
    public void googleDriveFolderPickedBackThroughThePathBarIsTheOneReturned() throws Exception {
        // Builds the tree root → Shared → Work → Old, where each folder has a single child.
        String shared = drive.addFolder("root", "Shared");
        drive.addFolder(drive.addFolder(shared, "Work"), "Old");
        // With file_only_dir set and save_as_dir_name "Drive", the screen acts as a folder picker,
        // and the name it returns begins with "Drive".
        ARouter.getInstance().build("/document/cloud/GoogleDriveDocumentActivity")
                .withString("save_as_dir_name", "Drive").withBoolean("file_only_dir", true).navigation();
        GoogleDriveDocumentActivity screen = Robolectric.buildActivity(GoogleDriveDocumentActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Each step waits for one row, enters step[0], and waits until only step[1] is shown:
        // Shared shows Work, then Work shows Old.
        for (String[] step : new String[][]{{"Shared", "Work"}, {"Work", "Old"}}) {
            waitFor(() -> list.getAdapter().getItemCount() == 1);
            clickRow(list, step[0]);
            waitFor(() -> names(list).equals(Arrays.asList(step[1])));
        }
        ((android.view.ViewGroup) screen.findViewById(R.id.path_bar)).getChildAt(0).performClick();
        waitFor(() -> names(list).equals(Arrays.asList("Work")));
        screen.findViewById(R.id.confirm_button).performClick();
        Intent result = shadowOf(screen).getResultIntent();
        // Confirm must return the folder being shown, not the deepest one visited: "Drive/Shared"
        // with Shared's id.
        assertEquals("Drive/Shared", result.getStringExtra("save_as_dir_name"));
        assertEquals(shared, result.getStringExtra("google_drive_id"));
    }
}
