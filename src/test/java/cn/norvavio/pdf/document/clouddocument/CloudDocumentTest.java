/*
 * Robolectric test of the cloud document screen from end to end: signing in, listing files,
 * browsing into a folder and back, cancelling a download, then downloading a PDF and opening it in
 * the reader. The app's base URL is pointed at the local cloud server through a system property.
 * The public static helpers (server start and stop, polling the main looper, building PDFs,
 * signing in, running the download dialog, reading list rows) are there for other tests to share.
 * The test builds each activity itself from the intent Robolectric recorded, and passes results
 * between activities by hand.
 */
package cn.norvavio.pdf.document.clouddocument;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.clouddocument.download.DownloadDialog;
import cn.norvavio.pdf.editor.RalvaLorAct;
import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.user.login.LoginActivity;
import cn.norvavio.pdf.user.login.WPSCloudLogInActivity;
import cn.norvavio.pdf.user.databinding.ActivityWpsCloudLogInLayoutBinding;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import android.databinding.DataBindingUtil;

import robolectric.host.servers.AccountServer;
import robolectric.host.servers.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CloudDocumentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AccountServer accounts = new AccountServer();
    private final CloudServer cloud = new CloudServer();

    /** Sign-in and cloud on one origin: the cloud stand-in hands what it does not serve to the account one. */
    @Before
    public void startServers() throws Exception {
        startCloud(accounts, cloud);
    }

    @After
    public void stopServers() {
        stopCloud(accounts, cloud);
    }

    /**
     * Saved user preferences are cleared first, so no sign-in left by an earlier test carries
     * over, and both storage permissions are granted before the servers start. The single account
     * added here is the one the test signs in with.
     */
    public static void startCloud(AccountServer accounts, CloudServer cloud) throws Exception {
        UserPrefs.getInstance().clearAll();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        accounts.start();
        cloud.start();
        cloud.setFallback(accounts.baseUrl());
        System.setProperty("norvavio.net.baseUrl", cloud.baseUrl());
        accounts.addAccount("ann@example.org", "secret1", "Ann");
    }

    /**
     * This undoes startCloud, clearing the base URL property first so that nothing later in the
     * run is pointed at a stopped server.
     */
    public static void stopCloud(AccountServer accounts, CloudServer cloud) {
        System.clearProperty("norvavio.net.baseUrl");
        cloud.stop();
        accounts.stop();
        UserPrefs.getInstance().clearAll();
    }

    /**
     * The loop polls up to 500 times, 20 ms apart (about 10 s), running due main-looper work each
     * round. It returns even if the condition never holds, so callers assert afterwards, and the
     * last idle runs what the final round posted.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * This builds a PDF of that many blank pages in memory with PDFBox. The 4096-character subject
     * makes every file at least 4 KB, whatever the page count.
     */
    public static byte[] pdf(int pages) throws Exception {
        try (PDDocument doc = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            for (int i = 0; i < pages; i++) {
                doc.addPage(new PDPage());
            }
            char[] pad = new char[4096];
            Arrays.fill(pad, 'x');
            doc.getDocumentInformation().setSubject(new String(pad));
            doc.save(out);
            return out.toByteArray();
        }
    }

    /** Signs in through the WPS cloud sign-in screen, as a user does. */
    public static WPSCloudLogInActivity signIn(String email, String password) throws Exception {
        // Under Robolectric the router only records the started intent, so the activity is then
        // built from that intent.
        ARouter.getInstance().build("/user/login/WPSCloudLogInActivity").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WPSCloudLogInActivity screen = Robolectric.buildActivity(WPSCloudLogInActivity.class, intent).setup().get();
        // The sign-in layout uses data binding, so its fields are reached through the binding of
        // the content view's first child.
        ActivityWpsCloudLogInLayoutBinding form = DataBindingUtil.getBinding(
                ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        form.accountEdit.setText(email);
        form.passwordEdit.setText(password);
        form.loginButton.performClick();
        // The screen finishing is taken as the sign-in having gone through.
        waitFor(screen::isFinishing);
        return screen;
    }

    /** Runs the DownloadDialog the screen started and hands its result back. */
    public static DownloadDialog download(Activity screen) throws Exception {
        // The dialog the screen asked for is only recorded, so it is built from that intent and
        // run to its end, and its result is delivered to the screen by hand.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(DownloadDialog.class.getName(), started.intent.getComponent().getClassName());
        DownloadDialog dialog = Robolectric.buildActivity(DownloadDialog.class, started.intent).setup().get();
        waitFor(dialog::isFinishing);
        // This also runs main-looper work due within the next 50 ms, before the result code is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        return dialog;
    }

    /** The reader the app started, on a file holding the bytes. */
    public static File opened(byte[] expected) throws Exception {
        // A one-element array lets the lambda keep the intent it polled.
        Intent[] reader = new Intent[1];
        waitFor(() -> (reader[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(RalvaLorAct.class.getName(), reader[0].getComponent().getClassName());
        // The reader gets the file path in the FILEPATH extra, and the file there must hold
        // exactly the expected bytes.
        File file = new File(reader[0].getStringExtra("FILEPATH"));
        assertTrue(Arrays.equals(expected, Files.readAllBytes(file.toPath())));
        return file;
    }

    /**
     * The list is laid out at 1080×1920 so RecyclerView binds the rows that fit. Rows outside that
     * area have no view holder.
     */
    public static void layout(RecyclerView list) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    public static List<String> names(RecyclerView list) {
        layout(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // An unbound row shows as "?", so the result still has one name per adapter item.
            out.add(list.findViewHolderForAdapterPosition(i) == null ? "?" : ((android.widget.TextView)
                    list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title)).getText().toString());
        }
        return out;
    }

    public static void clickRow(RecyclerView list, String name) {
        layout(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && name.equals(((android.widget.TextView) row.itemView.findViewById(R.id.title)).getText().toString())) {
                row.itemView.performClick();
                return;
            }
        }
        // The failure message lists the titles the list showed.
        throw new AssertionError("no row " + name + " in " + names(list));
    }

    @Test
    public void signedOutAsksToSignInThenListsBrowsesDownloadsAndOpensInTheReader() throws Exception {
        byte[] guide = pdf(3);
        // The first listing must show only Work and guide.pdf, so notes.txt and the file added
        // with first argument 1 are not shown.
        long work = cloud.addFolder(2, 0, "Work");
        cloud.addFile(2, 0, "guide.pdf", guide);
        cloud.addFile(2, 0, "notes.txt", "text".getBytes("UTF-8"));
        cloud.addFile(2, work, "inner.pdf", pdf(1));
        cloud.addFile(1, 0, "other-group.pdf", pdf(1));

        ARouter.getInstance().build("/document/cloud/CloudDocumentCommonActivity").navigation();
        Intent start = shadowOf(app).getNextStartedActivity();
        CloudDocumentCommonActivity screen = Robolectric.buildActivity(CloudDocumentCommonActivity.class, start).setup().get();
        // While signed out, the screen opens sign-in at once with request code 10003.
        ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(10003, login.requestCode);

        signIn("ann@example.org", "secret1");
        // The sign-in result is delivered by hand with code 10087 and no data, after which the
        // screen loads the listing that is waited for below.
        shadowOf(screen).receiveResult(login.intent, 10087, null);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Work", "guide.pdf"), names(list));

        clickRow(list, "Work");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("inner.pdf"), names(list));
        // Inside Work the path bar holds one entry, and after back it is empty again at the top.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.path_bar)).getChildCount());
        screen.onBackPressed();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.path_bar)).getChildCount());

        clickRow(list, "guide.pdf");
        Intent first = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The download folder is fixed once per run, so an earlier test may have left a guide.pdf there.
        File target = new File(first.getStringExtra("FILEPATH"), "guide.pdf");
        target.delete();
        List<Runnable> urlFetch = new ArrayList<>();
        // AsyncTask work started while this dialog lives is collected here instead of run. That
        // way the dialog is cancelled and destroyed before any fetch begins.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(urlFetch::add);
        org.robolectric.android.controller.ActivityController<DownloadDialog> cancelled =
                Robolectric.buildActivity(DownloadDialog.class, first).create();
        cancelled.get().findViewById(R.id.btn_cancel).performClick();
        cancelled.pause().stop().destroy();
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(null);
        // The collected work then runs on a plain thread after the dialog is gone, and the loop
        // below gives any posted steps up to 100 rounds of 20 ms to write the file, which must not
        // appear.
        Thread fetch = new Thread(() -> urlFetch.forEach(Runnable::run));
        fetch.start();
        fetch.join();
        for (int i = 0; i < 100 && !target.exists(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("a cancelled download went on", !target.exists());

        clickRow(list, "guide.pdf");
        DownloadDialog dialog = download(screen);
        // A finished download leaves the progress bar at 100.
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.progress_bar)).getProgress());
        File local = opened(guide);
        assertEquals("guide.pdf", local.getName());
        // PDFBox reopens the local copy to confirm that it has the 3 pages of the guide.
        try (PDDocument doc = PDDocument.load(local)) {
            assertEquals(3, doc.getNumberOfPages());
        }
    }
}
