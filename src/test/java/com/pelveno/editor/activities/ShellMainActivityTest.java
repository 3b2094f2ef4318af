/*
 * Runs the shell app's splash and main screens under Robolectric with a remote config handed to
 * FlurryConfig, checking the update dialog, the menu rows and the remove-ads purchase. The splash
 * (FirstActivity) reads the fetched values into ConfigFlurry's static lists, and MainActivity,
 * built afterwards, shows dialogs from those lists. So startWithRemoteConfig must run before
 * startMain whenever a test needs an update or the more-apps list. Because the lists are static
 * and outlive a test, setup empties them and teardown hands FlurryConfig null in place of the map.
 */
package com.pelveno.editor.activities;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryConfig;
import com.pelveno.editor.init.ConfigFlurry;
import com.pelveno.editor.init.ToolsAll;
import com.pelveno.editor.removeads.IAPController;
import com.pelveno.editor.removeads.RemoveAdsDialog;
import com.pelveno.editor.removeads.UtilRemove;
import com.pelveno.editor.updateapp.UpdateVersionDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShellMainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshRemoteConfig() {
        // Both lists are static, so without this the entries parsed in an earlier test would still
        // be there when MainActivity reads them.
        ConfigFlurry.mListUpdateVersion.clear();
        ConfigFlurry.listMoreAppObject.clear();
    }

    @After
    public void clearRemoteConfig() {
        FlurryConfig.setFetchedValuesForTest(null);
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so work that setup posted rather than ran at
        // once, such as a dialog shown later, is done before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only force and version_code change between tests: the tests expect version_code 2 to bring
     * up the update dialog and 1 to bring up none, whether force is true or false.
     */
    private static String update(boolean force, int versionCode) {
        return "{\"title\":\"New Reader\",\"des\":\"Faster pages\",\"status\":1,"
                + "\"url\":\"https://example.org/app\",\"force\":" + force + ",\"version_code\":" + versionCode + "}";
    }

    /** The splash fetches the remote config (through the Flurry stand-in) as it does at start. */
    private void startWithRemoteConfig(String update) {
        Map<String, String> values = new HashMap<>();
        values.put("update", update);
        // The two apps are given with priority 2 first, so the more-apps test can see that
        // MainActivity lists them by priority rather than in input order.
        values.put("ma", "{\"apps\":[{\"pkm\":\"org.example.b\",\"icon\":\"\",\"des\":\"\",\"cover\":\"\",\"title\":\"Second\","
                + "\"priority\":\"2\",\"numberRate\":\"4\",\"totalDownload\":\"1\"},"
                + "{\"pkm\":\"org.example.a\",\"icon\":\"\",\"des\":\"\",\"cover\":\"\",\"title\":\"First\","
                + "\"priority\":\"1\",\"numberRate\":\"5\",\"totalDownload\":\"2\"}]}");
        // The values go in before the splash is built, because the splash reads them during its
        // own startup.
        FlurryConfig.setFetchedValuesForTest(values);
        Robolectric.buildActivity(FirstActivity.class).setup();
        idle();
    }

    private MainActivity startMain() {
        // Built after the splash has filled ConfigFlurry, so it shows what the config held.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static TextView view(Dialog dialog, String name) {
        // Resolves the id from its resource name through the dialog's own context; the view is
        // returned as a TextView, which also covers the buttons clicked here.
        return dialog.findViewById(ToolsAll.findViewId(dialog.getContext(), name));
    }

    @Test
    public void forcedRemoteUpdateCannotBeDismissedAndOkOpensTheStorePage() {
        startWithRemoteConfig(update(true, 2));
        MainActivity main = startMain();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateVersionDialog && dialog.isShowing());
        assertEquals("New Reader", view(dialog, "tv_name_app").getText().toString());
        assertEquals("Faster pages", view(dialog, "tv_content_update_version_dialog").getText().toString());

        // With force true, neither cancel, nor back, nor dismissDialogUpdate closes the dialog;
        // only the OK button does.
        view(dialog, "btn_cancel_update_version_dialog").performClick();
        dialog.onBackPressed();
        ((UpdateVersionDialog) dialog).dismissDialogUpdate();
        assertTrue(dialog.isShowing());

        // OK starts an ACTION_VIEW intent for the config's url and then closes the dialog.
        view(dialog, "btn_oke_update_version_dialog").performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://example.org/app", store.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void optionalUpdateClosesOnCancelAndAnOlderVersionOffersNothing() {
        startWithRemoteConfig(update(false, 2));
        startMain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateVersionDialog && dialog.isShowing());
        view(dialog, "btn_cancel_update_version_dialog").performClick();
        assertFalse(dialog.isShowing());

        // Resetting ShadowDialog makes getLatestDialog see only dialogs shown from here on, and
        // clearing the list leaves just the new entry, which the size check confirms.
        ShadowDialog.reset();
        ConfigFlurry.mListUpdateVersion.clear();
        startWithRemoteConfig(update(true, 1));
        assertEquals(1, ConfigFlurry.mListUpdateVersion.size());
        startMain();
        // A version_code of 1 brings up no update dialog even when force is true.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateVersionDialog);
    }

    @Test
    public void rowsOpenTheirScreensAndDialogs() {
        startWithRemoteConfig(update(false, 1));
        MainActivity main = startMain();

        // The txt_las row starts ThreeActivity.
        main.findViewById(ToolsAll.findViewId(main, "txt_las")).performClick();
        assertEquals(ThreeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // More apps lists the remote apps by priority and opens the chosen one on the store.
        main.findViewById(ToolsAll.findViewId(main, "more_app")).performClick();
        AlertDialog more = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = more.getListView();
        assertEquals("First", list.getAdapter().getItem(0).toString());
        assertEquals("Second", list.getAdapter().getItem(1).toString());
        // After sorting, item 1 is "Second", so the started intent carries the market details URI
        // built from its pkm, org.example.b.
        shadowOf(list).performItemClick(1);
        assertEquals("market://details?id=org.example.b", shadowOf(main).getNextStartedActivity().getDataString());

        // The rate row shows a dialog of its own.
        main.findViewById(ToolsAll.findViewId(main, "rate_app")).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void removeAdsWithoutAStoreBuysNothing() {
        MainActivity main = startMain();
        main.findViewById(ToolsAll.findViewId(main, "tv_remove_ads")).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RemoveAdsDialog && dialog.isShowing());
        // With no store available, OK closes the dialog; once the looper has run, a toast reports
        // the failure and the product stays unpurchased.
        view(dialog, "tv_ok_remove_ads").performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("Purchase is not available", ShadowToast.getTextOfLatestToast());
        assertFalse(IAPController.isPurchased(main, UtilRemove.getProductID()));
    }
}
