/*
 * Caches screen facts read from an activity in static fields: size, orientation, status bar
 * height, window flags and density. init collects them through DensityUtil and the display
 * metrics. If any value is invalid, it posts an ActivityInitTask that calls init again after 200
 * ms, repeating until a pass succeeds, and it sets isInitialized only on success. Getters return
 * whatever the last pass stored, so before any init they give zero and portrait.
 */
package cn.norvavio.pdf.share;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import cn.norvavio.pdf.share.util.DensityUtil;
import cn.norvavio.pdf.share.util.ThreadUtil;

public class ScreenInfo {

    public static boolean isDebugMode = false;

    public static boolean isInitialized = false;

    private static int screenHeight;

    private static int screenWidth;

    private static float scaledDensity;

    private static float density;

    private static float statusBarHeight;

    private static boolean hasNavFlag;

    private static boolean hasTranslucentFlag;

    private static boolean hasStatusFlag;

    private static boolean hasCutoutFlag;

    private static boolean portrait = true;

    private static int orientation;

    public static void init(Activity activity) {
        DensityUtil.refresh();
        ScreenInfo.portrait = DensityUtil.isPortrait(activity);
        ScreenInfo.orientation = activity.getResources().getConfiguration().orientation;
        ScreenInfo.statusBarHeight = DensityUtil.getStatusBarHeight(activity);

        // A negative status bar height counts as a failure; zero is accepted.
        boolean error = ScreenInfo.statusBarHeight < 0;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ScreenInfo.screenWidth = DensityUtil.getScreenWidth(activity);
        ScreenInfo.screenHeight = DensityUtil.getScreenHeight(activity);
        // A width or height of zero or less also marks the pass as failed.
        error |= ScreenInfo.screenWidth <=0 || ScreenInfo.screenHeight<=0;
        ScreenInfo.hasStatusFlag = DensityUtil.hasStatusFlag(activity);
        ScreenInfo.hasNavFlag = DensityUtil.hasNavFlag(activity);
        ScreenInfo.hasTranslucentFlag = DensityUtil.hasTranslucentFlag(activity);
        ScreenInfo.hasCutoutFlag = DensityUtil.hasCutoutFlag(activity);
        // In TypedValue, unit 1 is dip and unit 2 is sp, so with a value of 1 these give pixels
        // per dp and pixels per sp. For example, on a 3x screen, density is 3.0.
        ScreenInfo.density = TypedValue.applyDimension(1, 1f, metrics);
        ScreenInfo.scaledDensity = TypedValue.applyDimension(2, 1f, metrics);
        error |= ScreenInfo.density <= 0 || ScreenInfo.scaledDensity <=0;

        if (error) {
            ThreadUtil.getInstance().postDelayed(new ActivityInitTask(activity), 200);    // 200ms后重新获取截面数据
        }
        // The values from a failed pass are still stored above; only this flag tells callers that
        // the pass failed.
        ScreenInfo.isInitialized = !error;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static boolean isPortrait() {
        return portrait;
    }

    public static boolean isLandscape() {
        return !portrait;
    }

    /**
     * Overrides the measured width until the next init pass writes it again.
     */
    public static void setScreenWidth(int width) {
        screenWidth = width;
    }

    public static void setScreenHeight(int height) {
        screenHeight = height;
    }

    public static float getDensity() {
        return density;
    }
}
