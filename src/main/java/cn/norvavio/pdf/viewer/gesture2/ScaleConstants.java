package cn.norvavio.pdf.viewer.gesture2;

import cn.norvavio.pdf.share.ScreenInfo;

public class ScaleConstants {
    /**
     * Pixel sizes fixed once, at class load, from the screen density at that moment; a later
     * density change is not seen.
     */
    public static final float UNIT_SCALE = 1f * ScreenInfo.getDensity();
    public static final float FIVE_SCALE = 5f * ScreenInfo.getDensity();
    public static final float FIFTEEN_SCALE = 15f * ScreenInfo.getDensity();

    public static final float TEN_SCALE = 10f * ScreenInfo.getDensity();

    /** The knob of a selection handle. */
    public static final float HANDLE_RADIUS = 8f * ScreenInfo.getDensity();
    /** How near a touch must come to a handle's knob, at zoom 1. */
    public static final float HANDLE_TOUCH_RADIUS = 20f * ScreenInfo.getDensity();
}
