package com.ralvalor.officeviewer.pdfreader;

import android.content.Context;
import android.os.Bundle;

import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.analytics.ShareLogger;
import cn.norvavio.pdf.share.database.prefs.AnnotationDatabase;

import com.pelveno.editor.R;

/**
 * Eagerly created singleton that logs the cloud and label settings as analytics events.
 */
public final class SettingsTracker {
    private static SettingsTracker instance = new SettingsTracker();

    public static SettingsTracker getInstance() {
        return instance;
    }

    private SettingsTracker() { }

    /**
     * Does nothing, and the context is not used.
     */
    public void release(@SuppressWarnings("unused") Context context) {
    }

    /**
     * Each setting logs one of two strings depending on its flag. cloudGoogleDrive follows
     * isNotifyOn. This is called from MainActivity.onDestroy.
     */
    public void reportCloudSettings(Context context) {

        Bundle bundle = new Bundle();
        bundle.putString("cloudDropbox",
                context.getResources().getString(UserPrefs.getInstance().hasDropBoxToken()?
                        R.style.TextAppearance_AppCompat_Body2 : com.facebook.R.style.RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup));
        bundle.putString("cloudGoogleDrive",
                context.getResources().getString(UserPrefs.getInstance().isNotifyOn()?
                        R.style.TextAppearance_AppCompat_Body2 : com.facebook.R.style.RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup));
        bundle.putString("cloudOneDrive",
                context.getResources().getString( UserPrefs.getInstance().isOneDrive()?
                        R.style.TextAppearance_AppCompat_Body2 : com.facebook.R.style.RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup));

        ShareLogger.logEvent("settings", bundle);
        // The label event uses the same two strings, chosen by the inverse of isLabelEnabled.
        ShareLogger.logEvent("settings", "label", !AnnotationDatabase.isLabelEnabled(context)? com.facebook.R.style.RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup : R.style.TextAppearance_AppCompat_Body2);
    }
}
