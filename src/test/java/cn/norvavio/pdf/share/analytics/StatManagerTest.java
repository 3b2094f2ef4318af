/*
 * Checks that statistics events reach a local StatServer and carry the expected fields. Each test
 * starts the server with startAndPoint, and stop() runs after every test to stop it and clear its
 * system property. The first test reports events directly through StatManager and parses the JSON
 * body each one arrives with. The second builds the main screen and waits for the events it sends
 * on creation and on destroy.
 */
package cn.norvavio.pdf.share.analytics;

import android.app.Application;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.AbstractMap;
import java.util.concurrent.TimeUnit;

import robolectric.host.servers.StatServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class StatManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final StatServer server = new StatServer();

    /**
     * Runs after every test, even a failing one, so the server stops and its property does not
     * stay set for the next test.
     */
    @After
    public void stop() {
        server.stop();
        System.clearProperty(StatServer.SERVER_PROPERTY);
    }

    @Test
    public void eventsStartedByTheApplicationReachTheStatsServer() throws Exception {
        server.startAndPoint();

        // The application started the statistics with its key and channel; a long press reports this.
        StatManager.report("appframe_longpress", "source", R.string.als_long_press_label);
        // awaitEvent waits up to 10 s for the named event and hands back its body, which is parsed
        // as JSON here. The report passed a string resource id, and the param is expected to
        // arrive as that resource's text.
        JSONObject longPress = new JSONObject(server.awaitEvent("appframe_longpress", 10, TimeUnit.SECONDS));
        assertEquals(app.getString(R.string.stat_app_key), longPress.getString("app_key"));
        assertEquals(((BaseApplication) app).getChannel(), longPress.getString("channel"));
        assertEquals(app.getString(R.string.als_long_press_label), longPress.getJSONObject("params").getString("source"));

        // onEvent takes key/value entries, and each one is expected to appear as a field of the
        // event's params object.
        StatManager.onEvent("tip_open", new AbstractMap.SimpleEntry<>("from", "WeChat"),
                new AbstractMap.SimpleEntry<>("type", "float"));
        String tip = server.awaitEvent("tip_open", 10, TimeUnit.SECONDS);
        assertNotNull(tip);
        JSONObject params = new JSONObject(tip).getJSONObject("params");
        assertEquals("WeChat", params.getString("from"));
        assertEquals("float", params.getString("type"));
    }

    @Test
    public void theMainScreenReportsTheAccountStatusAndOnLeavingTheCloudSettings() throws Exception {
        // Clearing the stored preferences first fixes the account state the screen reports, which
        // is asserted below as label "0".
        cn.norvavio.pdf.share.UserPrefs.getInstance().clearAll();
        server.startAndPoint();
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.android.controller.ActivityController<com.ralvalor.officeviewer.pdfreader.MainActivity> main =
                org.robolectric.Robolectric.buildActivity(com.ralvalor.officeviewer.pdfreader.MainActivity.class).setup();
        String status = server.awaitEvent("vip_status", 10, TimeUnit.SECONDS);
        assertNotNull(status);
        assertEquals("0", new JSONObject(status).getJSONObject("params").getString("label"));

        // Destroying the activity is what triggers the settings event. Its cloud param is expected
        // to read as the off-state string.
        main.destroy();
        String settings = server.awaitEvent("cloudDropbox", 10, TimeUnit.SECONDS);
        assertNotNull(settings);
        assertEquals(app.getString(R.string.settings_state_off),
                new JSONObject(settings).getJSONObject("params").getString("cloudOneDrive"));
    }
}
