/*
 * Receives the old and new page rectangle after each change.
 */
package cn.norvavio.pdf.viewer.reader;

import android.graphics.RectF;

public interface RectFUpdateListener {
    void onRectFUpdated(RectF oldRectF, RectF newRectF);
}
