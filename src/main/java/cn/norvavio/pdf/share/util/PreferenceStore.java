/*
 * Process-wide wrapper over one private SharedPreferences file named after the package name plus a
 * fixed suffix. init must run before getInstance, which returns null until then, and later init
 * calls are ignored. Only the application context is used. Writes go through apply, so they return
 * before reaching disk, while reads see the new value at once.
 */
package cn.norvavio.pdf.share.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private static PreferenceStore instance;
    private SharedPreferences preferences;

    private PreferenceStore(Context app) {
        preferences = app.getSharedPreferences(app.getPackageName() + "pref_kingsort", Context.MODE_PRIVATE);
    }

    public synchronized static void init(Context app) {
        if (null != instance) {
            return;
        }

        instance = new PreferenceStore(app.getApplicationContext());
    }

    public static PreferenceStore getInstance() {
        return instance;
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }
}
