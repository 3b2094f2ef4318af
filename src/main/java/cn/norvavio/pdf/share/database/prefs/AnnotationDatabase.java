package cn.norvavio.pdf.share.database.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * On/off switches of the settings screen and the reader. The label switch (label_switch on the
 * settings screen, stored through setCloudSyncEnabled) also decides whether labels are shown and
 * offered (hasLabels, isLabelEnabled).
 * Canonical home of AnnotationDatabase; the database.store and database.settings imports point
 * here.
 */
public final class AnnotationDatabase {
    private static final String PREFS_NAME = "annotation_settings";

    private static final String KEY_LABEL = "label_enabled";
    private static final String KEY_HISTORY = "history_enabled";
    private static final String KEY_BACKUP = "backup_enabled";
    private static final String KEY_SYNC = "sync_enabled";
    private static final String KEY_KEEP_SCREEN_ON = "keep_screen_on";
    private static final String KEY_VOLUME_KEY_TURN_PAGE = "volume_key_turn_page";

    private AnnotationDatabase() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static boolean get(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    private static void put(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean hasLabels(Context context) {
        return isLabelEnabled(context);
    }

    public static boolean isLabelEnabled(Context context) {
        return get(context, KEY_LABEL, true);
    }

    public static boolean isCloudSyncEnabled(Context context) {
        return isLabelEnabled(context);
    }

    public static void setCloudSyncEnabled(Context context, boolean enabled) {
        put(context, KEY_LABEL, enabled);
    }

    public static boolean isHistoryEnabled(Context context) {
        return get(context, KEY_HISTORY, true);
    }

    public static void setHistoryEnabled(Context context, boolean enabled) {
        put(context, KEY_HISTORY, enabled);
    }

    public static boolean isBackupEnabled(Context context) {
        return get(context, KEY_BACKUP, false);
    }

    public static void setBackupEnabled(Context context, boolean enabled) {
        put(context, KEY_BACKUP, enabled);
    }

    public static boolean isSyncEnabled(Context context) {
        return get(context, KEY_SYNC, false);
    }

    public static void setSyncEnabled(Context context, boolean enabled) {
        put(context, KEY_SYNC, enabled);
    }

    public static boolean isKeepScreenOn(Context context) {
        return get(context, KEY_KEEP_SCREEN_ON, false);
    }

    public static boolean isVolumeKeyTurnPageEnabled(Context context) {
        return get(context, KEY_VOLUME_KEY_TURN_PAGE, false);
    }
}
