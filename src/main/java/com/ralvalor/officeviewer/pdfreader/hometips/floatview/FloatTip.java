/*
 * Tip view contract used by FloatTipsActivity: setup, show, hide-then-run, animation state and
 * views.
 */
package com.ralvalor.officeviewer.pdfreader.hometips.floatview;

import android.view.View;

public interface FloatTip {
    boolean isAnimating();

    View getRoot();

    void show();

    View getContentView();

    void setup(String path, String fromSource);

    void hideWithCallback(Runnable action);
}
