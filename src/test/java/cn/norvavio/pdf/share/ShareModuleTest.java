/*
 * Exercises the share module under Robolectric. A push payload parsed from JSON becomes an intent
 * for PushActivity, whose web view loads the payload's link once both storage permissions are
 * granted. A denied permission prompt leads to a dialog whose negative button finishes the
 * activity. The recommend helper finds send targets in the shadow package manager and wraps the
 * store link in a chooser, and broadcasts sent to the app's own package update the install source
 * and notify the external-storage listeners.
 */
package cn.norvavio.pdf.share;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.webkit.WebView;

import cn.norvavio.pdf.share.external.ExternalBroadcastManager;
import cn.norvavio.pdf.share.external.listener.ExternalStateListener;
import cn.norvavio.pdf.share.push.PushActivity;
import cn.norvavio.pdf.share.push.PushIntents;
import cn.norvavio.pdf.share.push.PushMessage;
import cn.norvavio.pdf.share.recommend.ShareHelper;
import cn.norvavio.pdf.share.ui.widgets.sharepanel.model.ShareTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.support.v7.app.AlertDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareModuleTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs every task queued on the main looper. Dialog clicks and broadcasts sent through the
     * application post their work there, so the assertions that follow them need this call first.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushPayloadOpensItsPageOnceStorageIsGranted() {
        // Granting both permissions before the activity is built means setup finds them already
        // held, unlike the next test, where nothing is granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PushMessage message = PushIntents.fromJson(
                "{\"type\":1,\"uri\":{\"link\":\"https://example.org/news\",\"local\":true}}", PushMessage.class);
        Intent intent = PushIntents.createIntent(app, message);
        assertEquals(PushActivity.class.getName(), intent.getComponent().getClassName());

        // setup() runs create, start and resume, so a load started in any of those callbacks is
        // already recorded on the shadow web view when it is read below.
        PushActivity activity = Robolectric.buildActivity(PushActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("https://example.org/news", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void deniedStorageExplainsThenFinishes() {
        // Nothing is granted here, so the activity requests the permissions during setup. That
        // request's code is replayed below with both results set to -1, the value of
        // PackageManager.PERMISSION_DENIED.
        PushActivity activity = Robolectric.buildActivity(PushActivity.class).setup().get();
        // The system prompt answers "deny"; the screen is never laid out.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{-1, -1});
        idle();
        // The web view is looked up by id and must be absent, because the layout was never set.
        assertTrue(activity.findViewById(R.id.webview) == null);
        // getLatestDialog returns the dialog most recently shown. It is cast to the support
        // AlertDialog so its buttons can be fetched by constant.
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button's handler is expected to finish the activity once the looper has
        // run.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recommendSharesTheStoreLink() {
        Intent send = new Intent(Intent.ACTION_SEND).addCategory(Intent.CATEGORY_DEFAULT).setType("text/plain");
        ComponentName chat = new ComponentName("org.example.chat", "org.example.chat.Share");
        // Registers one activity in the shadow package manager and, below, an ACTION_SEND filter
        // with the default category and the text/plain type. That makes it the single target the
        // query is expected to return.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chat);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            // addDataType throws the checked MalformedMimeTypeException. Rethrowing it as an
            // AssertionError fails the test rather than forcing a throws clause.
            filter.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chat, filter);

        List<ShareTarget> targets = ShareHelper.queryShareTargets(app);
        assertEquals(1, targets.size());
        // The returned chooser carries the real send intent in EXTRA_INTENT, addressed to the
        // component of the chosen target.
        Intent chooser = ShareHelper.createShareIntent(targets.get(0));
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(chat, shared.getComponent());
        // The shared text must contain the store details URL ending in this app's own package
        // name.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
    }

    @Test
    public void installReferrerKeepsItsSource() {
        // The broadcast is limited to the app's package so it reaches the app's own receiver. Its
        // utm_source value "radar" is what must end up stored as the install source.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source=radar&utm_medium=banner"));
        idle();
        // UserPrefs is read through its singleton, so this sees the value the receiver stored
        // during idle().
        assertEquals("radar", UserPrefs.getInstance().getInstallFrom());
    }

    @Test
    public void removingTheSdCardTellsTheListeners() {
        // A one-element array lets the lambda set a flag, since captured locals must be
        // effectively final.
        final boolean[] told = new boolean[1];
        ExternalStateListener listener = () -> told[0] = true;
        ExternalBroadcastManager.addListener(listener);
        try {
            // Calling onReceive directly with MEDIA_MOUNTED shows that a mount leaves the listener
            // untold.
            new ExternalBroadcastManager().onReceive(app, new Intent(Intent.ACTION_MEDIA_MOUNTED));
            assertFalse(told[0]);
            // Robolectric builds manifest receiver filters from their actions alone, so no data.
            app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED).setPackage(app.getPackageName()));
            idle();
            assertTrue(told[0]);
        } finally {
            // Removing the listener in finally keeps the static list from carrying it into later
            // tests, even when an assertion above fails.
            ExternalBroadcastManager.removeListener(listener);
        }
    }
}
