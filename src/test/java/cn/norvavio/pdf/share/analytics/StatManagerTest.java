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
        JSONObject longPress = new JSONObject(server.awaitEvent("appframe_longpress", 10, TimeUnit.SECONDS));
        assertEquals(app.getString(R.string.stat_app_key), longPress.getString("app_key"));
        assertEquals(((BaseApplication) app).getChannel(), longPress.getString("channel"));
        assertEquals(app.getString(R.string.als_long_press_label), longPress.getJSONObject("params").getString("source"));

        StatManager.onEvent("tip_open", new AbstractMap.SimpleEntry<>("from", "WeChat"),
                new AbstractMap.SimpleEntry<>("type", "float"));
        String tip = server.awaitEvent("tip_open", 10, TimeUnit.SECONDS);
        assertNotNull(tip);
        JSONObject params = new JSONObject(tip).getJSONObject("params");
        assertEquals("WeChat", params.getString("from"));
        assertEquals("float", params.getString("type"));
    }
}
