package cn.norvavio.pdf.share.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import java.util.Locale;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.R;

/**
 * Screen metrics, unit conversion and a few window/appearance queries.
 */
public final class DensityUtil {
    private static float density;
    private static int screenWidth;
    private static int screenHeight;

    private DensityUtil() {
    }

    /** Reads the application's display metrics once at start. */
    public static void init() {
        refresh();
    }

    /** Reads the application's display metrics again, e.g. after a rotation. */
    public static void refresh() {
        BaseApplication app = BaseApplication.getInstance();
        if (app == null) {
            return;
        }
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        density = metrics.density;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        float scale = context != null ? context.getResources().getDisplayMetrics().density : density;
        return (int) (dp * scale + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context != null ? context.getResources().getDisplayMetrics().widthPixels : screenWidth;
    }

    public static int getScreenHeight(Context context) {
        return context != null ? context.getResources().getDisplayMetrics().heightPixels : screenHeight;
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    private static int getSystemDimension(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Height change of the content view above which the soft keyboard counts as shown. */
    public static int getKeyboardThreshold(Context context) {
        return Math.max(dp2px(context, 100), getScreenHeight(context) / 5);
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Phones (smallest width under 600dp) use the full width for bottom sheets. */
    public static boolean useFullWidth(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }

    /** The status bar is shown: the window is not full screen. */
    public static boolean hasStatusFlag(Activity activity) {
        int flags = activity.getWindow().getAttributes().flags;
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
    }

    /** The navigation bar is translucent over the window. */
    public static boolean hasNavFlag(Activity activity) {
        int flags = activity.getWindow().getAttributes().flags;
        return (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0;
    }

    /** The status bar is translucent over the window. */
    public static boolean hasTranslucentFlag(Activity activity) {
        int flags = activity.getWindow().getAttributes().flags;
        return (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }

    /** The window may draw into a display cutout. */
    public static boolean hasCutoutFlag(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        return activity.getWindow().getAttributes().layoutInDisplayCutoutMode
                != WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
    }

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isHardwareAccelerated(Canvas canvas) {
        return canvas != null && canvas.isHardwareAccelerated();
    }

    /** Gives the view a solid background of the colour with the eight corner radii given. */
    public static void setRoundBackground(View view, int color, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadii(radii);
        view.setBackground(drawable);
    }

    /** The app's label from its manifest. */
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label != null ? label.toString() : context.getPackageName();
    }

    /** The subtitle of the about screen: the app's name. */
    public static String getAboutSubtitle(Context context) {
        return getAppName(context);
    }

    /** The hint shown under the sign-in options. */
    public static String getTipText(Context context) {
        return context.getString(R.string.share_login_tip, getAppName(context));
    }

    public static String getDeviceId(Context context) {
        return DeviceUtil.getDeviceId(context);
    }
}
