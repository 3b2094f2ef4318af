package com.pelveno.editor.backapp;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import pdfes.editors.app.AdCenter;

/**
 * The full-screen ad shown while the app closes, drawn in a container of the layout. When the
 * ad SDK has no ad the container stays empty.
 */
public class BackAdsView {
    private static final String PLACEMENT_BACK = "back_func";

    private final Activity activity;
    private final LinearLayout container;

    private BackAdsView(Activity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
    }

    /** container may be null; the view then shows nothing. */
    public static BackAdsView fromXmlLayoutHome(Activity activity, LinearLayout container) {
        return new BackAdsView(activity, container);
    }

    public void openLayoutHome() {
        if (container == null) {
            return;
        }
        container.setVisibility(View.VISIBLE);
        AdCenter.show(activity, "Native", PLACEMENT_BACK, container, null);
    }

    public void closeLayoutHome() {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        container.setVisibility(View.GONE);
    }
}
