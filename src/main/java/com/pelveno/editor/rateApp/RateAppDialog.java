/*
 * Shows a two-button dialog in which only "Rate now" does anything further. It passes this app's
 * own package name to a store-opening chain that tries the market: scheme, then the https store
 * page, and finally shows a toast when no app can handle either. "Later" has no listener, so it
 * only closes the dialog.
 */
package com.pelveno.editor.rateApp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

/**
 * Asks the user to rate the app and opens its store page.
 */
public class RateAppDialog {

    /**
     * @param type where the request comes from; 0 is the menu entry. The dialog is the same for
     *             every type.
     */
    public static void funcShowRateApp(final Activity activity, int type) {
        new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("If you enjoy using this app, please take a moment to rate it.")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openStorePage(activity);
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }

    private static void openStorePage(Activity activity) {
        // The page opened is always this app's, taken from the activity's package, not from any
        // argument.
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // Reached when no store app handles market: links; a browser can still open the web
            // page.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException e1) {
                Toast.makeText(activity, "Unable to find market app", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
