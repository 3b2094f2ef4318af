package pdfs.apps.pdfs.apps.common.util;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Converts density-independent units to pixels with the system display metrics.
 */
public final class DisplayUnits {
    private DisplayUnits() {
    }

    public static float toPixels(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }
}
