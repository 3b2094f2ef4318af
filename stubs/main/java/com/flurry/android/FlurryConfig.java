package com.flurry.android;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Flurry remote config (com.flurry.android:config), which is not served. There is no
 * server: a fetch reports an error and every key reads as its default, unless a test has called
 * {@link #setFetchedValuesForTest}. Then a fetch succeeds, and the values become readable once
 * {@link #activateConfig} has run, as with the real config. Listeners are called on the main
 * looper.
 */
public final class FlurryConfig {
    private static FlurryConfig sInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<FlurryConfigListener> listeners = new ArrayList<>();
    private final Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private Map<String, String> testValues;

    private FlurryConfig() {
    }

    public static synchronized FlurryConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FlurryConfig();
        }
        return sInstance;
    }

    /** For tests only: the values the next fetch delivers. Null clears them again. */
    public static synchronized void setFetchedValuesForTest(Map<String, String> values) {
        getInstance().testValues = values == null ? null : new HashMap<>(values);
    }

    public synchronized void registerListener(FlurryConfigListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void fetchConfig() {
        final Map<String, String> values = testValues;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (FlurryConfigListener listener : snapshot()) {
                    if (values == null) {
                        listener.onFetchError(false);
                    } else {
                        synchronized (FlurryConfig.this) {
                            fetched = new HashMap<>(values);
                        }
                        listener.onFetchSuccess();
                    }
                }
            }
        });
    }

    public synchronized void activateConfig() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (FlurryConfig.this) {
                    if (fetched != null) {
                        active.clear();
                        active.putAll(fetched);
                    }
                }
                for (FlurryConfigListener listener : snapshot()) {
                    listener.onActivateComplete(false);
                }
            }
        });
    }

    public synchronized String getString(String key, String defaultValue) {
        String value = active.get(key);
        return value != null ? value : defaultValue;
    }

    private synchronized List<FlurryConfigListener> snapshot() {
        return new ArrayList<>(listeners);
    }
}
