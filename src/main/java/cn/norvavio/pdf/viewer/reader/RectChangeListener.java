/*
 * Receives the old and new integer viewport after each change.
 */
package cn.norvavio.pdf.viewer.reader;

import android.graphics.Rect;

public interface RectChangeListener {
    void onRectChanged(Rect oldRect, Rect newRect);
}
