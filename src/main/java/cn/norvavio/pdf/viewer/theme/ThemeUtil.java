package cn.norvavio.pdf.viewer.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.common.settings.ReaderSettings;
import cn.norvavio.pdf.viewer.manager.ViewerManager;

/**
 * Colours of the reader's windows for the current theme. An index is one of the
 * R.styleable.reader_window_* values: the colour comes from the reader's theme when the theme
 * sets that attribute, otherwise from the light or night colour resources.
 */
public final class ThemeUtil {

    /**
     * Told when the reader's theme changes, so views can take the new colours.
     */
    public interface ThemeChangeListener {
        default void onThemeChanged() {
        }
    }

    private static ThemeUtil instance;

    private final List<ThemeChangeListener> listeners = new ArrayList<>();

    private ThemeUtil() {
    }

    public static synchronized ThemeUtil getInstance() {
        if (instance == null) {
            instance = new ThemeUtil();
        }
        return instance;
    }

    public void addThemeListener(ThemeChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeThemeListener(ThemeChangeListener listener) {
        listeners.remove(listener);
    }

    public void register(ThemeChangeListener listener) {
        addThemeListener(listener);
    }

    public void unregister(ThemeChangeListener listener) {
        removeThemeListener(listener);
    }

    /**
     * Tells every listener to take the current theme's colours.
     */
    public void applyTheme() {
        for (ThemeChangeListener listener : new ArrayList<>(listeners)) {
            listener.onThemeChanged();
        }
    }

    /**
     * The theme style: 1 default, 2 gray, 4 yellow, 8 green, 16 night.
     */
    public static int getThemeStyle() {
        return ReaderSettings.getInstance().getTheme();
    }

    public static int getThemeColor(int index) {
        return getColor(index);
    }

    public static int getAttrColor(int index) {
        return getColor(index);
    }

    public static int getColor(int index) {
        Context context = ViewerManager.getInstance().getReader();
        if (context == null) {
            return 0;
        }
        int fallback = ContextCompat.getColor(context, getDefaultColorRes(index));
        TypedArray array = context.obtainStyledAttributes(R.styleable.reader_window);
        try {
            return array.getColor(index, fallback);
        } finally {
            array.recycle();
        }
    }

    private static int getDefaultColorRes(int index) {
        boolean night = ReaderSettings.getInstance().isNightMode();
        if (index == R.styleable.reader_window_text_color) {
            return night ? R.color.reader_window_text_night : R.color.reader_window_text_light;
        } else if (index == R.styleable.reader_window_icon_color) {
            return night ? R.color.reader_window_icon_night : R.color.reader_window_icon_light;
        } else if (index == R.styleable.reader_window_line_color
                || index == R.styleable.reader_window_lager_line_color) {
            return night ? R.color.reader_window_line_night : R.color.reader_window_line_light;
        }
        return night ? R.color.reader_window_background_night : R.color.reader_window_background_light;
    }

    /**
     * The colour behind and between the pages for a theme style.
     */
    public static int getPageBackgroundColor(Context context, int themeStyle) {
        int res;
        switch (themeStyle) {
            case 2:
                res = R.color.reader_page_bg_gray;
                break;
            case 4:
                res = R.color.reader_page_bg_yellow;
                break;
            case 8:
                res = R.color.reader_page_bg_green;
                break;
            case 16:
                res = R.color.reader_page_bg_night;
                break;
            default:
                res = R.color.reader_page_bg_default;
                break;
        }
        return ContextCompat.getColor(context, res);
    }

    /**
     * Drawable resource of the panels' background (rounded top corners) for the current theme.
     */
    public static int getPanelBackground() {
        return ReaderSettings.getInstance().isNightMode()
                ? R.drawable.reader_panel_background_night : R.drawable.reader_panel_background_light;
    }

    /**
     * Drawable resource of a pressed-state background for list rows in the current theme.
     */
    public static int getSelectableBackground() {
        return ReaderSettings.getInstance().isNightMode()
                ? R.drawable.reader_selectable_background_night : R.drawable.reader_selectable_background_light;
    }

    public static void applyColor(int color, View... views) {
        setBackgroundColors(color, views);
    }

    public static void setBackgroundColors(int color, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setBackgroundColor(color);
            }
        }
    }

    /**
     * @param backgroundColor Integer.MIN_VALUE leaves the backgrounds as they are
     */
    public static void applyTextColor(int backgroundColor, int textColor, TextView... views) {
        setTextColors(backgroundColor, textColor, views);
    }

    /**
     * @param backgroundColor Integer.MIN_VALUE leaves the backgrounds as they are
     */
    public static void setTextColors(int backgroundColor, int textColor, TextView... views) {
        for (TextView view : views) {
            if (view == null) {
                continue;
            }
            if (backgroundColor != Integer.MIN_VALUE) {
                view.setBackgroundColor(backgroundColor);
            }
            view.setTextColor(textColor);
        }
    }

    /**
     * Text in textColor and the compound drawables tinted with drawableColor.
     */
    public static void tintTextViews(int textColor, int drawableColor, TextView... views) {
        for (TextView view : views) {
            if (view == null) {
                continue;
            }
            view.setTextColor(textColor);
            for (Drawable drawable : view.getCompoundDrawables()) {
                if (drawable != null) {
                    drawable.mutate().setColorFilter(drawableColor, PorterDuff.Mode.SRC_IN);
                }
            }
        }
    }

    public static void applyIconColor(int color, ImageView... views) {
        tintImageViews(color, views);
    }

    public static void tintImageViews(int color, ImageView... views) {
        for (ImageView view : views) {
            if (view != null) {
                view.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }
}
