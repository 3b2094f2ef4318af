/*
 * Robolectric tests for the floating file tip, each opening it with an intent built from its
 * ARouter route. Time moves only when the main looper is idled, so the tip's auto-close timer is
 * driven by advance. The first test shows that each new intent restarts a six-second countdown.
 * The second shows that a tap opens the file in a reader and adds it to the recent records, and
 * that only a homekey close-system-dialogs broadcast finishes the tip.
 */
package com.ralvalor.officeviewer.pdfreader.hometips;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import cn.norvavio.pdf.document.data.file.record.FileOpener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static cn.norvavio.pdf.document.DocumentFixture.pdf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatTipsActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs the main-looper tasks that fall due within ms, the only clock these tests move.
     */
    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The tip is opened through its route with the file's path and source. */
    private Intent tipIntent(String path) {
        Postcard postcard = ARouter.getInstance().build("/fileradar/FloatTipsActivity");
        // completion fills in the postcard's destination from the route table; the assert fails
        // the test if the route resolves to any other class.
        LogisticsCenter.completion(postcard);
        assertEquals(FloatTipsActivity.class, postcard.getDestination());
        return new Intent(app, postcard.getDestination()).putExtra("path", path).putExtra("fromEn", "WeChat");
    }

    @Test
    public void tipHidesAndClosesSixSecondsAfterTheLatestIntent() throws Exception {
        String path = pdf(tmp, "tip.pdf").getAbsolutePath();
        ActivityController<FloatTipsActivity> controller =
                Robolectric.buildActivity(FloatTipsActivity.class, tipIntent(path)).setup();
        FloatTipsActivity tip = controller.get();
        advance(4000);
        // A second intent arrives 4000 ms in. After 5000 ms more (9000 in all) the tip must still
        // be open, and after 1500 more it must be finishing. So the close falls 6500 ms after the
        // new intent, not 6000 after the first.
        controller.newIntent(tipIntent(path));
        advance(5000);
        assertFalse("the new intent moved the hide", tip.isFinishing());
        advance(1500);
        assertTrue(tip.isFinishing());
    }

    @Test
    public void tappingTheTipOpensTheFileAndOnlyTheHomeKeyClosesIt() throws Exception {
        String path = pdf(tmp, "tip.pdf").getAbsolutePath();
        FloatTipsActivity tip = Robolectric.buildActivity(FloatTipsActivity.class, tipIntent(path)).setup().get();

        tip.findViewById(com.pelveno.editor.R.id.float_tip_content).performClick();
        Intent reader = shadowOf(tip).getNextStartedActivity();
        assertEquals(path, reader.getStringExtra("FILEPATH"));
        // The opened file also becomes the first entry of the recent records.
        assertEquals(path, FileOpener.getRecentRecords().get(0).mPath);

        // A recentapps reason must leave the tip open. advance(0) lets the main looper deliver the
        // broadcast before each check.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        advance(0);
        assertFalse(tip.isFinishing());
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        advance(0);
        assertTrue(tip.isFinishing());
    }
}
