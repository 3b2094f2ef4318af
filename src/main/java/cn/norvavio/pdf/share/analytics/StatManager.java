/*
 * A thin wrapper around the StatAgent library. init builds a StatConfig from the context, app key,
 * channel id and debug flag, then initialises and starts the agent. Lifecycle calls and
 * single-parameter events are ignored until init has run. Each event is sent as a GENERAL
 * EventParcel that carries its name and parameters.
 */
package cn.norvavio.pdf.share.analytics;

import android.content.Context;

import cn.norvavio.pdf.share.BaseApplication;

import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.support.stat.StatAgent;
import com.velberia.support.stat.StatConfig;

import java.util.Map;

public class StatManager {
    /**
     * Set by init and never cleared; it guards the lifecycle calls and the single-parameter
     * onEvent overloads.
     */
    private static boolean initialized = false;

    public static void init(Context context, String appKey, String channelId, boolean isDebug) {
        initialized = true;
        StatConfig config = StatConfig.newBuilder()
                .setContext(context)
                .setAppKey(appKey)
                .setChannelId(channelId)
                .setDebug(isDebug)
                .build();
        StatAgent.init(config);
        StatAgent.start();
    }

    public static void onResume() {
        if (!initialized) {
            return;
        }
        StatAgent.onResume();
    }

    public static void onPause() {
        if (!initialized) {
            return;
        }
        StatAgent.onPause();
    }

    public static void onPageResume() {
        onResume();
    }

    public static void onPagePause() {
        onPause();
    }

    public static void onEvent(String event, String label, String value) {
        if (!initialized) {
            return;
        }
        StatAgent.onEvent(EventParcel.newBuilder()
                .eventName(event)
                .eventType(EventType.GENERAL)
                .eventParam(label, value)
                .build());
    }

    public static void onEvent(String event, String label, int valueId) {
        if (!initialized) {
            return;
        }
        StatAgent.onEvent(EventParcel.newBuilder()
                .eventName(event)
                .eventType(EventType.GENERAL)
                .eventParam(label, BaseApplication.getInstance().getString(valueId))
                .build());
    }

    public static void report(String event, String label, int valueId) {
        onEvent(event, label, valueId);
    }

    public static void onEvent(String eventKey, Map.Entry<String, String>... msgs) {
        EventParcel.Builder builder = EventParcel.newBuilder()
                .eventName(eventKey)
                .eventType(EventType.GENERAL);
        // Each entry becomes one parameter, in array order; an empty array sends the event with
        // only its name.
        for (Map.Entry<String, String> entry : msgs) {
            builder.eventParam(entry.getKey(), entry.getValue());
        }

        StatAgent.onEvent(builder.build());
    }

}
