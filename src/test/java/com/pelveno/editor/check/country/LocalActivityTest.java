/*
 * Checks where LocalActivity sends the user by SIM country, which each test sets through the
 * shadow TelephonyManager before the launcher is built. For "us" the launcher starts FirstActivity
 * and finishes; the test then builds that splash from the same intent and sees it inflate its boot
 * layout and start the reader's MainActivity. For "cn" the launcher shows CheckCountryDialog
 * instead, and cancelling it finishes without starting anything.
 */
package com.pelveno.editor.check.country;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.pelveno.editor.activities.FirstActivity;
import com.pelveno.editor.init.ToolsAll;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalActivityTest {

    private static void setCountry(String iso) {
        Context context = RuntimeEnvironment.getApplication();
        // This has to happen before setup, because the launcher reads the country while it starts.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(iso);
    }

    @Test
    public void otherCountryGoesThroughTheSplashToTheMainScreen() {
        setCountry("us");
        LocalActivity launcher = Robolectric.buildActivity(LocalActivity.class).setup().get();
        Intent splash = shadowOf(launcher).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        // Built from the launcher's intent, so the splash gets whatever extras the launcher
        // passed.
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, splash).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = first.findViewById(android.R.id.content);
        // The root's tag is the data binding layout tag, which names the layout that was inflated.
        assertEquals("layout/activity_boot_splash_0", content.getChildAt(0).getTag());
        Intent main = shadowOf(first).getNextStartedActivity();
        assertEquals("com.ralvalor.officeviewer.pdfreader.MainActivity", main.getComponent().getClassName());
    }

    @Test
    public void chinaShowsTheCountryDialogAndCancelFinishes() {
        setCountry("cn");
        LocalActivity launcher = Robolectric.buildActivity(LocalActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CheckCountryDialog && dialog.isShowing());
        dialog.findViewById(ToolsAll.findViewId(launcher, "tv_cancel_dialog_country")).performClick();
        assertTrue(launcher.isFinishing());
        // null means the cancel path started no activity.
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
    }
}
