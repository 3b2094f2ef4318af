/*
 * Robolectric tests that drive ExternalPermissionActivity the way a host screen would. The host
 * calls launch, and the test builds the screen from the recorded intent. Clicking the tip dialog's
 * right button must start an ACTION_OPEN_DOCUMENT_TREE request with request code 1000, and the
 * test then feeds a result back. A cancelled pick must close the screen with a toast. A picked
 * tree, served by the StorageTree stub under the external storage authority, must leave one
 * persisted URI permission, and a later launch must then close at once without any dialog.
 */
package cn.norvavio.pdf.document.fileBrowse.externalDocument;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExternalPermissionActivityTest {

    /**
     * Shared application; permissions are granted on it and the persisted URI permissions are read
     * back from its content resolver.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void withoutAKeptTreeTheTipAsksForItAndACancelledPickCloses() {
        // Both storage permissions are granted before the screen is built, so only the tree-access
        // step is left for the screen to ask for.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity phone = Robolectric.buildActivity(Activity.class).setup().get();
        ExternalPermissionActivity.launch(phone);
        // launch only asks the host to start the screen; Robolectric records that intent instead
        // of creating the activity, so the test builds the activity from it.
        Intent intent = shadowOf(phone).getNextStartedActivity();
        ExternalPermissionActivity activity = Robolectric.buildActivity(ExternalPermissionActivity.class, intent).setup().get();

        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof PermissionDialog && tip.isShowing());
        assertEquals(activity.getString(R.string.home_mobile_external_access_tip),
                ((TextView) tip.findViewById(R.id.title_text)).getText().toString());
        // The right button is the one that goes on to the system folder picker; the assertions
        // below check that it issued the tree request.
        tip.findViewById(R.id.tv_right).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.intent.getAction());
        assertEquals(1000, pick.requestCode);

        // Replies to the recorded request with RESULT_CANCELED and no data, as the picker does
        // when the user backs out.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        // Runs posted main-thread work so the finish and the toast triggered by the cancelled
        // result have happened before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.home_mobile_external_access_back_press),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    /** The storage provider's tree, answering the display name the helper asks for. */
    public static class StorageTree extends ContentProvider {
        /**
         * Returning true marks the stub provider as loaded.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * Answers any query with one row holding "SDCARD" under whatever columns were asked for;
         * MatrixCursor.addRow throws if the projection has other than one column, so only
         * single-column queries are served.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"SDCARD"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aPickedTreeIsKeptAndTheScreenThenClosesAtOnce() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers StorageTree under the same authority as the picked tree URI below, so a query
        // on that URI reaches the stub.
        Robolectric.setupContentProvider(StorageTree.class, "com.android.externalstorage.documents");
        Activity phone = Robolectric.buildActivity(Activity.class).setup().get();
        ExternalPermissionActivity.launch(phone);
        Intent intent = shadowOf(phone).getNextStartedActivity();
        ExternalPermissionActivity activity = Robolectric.buildActivity(ExternalPermissionActivity.class, intent).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();

        // The returned data carries read and write grant flags, the flags taken when a tree
        // permission is made persistent.
        Intent picked = new Intent().setData(Uri.parse("content://com.android.externalstorage.documents/tree/1A2B-3C4D%3A"))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        assertTrue(activity.isFinishing());
        // Exactly one persisted grant, the picked tree, must exist after the OK result.
        assertEquals(1, app.getContentResolver().getPersistedUriPermissions().size());

        // Clears the recorded dialogs, so a null latest dialog below proves the second screen
        // showed none.
        ShadowDialog.reset();
        // Reuses the first launch intent; with the tree already kept, setup alone must finish the
        // screen.
        ExternalPermissionActivity again = Robolectric.buildActivity(ExternalPermissionActivity.class, intent).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
