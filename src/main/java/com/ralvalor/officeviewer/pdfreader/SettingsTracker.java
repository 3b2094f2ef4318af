/*
 * Eagerly created singleton that reports the user's cloud and label settings to ShareLogger as
 * localized on/off strings. MainActivity calls it when it is destroyed, and MyApplication calls
 * its release method, whose body is empty.
 */
package com.ralvalor.officeviewer.pdfreader;

import android.content.Context;
import android.os.Bundle;

import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.analytics.ShareLogger;
import cn.norvavio.pdf.share.database.prefs.AnnotationDatabase;

import com.pelveno.editor.R;

public final class SettingsTracker {
    private static SettingsTracker instance = new SettingsTracker();

    public static SettingsTracker getInstance() {
        return instance;
    }

    private SettingsTracker() { }

    public void release(@SuppressWarnings("unused") Context context) {
    }

    /**
     * Sends one "settings" event with a bundle of three cloud flags, each turned into the
     * localized on or off string. A second "settings" event then reports the label feature, which
     * is off when labels are disabled.
     */
    public void reportCloudSettings(Context context) {

        Bundle bundle = new Bundle();
        bundle.putString("cloudDropbox",
                context.getResources().getString(UserPrefs.getInstance().hasDropBoxToken()?
                        R.string.settings_state_on : R.string.settings_state_off));
        bundle.putString("cloudGoogleDrive",
                context.getResources().getString(UserPrefs.getInstance().isNotifyOn()?
                        R.string.settings_state_on : R.string.settings_state_off));
        bundle.putString("cloudOneDrive",
                context.getResources().getString( UserPrefs.getInstance().isOneDrive()?
                        R.string.settings_state_on : R.string.settings_state_off));

        ShareLogger.logEvent("settings", bundle);
        ShareLogger.logEvent("settings", "label", !AnnotationDatabase.isLabelEnabled(context)? R.string.settings_state_off : R.string.settings_state_on);
    }
}
