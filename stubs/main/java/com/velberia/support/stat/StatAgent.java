// Stand-in for the statistics SDK's agent (com.velberia.support.stat), which is not served. Only
// the members StatManager calls. Each event is sent, on one background thread, as a gzip-compressed
// JSON POST through the SDK's own HTTP client (com.velberia.support.stat.net.NetWorker) to
// <stat.server.url>/stat/event. The server is a setting: the system property "stat.server.url"
// (for example http://127.0.0.1:8123). While it is unset there is nowhere to send to, and events
// are only written to the debug log when the config asks for debug output.
package com.velberia.support.stat;

import android.util.Log;

import com.velberia.support.stat.net.NetReq;
import com.velberia.support.stat.net.NetResp;
import com.velberia.support.stat.net.NetWorker;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StatAgent {
    private static final String TAG = "StatAgent";
    /** The setting naming the stats server's base URL. */
    public static final String SERVER_PROPERTY = "stat.server.url";
    static final String EVENT_PATH = "/stat/event";

    private static final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "stat-sender");
        t.setDaemon(true);
        return t;
    });
    private static StatConfig config;
    private static boolean started;

    private StatAgent() {
    }

    public static synchronized void init(StatConfig statConfig) {
        config = statConfig;
    }

    public static synchronized void start() {
        started = config != null;
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static synchronized void onEvent(EventParcel event) {
        if (!started || event == null) {
            return;
        }
        if (config.debug) {
            Log.d(TAG, event.eventName + " " + event.params);
        }
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return;
        }
        final String body;
        try {
            body = toJson(config, event).toString();
        } catch (JSONException e) {
            Log.w(TAG, "event not sent: " + e.getMessage());
            return;
        }
        final String url = (server.endsWith("/") ? server.substring(0, server.length() - 1) : server) + EVENT_PATH;
        sender.execute(() -> {
            NetReq req = new NetReq(url, NetReq.METHOD_POST)
                    .setBodyContent(body)
                    .setGzipCompress(true);
            NetResp resp = NetWorker.getInstance().request(req);
            if (resp == null || resp.status != 200) {
                Log.w(TAG, "event not accepted: " + (resp == null ? "no reply" : resp.status));
            }
        });
    }

    private static JSONObject toJson(StatConfig config, EventParcel event) throws JSONException {
        JSONObject params = new JSONObject();
        for (Map.Entry<String, String> e : event.params.entrySet()) {
            params.put(String.valueOf(e.getKey()), e.getValue() == null ? JSONObject.NULL : e.getValue());
        }
        JSONObject json = new JSONObject();
        json.put("app_key", config.appKey == null ? "" : config.appKey);
        json.put("channel", config.channelId == null ? "" : config.channelId);
        json.put("event", event.eventName == null ? "" : event.eventName);
        json.put("type", event.eventType == null ? EventType.GENERAL.name() : event.eventType.name());
        json.put("time", System.currentTimeMillis());
        json.put("params", params);
        return json;
    }
}
