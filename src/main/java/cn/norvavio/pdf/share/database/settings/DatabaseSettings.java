package cn.norvavio.pdf.share.database.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small app-state flags kept beside the database: server environment, the main screen's current
 * tab, the label list state and one-time prompts.
 * Canonical home of DatabaseSettings; the database.prefs import points here.
 */
public final class DatabaseSettings {
    private static final String PREFS_NAME = "database_settings";

    /** 0 default (production), 1 beta, 2 pre-release. */
    private static final String KEY_SERVER_ENV = "server_env";
    private static final int ENV_DEFAULT = 0;
    private static final int ENV_BETA = 1;
    private static final int ENV_PRE_RELEASE = 2;

    /** 0 all documents, 1 home, 2 mine. */
    private static final String KEY_FRAGMENT_FLAG = "fragment_flag";
    private static final String KEY_TAG_LIST_EMPTY = "tag_list_empty";
    private static final String KEY_LABEL_PROMPT_SHOWN = "label_prompt_shown";
    private static final String KEY_GUIDE_FINISHED = "guide_finished";
    private static final String KEY_DEFAULT_LABELS_CREATED = "default_labels_created";

    private DatabaseSettings() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static int getEnv(Context context) {
        return prefs(context).getInt(KEY_SERVER_ENV, ENV_DEFAULT);
    }

    public static boolean isDefaultEnv(Context context) {
        return getEnv(context) == ENV_DEFAULT;
    }

    public static boolean isBetaEnv(Context context) {
        return getEnv(context) == ENV_BETA;
    }

    public static boolean isPreReleaseEnv(Context context) {
        return getEnv(context) == ENV_PRE_RELEASE;
    }

    public static void setFragmentFlag(Context context, int flag) {
        prefs(context).edit().putInt(KEY_FRAGMENT_FLAG, flag).apply();
    }

    public static int getFragmentFlag(Context context) {
        return prefs(context).getInt(KEY_FRAGMENT_FLAG, 0);
    }

    /**
     * The tab the main screen shows (the fragment flag), reported as the source a document was
     * opened from.
     */
    public static int getStartupSource(Context context) {
        return getFragmentFlag(context);
    }

    public static void setTagListEmpty(Context context, boolean empty) {
        prefs(context).edit().putBoolean(KEY_TAG_LIST_EMPTY, empty).apply();
    }

    /** True until a tag has been created, and again once the last tag is deleted. */
    public static boolean isLabelEmpty(Context context) {
        return prefs(context).getBoolean(KEY_TAG_LIST_EMPTY, true);
    }

    public static boolean shouldShowLabelPrompt(Context context) {
        return !prefs(context).getBoolean(KEY_LABEL_PROMPT_SHOWN, false);
    }

    public static void setLabelPromptShown(Context context) {
        prefs(context).edit().putBoolean(KEY_LABEL_PROMPT_SHOWN, true).apply();
    }

    public static void markGuideFinished(Context context) {
        prefs(context).edit().putBoolean(KEY_GUIDE_FINISHED, true).apply();
    }

    public static boolean shouldCreateDefaultLabels(Context context) {
        return !prefs(context).getBoolean(KEY_DEFAULT_LABELS_CREATED, false);
    }

    public static void markDefaultLabelsCreated(Context context) {
        prefs(context).edit().putBoolean(KEY_DEFAULT_LABELS_CREATED, true).apply();
    }
}
