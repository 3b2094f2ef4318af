/*
 * Checks the settings screen opened through its route. Its four switches must keep their toggled
 * state after the screen is destroyed and opened again. Clearing the reading history must ask
 * first, empty the records only on confirm, and then stop offering the dialog. Storage permissions
 * are granted before each test, and a temporary folder supplies the PDF whose opening creates a
 * history record.
 */
package cn.norvavio.pdf.document.settings;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.support.v7.app.AlertDialog;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.data.file.record.FileOpener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static cn.norvavio.pdf.document.DocumentFixture.idle;
import static cn.norvavio.pdf.document.DocumentFixture.pdf;
import static cn.norvavio.pdf.document.DocumentFixture.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The mine tab opens the settings through their route. */
    private ActivityController<SettingActivity> openSettings() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class,
                route("/document/setting/activity")).setup();
        // Idles so that work the screen queues during setup has run before a test reads its views.
        idle();
        return controller;
    }

    private static boolean[] states(Activity settings) {
        // Uses the same four ids, in the same order, as the toggle loop in the first test, so
        // index i in before and after refers to the same switch.
        int[] ids = {R.id.label_switch, R.id.history_switch, R.id.backup_switch, R.id.sync_switch};
        boolean[] states = new boolean[ids.length];
        for (int i = 0; i < ids.length; i++) {
            states[i] = ((CompoundButton) settings.findViewById(ids[i])).isChecked();
        }
        return states;
    }

    @Test
    public void switchesKeepTheirStateWhenTheScreenIsOpenedAgain() {
        ActivityController<SettingActivity> first = openSettings();
        SettingActivity settings = first.get();
        boolean[] before = states(settings);
        // Each switch is clicked once, so whatever state it started in, it should read the
        // opposite after reopening.
        for (int id : new int[]{R.id.label_switch, R.id.history_switch, R.id.backup_switch, R.id.sync_switch}) {
            settings.findViewById(id).performClick();
        }
        idle();
        // The first screen is fully destroyed, so the second one can only read the state that was
        // saved, not views still alive.
        first.pause().stop().destroy();

        boolean[] after = states(openSettings().get());
        for (int i = 0; i < before.length; i++) {
            assertEquals("switch " + i, !before[i], after[i]);
        }
    }

    @Test
    public void clearingTheReadingHistoryEmptiesItOnce() throws Exception {
        File file = pdf(tmp, "read.pdf");
        FileOpener.open(true, file.getAbsolutePath(), Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals(1, FileOpener.getRecentRecords().size());

        SettingActivity settings = openSettings().get();
        TextView row = settings.findViewById(R.id.clear_record);
        row.performClick();
        AlertDialog cancel = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling leaves the single record in place.
        cancel.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, FileOpener.getRecentRecords().size());

        row.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(FileOpener.getRecentRecords().isEmpty());
        // On confirm the records empty and the row's text changes to the cleaned string.
        assertEquals(settings.getString(R.string.home_setting_cleaned), row.getText().toString());

        row.performClick();
        // After clearing, a further click opens no new dialog: the latest dialog is still the
        // confirmed one, and it is no longer showing.
        assertSame(confirm, ShadowDialog.getLatestDialog());
        assertFalse(confirm.isShowing());
    }
}
