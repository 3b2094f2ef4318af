package com.gyf.immersionbar;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the ImmersionBar library (status and navigation bar styling), which is not served.
 * Only the members the app calls are here. Settings are collected by the chained calls and put on
 * the activity's Window by init(); where a setting has no simple Window form it does nothing.
 */
public final class ImmersionBar {

    /**
     * Title bars already padded by the status bar height.
     */
    private static final Map<View, Boolean> PADDED = new WeakHashMap<>();

    private final Activity activity;

    private Integer statusBarColor;
    private Integer navigationBarColor;
    private boolean autoStatusDark;
    private float autoStatusDarkAlpha;
    private boolean autoNavigationDark;
    private float autoNavigationDarkAlpha;
    private Boolean statusBarDarkFont;
    private boolean fitsSystemWindows;
    private boolean fullScreen;
    private View titleBar;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /**
     * Works on the window of the fragment's activity; a detached fragment gives a bar whose init()
     * does nothing.
     */
    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    /**
     * Drops every setting made so far.
     */
    public ImmersionBar reset() {
        statusBarColor = null;
        navigationBarColor = null;
        autoStatusDark = false;
        autoNavigationDark = false;
        statusBarDarkFont = null;
        fitsSystemWindows = false;
        fullScreen = false;
        titleBar = null;
        return this;
    }

    /**
     * Status and navigation bar colour, from a colour resource.
     */
    public ImmersionBar barColor(int colorRes) {
        int color = resolve(colorRes);
        statusBarColor = color;
        navigationBarColor = color;
        return this;
    }

    /**
     * Navigation bar colour, from a colour resource (a value that is no resource id is taken as
     * the colour itself).
     */
    public ImmersionBar navigationBarColor(int colorRes) {
        navigationBarColor = resolve(colorRes);
        return this;
    }

    /**
     * Dark status bar icons when the status bar colour is light.
     */
    public ImmersionBar autoDarkModeEnable(boolean enable, float alpha) {
        autoStatusDark = enable;
        autoStatusDarkAlpha = alpha;
        autoNavigationDark = enable;
        autoNavigationDarkAlpha = alpha;
        return this;
    }

    /**
     * Dark navigation bar icons when the navigation bar colour is light.
     */
    public ImmersionBar autoNavigationBarDarkModeEnable(boolean enable, float alpha) {
        autoNavigationDark = enable;
        autoNavigationDarkAlpha = alpha;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        statusBarDarkFont = darkFont;
        return this;
    }

    /**
     * The content keeps clear of the system bars.
     */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    /**
     * The content is laid out under the status bar, and this view is padded by its height.
     */
    public ImmersionBar titleBar(View view) {
        titleBar = view;
        return this;
    }

    public ImmersionBar fullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    /**
     * Applies the settings to the window.
     */
    public void init() {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = decor.getSystemUiVisibility();

        if (titleBar != null) {
            window.setStatusBarColor(Color.TRANSPARENT);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            padTitleBar();
        } else if (statusBarColor != null) {
            window.setStatusBarColor(statusBarColor);
        }
        if (navigationBarColor != null) {
            window.setNavigationBarColor(navigationBarColor);
        }
        if (fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean dark;
            if (statusBarDarkFont != null) {
                dark = statusBarDarkFont;
            } else {
                dark = autoStatusDark && statusBarColor != null && isLight(statusBarColor, autoStatusDarkAlpha);
            }
            flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && autoNavigationDark && navigationBarColor != null) {
            flags = isLight(navigationBarColor, autoNavigationDarkAlpha)
                    ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        decor.setSystemUiVisibility(flags);

        if (fitsSystemWindows) {
            ViewGroup content = window.findViewById(android.R.id.content);
            if (content != null && content.getChildCount() > 0) {
                content.getChildAt(0).setFitsSystemWindows(true);
            }
        }
    }

    private void padTitleBar() {
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? res.getDimensionPixelSize(id) : 0;
        // Padded once only, so a second init() does not add the height again.
        if (!PADDED.containsKey(titleBar)) {
            PADDED.put(titleBar, Boolean.TRUE);
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + height,
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
            ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
            if (lp != null && lp.height > 0) {
                lp.height += height;
                titleBar.setLayoutParams(lp);
            }
        }
    }

    private int resolve(int colorRes) {
        if (activity == null) {
            return colorRes;
        }
        try {
            return ContextCompat.getColor(activity, colorRes);
        } catch (Resources.NotFoundException e) {
            return colorRes;
        }
    }

    /**
     * A colour counts as light when its luminance (0..1) is above 0.5 - alpha / 2.
     */
    private static boolean isLight(int color, float alpha) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color)
                + 0.114 * Color.blue(color)) / 255d;
        return luminance > 0.5 - alpha / 2;
    }
}
