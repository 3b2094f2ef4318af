package cn.norvavio.pdf.share.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import cn.norvavio.pdf.share.BaseApplication;

/**
 * The shared key/value store of the app, one preferences file for every caller. Values are read
 * back with the type of the default that is passed in.
 *
 * Canonical home for the store that callers name PrefsStore (prefs, preference), PrefsUtil and
 * SharedPrefsHelper; the static getString/putString serve the latter two.
 */
public class PrefsStore {
    private static final String FILE_NAME = "share_data";

    private final SharedPreferences preferences;

    public PrefsStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static PrefsStore app() {
        return new PrefsStore(BaseApplication.getInstance());
    }

    public static String getString(String key, String defaultValue) {
        return app().preferences.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        app().preferences.edit().putString(key, value).apply();
    }

    /**
     * Stores a String, Integer, Boolean, Float or Long; any other object is stored as its
     * toString(), and null removes the key.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * Reads the key with the type of the default (String, Integer, Boolean, Float or Long); a
     * missing key gives the default. A value stored with another type also gives the default.
     */
    public Object get(String key, Object defaultValue) {
        try {
            if (defaultValue instanceof String) {
                return preferences.getString(key, (String) defaultValue);
            } else if (defaultValue instanceof Integer) {
                return preferences.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                return preferences.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Float) {
                return preferences.getFloat(key, (Float) defaultValue);
            } else if (defaultValue instanceof Long) {
                return preferences.getLong(key, (Long) defaultValue);
            }
            return preferences.getString(key, defaultValue == null ? null : defaultValue.toString());
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public Object getValue(String key, Object defaultValue) {
        return get(key, defaultValue);
    }

    public void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
