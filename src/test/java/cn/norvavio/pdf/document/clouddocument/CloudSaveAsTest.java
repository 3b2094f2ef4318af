/*
 * Drives the reader's Save as flow end to end under Robolectric. The reader opens a PDF, its Save
 * as dialog starts the save-path chooser, and the chooser starts a cloud folder browser. Each
 * activity is built by hand from the intent that was recorded for it, and each result is passed
 * back with receiveResult to the activity that asked for it. A save ends by starting
 * UploadService, which the test builds and runs itself. It then polls the target server until the
 * stored file loads as a two-page PDF. Drive and Dropbox servers are reached through system
 * properties that each test sets and clears in a finally block.
 */
package cn.norvavio.pdf.document.clouddocument;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.save.activity.SaveAsActivity;
import cn.norvavio.pdf.editor.RalvaLorAct;
import cn.norvavio.pdf.share.cloud.drive.DropboxClientFactory;
import cn.norvavio.pdf.share.clouddocument.cloudservice.UploadService;
import cn.norvavio.pdf.share.prefs.PrefsStore;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import robolectric.host.servers.AccountServer;
import robolectric.host.servers.CloudServer;
import robolectric.host.servers.DriveServer;
import robolectric.host.servers.DropboxServer;

import static cn.norvavio.pdf.document.clouddocument.CloudDocumentTest.clickRow;
import static cn.norvavio.pdf.document.clouddocument.CloudDocumentTest.names;
import static cn.norvavio.pdf.editor.ReaderFixture.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Save as from the reader into a WPS cloud folder picked in the save-path chooser. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudSaveAsTest {

    /**
     * TemporaryFolder gives each test a fresh directory for the source PDF and deletes it
     * afterwards.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * JUnit builds a new instance for every test, so each test gets fresh server objects;
     * startCloud starts them and stopCloud stops them.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AccountServer accounts = new AccountServer();
    private final CloudServer cloud = new CloudServer();

    @Before
    public void startServers() throws Exception {
        // default_path_key is written before and after each test, so a value left by one test's
        // save does not carry into the next.
        PrefsStore.putString("default_path_key", "");
        CloudDocumentTest.startCloud(accounts, cloud);
    }

    @After
    public void stopServers() {
        CloudDocumentTest.stopCloud(accounts, cloud);
        PrefsStore.putString("default_path_key", "");
    }

    /**
     * Polls the condition up to 400 times, for at most about 10 s (400 × 25 ms) of both looper
     * time and real time. Each pass advances the main looper 25 ms of simulated time and sleeps 25
     * ms of real time, so background threads can post their results.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        // This final idle runs whatever the last pass posted, even when the condition held on the
        // first check; a condition that never held is not reported here but by the caller's next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first view of the given type whose text equals text, or
     * the first view of that type when text is null; contentEquals compares characters, so spanned
     * text matches too.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null
                || (view instanceof TextView && text.contentEquals(((TextView) view).getText())))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the cloud on the save-path chooser, opens the folder (the drive's only entry) in the
     * drive's browser, confirms it and saves as "copy", then runs the upload.
     */
    private void saveIntoFolder(Object[] flow, String cloud, int type, Class<? extends Activity> browser, String folder)
            throws Exception {
        // flow comes from saveAsChooser and holds the reader, the chooser and the intent that
        // started the chooser, in that order.
        SaveAsActivity chooser = (SaveAsActivity) flow[1];
        clickText(root(chooser), cloud);
        // Tapping the cloud must start the browser for a result whose request code equals type;
        // the same number is later expected back as file_save_type.
        ShadowActivity.IntentForResult browse = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(type, browse.requestCode);
        Activity folders = Robolectric.buildActivity(browser, browse.intent).setup().get();
        RecyclerView list = folders.findViewById(R.id.recycler_view);
        // The drive's root must hold exactly one entry, the folder; once that folder is opened,
        // the browser must show no rows and its empty view.
        CloudDocumentTest.waitFor(() -> list.getAdapter().getItemCount() == 1);
        clickRow(list, folder);
        CloudDocumentTest.waitFor(() -> list.getAdapter().getItemCount() == 0 && folders.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        // Confirm sets the browser's result to the folder it is showing, and pickAndSave forwards
        // that result.
        folders.findViewById(R.id.confirm_button).performClick();
        pickAndSave(flow, browse, folders, type, "copy");
        runUpload();
    }

    /**
     * Searches start at the decor view so they cover the whole window, not just the content view.
     */
    private static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    /** Opens the file in the reader, taps Save as, then Change path; returns {reader, chooser, its intent}. */
    private Object[] saveAsChooser(File source) throws Exception {
        // Under Robolectric the ARouter navigation is only recorded, so the next started activity
        // is fetched and built with that intent.
        ARouter.getInstance().build("/reader/PDFReader").withString("FILEPATH", source.getAbsolutePath()).navigation();
        RalvaLorAct reader = Robolectric.buildActivity(RalvaLorAct.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The page count shows the PDF has loaded, and the more button must exist because it is
        // clicked next.
        waitFor(() -> reader.getPresenter().getRenderView() != null
                && reader.getPresenter().getRenderView().getPageCount() > 0
                && reader.findViewById(cn.norvavio.pdf.editor.R.id.pdf_more) != null);
        reader.findViewById(cn.norvavio.pdf.editor.R.id.pdf_more).performClick();
        // The Save as menu is a PopupWindow, so it is found through the application shadow rather
        // than in the reader's views.
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        clickText(menu.getContentView(), reader.getString(cn.norvavio.pdf.editor.R.string.public_save_as));
        waitFor(() -> reader.findViewById(cn.norvavio.pdf.editor.R.id.tv_change_path) != null);
        reader.findViewById(cn.norvavio.pdf.editor.R.id.tv_change_path).performClick();
        // The change-path tap starts the chooser for a result; its intent is kept as flow[2] so
        // the chooser's answer can later reach the reader under that same request.
        ShadowActivity.IntentForResult pick = shadowOf(reader).getNextStartedActivityForResult();
        SaveAsActivity chooser = Robolectric.buildActivity(SaveAsActivity.class, pick.intent).setup().get();
        // Seeing the local-storage entry shows that the chooser has filled its list.
        waitFor(() -> find(root(chooser), TextView.class,
                chooser.getString(R.string.pdf_save_as_local_file_mobile)) != null);
        return new Object[]{reader, chooser, pick.intent};
    }

    /** Hands the picker's result to the chooser and the chooser's to the reader, then saves under name. */
    private static void pickAndSave(Object[] flow, ShadowActivity.IntentForResult browse, Activity picker, int type,
                                    String name) throws Exception {
        RalvaLorAct reader = (RalvaLorAct) flow[0];
        SaveAsActivity chooser = (SaveAsActivity) flow[1];
        // The picker must have finished with RESULT_OK; its result intent reaches the chooser as
        // the answer to browse, as onActivityResult would.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(chooser).receiveResult(browse.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The chooser must pass the choice on in file_save_type using the browser's request code;
        // for example, 5000 for the app's own cloud.
        assertEquals(type, shadowOf(chooser).getResultIntent().getIntExtra("file_save_type", -1));
        shadowOf(reader).receiveResult((Intent) flow[2], Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        // The first EditText in the reader's window is taken as the name field; waiting for its
        // prefilled text makes setText run after the field has been filled.
        EditText edit = find(reader.getWindow().getDecorView(), EditText.class, null);
        waitFor(() -> edit.getText().length() > 0);
        edit.setText(name);
        // With the name "copy", the Drive and Dropbox tests expect copy.pdf in the chosen folder.
        reader.findViewById(cn.norvavio.pdf.editor.R.id.bt_save).performClick();
    }

    /** Runs the upload the save started. */
    private void runUpload() throws Exception {
        // The one-element array lets the lambda keep the intent it took; getNextStartedService
        // removes that intent from the queue, so a second call would return the next one.
        Intent[] upload = new Intent[1];
        waitFor(() -> (upload[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals(UploadService.class.getName(), upload[0].getComponent().getClassName());
        // Robolectric does not run started services, so UploadService is built from the recorded
        // intent; startCommand(0, 1) calls onStartCommand with no flags and start id 1.
        Robolectric.buildService(UploadService.class, upload[0]).create().startCommand(0, 1);
    }

    /** Waits for the uploaded file to have two pages; returns its page count. */
    private static int pages(java.util.function.Supplier<byte[]> data) throws Exception {
        // n is an array so that the lambda can store the last count it saw.
        int[] n = {0};
        CloudDocumentTest.waitFor(() -> {
            // Empty or partly written data fails to load and counts as 0 pages; try-with-resources
            // closes every document it loads.
            try (PDDocument doc = PDDocument.load(data.get())) {
                n[0] = doc.getNumberOfPages();
            } catch (Exception e) {
                n[0] = 0;
            }
            // The wait ends only at two pages; if that never happens, the last count is returned
            // and the caller's assertEquals(2, …) reports it.
            return n[0] == 2;
        });
        return n[0];
    }

    @Test
    public void savesIntoThePickedCloudFolderAfterAskingToReplaceTheSameName() throws Exception {
        // Work holds a one-page taken.pdf, so saving the two-page report as "taken" must ask
        // whether to replace it.
        long work = cloud.addFolder(2, 0, "Work");
        cloud.addFile(2, work, "taken.pdf", CloudDocumentTest.pdf(1));
        CloudDocumentTest.signIn("ann@example.org", "secret1");
        File source = temp.newFile("report.pdf");
        Files.write(source.toPath(), CloudDocumentTest.pdf(2));
        Object[] flow = saveAsChooser(source);
        SaveAsActivity chooser = (SaveAsActivity) flow[1];

        clickText(root(chooser), chooser.getString(R.string.pdf_save_as_wps_cloud_file));
        ShadowActivity.IntentForResult browse = shadowOf(chooser).getNextStartedActivityForResult();
        // 5000 is the request code the chooser is expected to use for the app's own cloud browser.
        assertEquals(5000, browse.requestCode);
        CloudDocumentCommonActivity folders = Robolectric.buildActivity(CloudDocumentCommonActivity.class, browse.intent).setup().get();
        RecyclerView list = folders.findViewById(R.id.recycler_view);
        CloudDocumentTest.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Work"), names(list));
        clickRow(list, "Work");
        // Although Work holds taken.pdf, the browser is expected to show zero rows inside it.
        CloudDocumentTest.waitFor(() -> list.getAdapter().getItemCount() == 0 && folders.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        folders.findViewById(R.id.confirm_button).performClick();
        pickAndSave(flow, browse, folders, 5000, "taken");

        // The replace prompt is an AlertDialog; its positive button accepts the replace, and the
        // upload starts only after that.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runUpload();
        // Two pages and a single entry in Work show that the old file was overwritten, not saved
        // beside it.
        assertEquals(2, pages(() -> cloud.find(2, work, "taken.pdf").data));
        assertEquals(1, cloud.list(2, work).size());
    }

    @Test
    public void theAddACloudPageIsStillShownAfterTheChooserIsRecreated() throws Exception {
        // The controller is kept so the screen can be recreated; screen.get() is read again after
        // recreate because that call makes a new activity instance.
        org.robolectric.android.controller.ActivityController<SaveAsActivity> screen =
                Robolectric.buildActivity(SaveAsActivity.class).setup();
        String google = app.getString(R.string.pdf_save_as_wps_cloud_google);
        String mobile = app.getString(R.string.pdf_save_as_local_file_mobile);
        waitFor(() -> find(root(screen.get()), TextView.class, mobile) != null);
        // The add-a-cloud page lists the cloud services, and Google's entry appearing shows the
        // page is open.
        clickText(root(screen.get()), app.getString(R.string.save_path_add_cloud));
        waitFor(() -> find(root(screen.get()), TextView.class, google) != null);
        // After recreation the add-a-cloud page must still be showing, and back must return to the
        // main list with the local-storage entry.
        screen.recreate();
        waitFor(() -> find(root(screen.get()), TextView.class, google) != null);
        assertNotNull(find(root(screen.get()), TextView.class, google));
        screen.get().onBackPressed();
        waitFor(() -> find(root(screen.get()), TextView.class, google) == null);
        assertNotNull(find(root(screen.get()), TextView.class, mobile));
    }

    @Test
    public void addACloudListsTheUnlinkedOnesAndALinkedDriveTakesTheSave() throws Exception {
        // The Drive server is started with a test token, and the properties point the app at it;
        // the finally block clears them, disconnects GoogleDriveManager and stops the server, so
        // later tests start unlinked.
        DriveServer drive = new DriveServer("gd-token").start();
        System.setProperty("norvavio.gdrive.rootUrl", drive.rootUrl());
        System.setProperty("norvavio.gdrive.token", drive.token());
        try {
            String shared = drive.addFolder("root", "Shared");
            File source = temp.newFile("report.pdf");
            Files.write(source.toPath(), CloudDocumentTest.pdf(2));
            Object[] flow = saveAsChooser(source);
            SaveAsActivity chooser = (SaveAsActivity) flow[1];
            String google = chooser.getString(R.string.pdf_save_as_wps_cloud_google);
            // An unlinked service is not in the chooser's main list; Google first appears on the
            // add-a-cloud page, next to Dropbox and OneDrive.
            assertNull(find(root(chooser), TextView.class, google));

            clickText(root(chooser), chooser.getString(R.string.save_path_add_cloud));
            waitFor(() -> find(root(chooser), TextView.class, google) != null);
            assertNotNull(find(root(chooser), TextView.class, chooser.getString(R.string.pdf_save_as_wps_cloud_drop)));
            assertNotNull(find(root(chooser), TextView.class, chooser.getString(R.string.pdf_save_as_wps_cloud_one)));
            // Tapping Google links it, after which its entry leaves the add-a-cloud page; after
            // back, it must show in the main list.
            clickText(root(chooser), google);
            waitFor(() -> find(root(chooser), TextView.class, google) == null);
            assertNull(find(root(chooser), TextView.class, google));
            chooser.onBackPressed();
            waitFor(() -> find(root(chooser), TextView.class, google) != null);

            // The chooser is expected to use 5002 for Google Drive, against 5001 for Dropbox.
            saveIntoFolder(flow, google, 5002, GoogleDriveDocumentActivity.class, "Shared");
            // drive.find returns null until the upload lands; the empty array then fails to load,
            // which keeps the wait going.
            assertEquals(2, pages(() -> drive.find(shared, "copy.pdf") == null ? new byte[0] : drive.find(shared, "copy.pdf").data));
        } finally {
            System.clearProperty("norvavio.gdrive.rootUrl");
            System.clearProperty("norvavio.gdrive.token");
            cn.norvavio.pdf.share.cloud.drive.GoogleDriveManager.getInstance().disconnect();
            drive.stop();
        }
    }

    @Test
    public void savesIntoThePickedDropboxFolder() throws Exception {
        // Same pattern as the Drive test; the finally block resets DropboxClientFactory so no
        // Dropbox client carries into later tests.
        DropboxServer dropbox = new DropboxServer("dbx-token").start();
        System.setProperty("norvavio.dropbox.host", dropbox.host());
        System.setProperty("norvavio.dropbox.token", dropbox.token());
        try {
            dropbox.addFolder("/Work");
            File source = temp.newFile("report.pdf");
            Files.write(source.toPath(), CloudDocumentTest.pdf(2));
            Object[] flow = saveAsChooser(source);
            SaveAsActivity chooser = (SaveAsActivity) flow[1];
            String box = chooser.getString(R.string.pdf_save_as_wps_cloud_drop);
            clickText(root(chooser), chooser.getString(R.string.save_path_add_cloud));
            waitFor(() -> find(root(chooser), TextView.class, box) != null);
            clickText(root(chooser), box);
            chooser.onBackPressed();
            waitFor(() -> find(root(chooser), TextView.class, box) != null);

            saveIntoFolder(flow, box, 5001, DropBoxDocumentActivity.class, "Work");
            assertEquals(2, pages(() -> dropbox.get("/Work/copy.pdf") == null ? new byte[0] : dropbox.get("/Work/copy.pdf").data));
        } finally {
            System.clearProperty("norvavio.dropbox.host");
            System.clearProperty("norvavio.dropbox.token");
            DropboxClientFactory.reset();
            dropbox.stop();
        }
    }

    @Test
    public void uploadingAnExistingNameToTheCloudAsksToReplaceIt() throws Exception {
        // A one-page report.pdf already sits in the cloud folder that the upload screen opens on.
        cloud.addFile(2, 0, "report.pdf", CloudDocumentTest.pdf(1));
        CloudDocumentTest.signIn("ann@example.org", "secret1");
        File source = temp.newFile("report.pdf");
        Files.write(source.toPath(), CloudDocumentTest.pdf(2));
        // This opens the cloud screen directly with file_full_path as the file to upload; its
        // single row matches the one file the server holds.
        ARouter.getInstance().build("/document/cloud/CloudDocumentCommonActivity")
                .withString("file_full_path", source.getAbsolutePath()).navigation();
        CloudDocumentCommonActivity screen = Robolectric.buildActivity(CloudDocumentCommonActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        CloudDocumentTest.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Because the name is taken, confirm shows the cover dialog at once, so it is read without
        // waiting.
        screen.findViewById(R.id.confirm_button).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.home_upload_cloud_cover_file_dialog),
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runUpload();
        assertEquals(2, pages(() -> cloud.find(2, 0, "report.pdf").data));
        // After a confirmed upload, the screen is expected to finish.
        assertTrue(screen.isFinishing());
    }
}
