/*
 * Copies the shared remote-config list and sorts the copy by ascending priority. The titles appear
 * as a one-choice dialog, and a tap maps the row index back to the same sorted copy. The chosen
 * package name goes to openStore, which tries the store app first, then the web store page, and
 * shows a toast if neither opens. Nothing is shown when the list is empty.
 */
package com.pelveno.editor.moreapp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.pelveno.editor.init.ConfigFlurry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the apps of the "ma" remote config (ConfigFlurry.listMoreAppObject), by priority, and
 * opens the chosen one on the store.
 */
public class RemotesMoreApp {

    public static void showMoreApp(final Activity activity) {
        // Sorting a copy leaves the shared config list in its own order, and the click handler
        // indexes this copy, so rows and apps stay aligned.
        final List<MoreAppObject> apps = new ArrayList<>(ConfigFlurry.listMoreAppObject);
        if (apps.isEmpty()) {
            Toast.makeText(activity, "No more apps available", Toast.LENGTH_SHORT).show();
            return;
        }
        Collections.sort(apps, new Comparator<MoreAppObject>() {
            @Override
            public int compare(MoreAppObject a, MoreAppObject b) {
                // Lower numbers come first: priorities 3, 1, 2 list as 1, 2, 3; Collections.sort
                // is stable, so equal priorities keep their config order.
                return Integer.compare(a.getPriority(), b.getPriority());
            }
        });
        String[] titles = new String[apps.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = apps.get(i).getTitle();
        }
        new AlertDialog.Builder(activity)
                .setTitle("More apps")
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openStore(activity, apps.get(which).getPkm());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private static void openStore(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException e1) {
                Toast.makeText(activity, "Unable to find market app", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
