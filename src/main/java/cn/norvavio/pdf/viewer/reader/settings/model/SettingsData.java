/*
 * Gson model of the reader settings file, using short JSON keys. The field initializers are the
 * defaults: Gson builds the object through the no-argument constructor, so keys missing from the
 * file keep these values.
 */
package cn.norvavio.pdf.viewer.reader.settings.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import cn.norvavio.pdf.viewer.R;

public final class SettingsData {

    @Expose
    @SerializedName("sl")
    private boolean scrollLocked;

    @Expose
    @SerializedName("rts")
    private float textScale = -1;

    @Expose
    @SerializedName("rlsm")
    private int layoutMode = -1;

    /**
     * Defaults to Integer.MIN_VALUE until the file supplies a brightness.
     */
    @Expose
    @SerializedName("sb")
    private int brightness = Integer.MIN_VALUE;

    @Expose
    @SerializedName("rbgs")
    private int themeStyle = 1;

    @Expose
    @SerializedName("so")
    private int orientation = -1;

    @Expose
    @SerializedName("prm")
    private int renderMode = -1;

    @Expose
    @SerializedName("o_b")
    private int overlayBrightness = 0;

    public SettingsData() {
        super();
    }

    public int getThemeStyle() {
        return themeStyle;
    }

    public int getThemeResource() {
        // Only the values 2, 4, 8 and 16 select a specific style; the default 1 and any other
        // value fall through to the default light theme.
        switch (getThemeStyle()) {
            case 2:
                return R.style.ReaderLightTheme_Gray;
            case 4:
                return R.style.ReaderLightTheme_Yellow;
            case 8:
                return R.style.ReaderLightTheme_Green;
            case 16:
                return R.style.ReaderNightTheme_Night;
            default:
                return R.style.ReaderLightTheme_Default;
        }
    }

    public int getOrientation() {
        return orientation;
    }

    public int getBrightness() {
        return brightness;
    }

    /**
     * @return the layoutMode
     */
    public int getLayoutMode() {
        return layoutMode;
    }

    /**
     * @return the scrollLocked
     */
    public boolean isScrollLocked() {
        return scrollLocked;
    }

}
