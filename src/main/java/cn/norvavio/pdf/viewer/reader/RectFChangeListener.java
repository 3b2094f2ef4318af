/*
 * Receives the old and new float viewport after each change.
 */
package cn.norvavio.pdf.viewer.reader;

import android.graphics.RectF;

public interface RectFChangeListener {
    void onRectFChanged(RectF oldRectF, RectF newRectF);
}
